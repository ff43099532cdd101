/**
 * Package-wide JAXB default: types and elements without their own namespace use this one, with
 * elements always namespace-qualified.
 */
@XmlSchema(namespace = "http://e-porezna.porezna-uprava.hr/sheme/Metapodaci/v2-0", elementFormDefault = XmlNsForm.QUALIFIED)
package hr.obradex.xml.idobrazac30;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
