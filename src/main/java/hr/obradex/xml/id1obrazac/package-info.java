/**
 * Binds this package to the namespace; QUALIFIED makes local elements carry it too.
 */
@XmlSchema(namespace = "http://e-porezna.porezna-uprava.hr/obrasci/id1/v4-0", elementFormDefault = XmlNsForm.QUALIFIED)
package hr.obradex.xml.id1obrazac;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
