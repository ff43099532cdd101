/**
 * Sets the default namespace for this package's XML bindings and makes local elements
 * namespace-qualified.
 */
@XmlSchema(namespace = "http://www.fina.hr/regzap/povijestplace/v1.0", elementFormDefault = XmlNsForm.QUALIFIED)
package hr.obradex.xml.povijestplace;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
