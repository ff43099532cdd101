/**
 * Every class in this package uses the camt.053.001.02 namespace with qualified elements, so the
 * statement's child elements are read in that namespace.
 */
@XmlSchema(namespace = "urn:iso:std:iso:20022:tech:xsd:camt.053.001.02", elementFormDefault = XmlNsForm.QUALIFIED)
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
