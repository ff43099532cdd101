/*
 * Account identifier with an optional issuer. No accessors are declared, so JAXB reads and writes
 * the fields directly.
 */
package hr.obradex.xml.sepa113;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for GenericAccountIdentification1 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GenericAccountIdentification1", propOrder = {
		"id",
		"issr"
})
public class GenericAccountIdentification1 {

	// Written before Issr, as propOrder requires.
	@XmlElement(name = "Id", required = true)
	protected String id;
	@XmlElement(name = "Issr")
	protected String issr;

}
