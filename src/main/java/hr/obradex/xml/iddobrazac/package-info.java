/**
 * Puts this package's elements, unless they name another namespace, qualified in the Metapodaci
 * v2-0 namespace.
 */
@XmlSchema(namespace = "http://e-porezna.porezna-uprava.hr/sheme/Metapodaci/v2-0", elementFormDefault = XmlNsForm.QUALIFIED)
package hr.obradex.xml.iddobrazac;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
