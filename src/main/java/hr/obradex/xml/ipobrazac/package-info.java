/**
 * Puts this package's XML types and elements in this namespace, with elements namespace-qualified.
 */
@XmlSchema(namespace = "http://e-porezna.porezna-uprava.hr/obrasci/ip/v4-0", elementFormDefault = XmlNsForm.QUALIFIED)
package hr.obradex.xml.ipobrazac;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
