/**
 * Sets the default namespace for this package's bindings and requires local elements to be
 * namespace-qualified.
 */
@XmlSchema(namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPPO/v1-0", elementFormDefault = XmlNsForm.QUALIFIED)
package hr.obradex.xml.obrazacppo;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
