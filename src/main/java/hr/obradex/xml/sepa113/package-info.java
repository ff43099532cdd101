/**
 * Binds this package's types to one namespace and qualifies their local elements.
 */
@XmlSchema(namespace = "urn:iso:std:iso:20022:tech:xsd:scthr:pain.001.001.03", elementFormDefault = XmlNsForm.QUALIFIED)
package hr.obradex.xml.sepa113;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
