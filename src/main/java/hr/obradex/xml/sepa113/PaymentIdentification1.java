package hr.obradex.xml.sepa113;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PaymentIdentification1 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PaymentIdentification1", propOrder = {
		"instrId",
		"endToEndId"
})
public class PaymentIdentification1 {

	@XmlElement(name = "InstrId")
	protected String instrId;
	// EndToEndId is required and has a setter. InstrId is optional and stays out of the XML while
	// null.
	@XmlElement(name = "EndToEndId", required = true)
	protected String endToEndId;

	/**
	 * Sets the value of the endToEndId property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *
	 */
	public void setEndToEndId(String value) {
		this.endToEndId = value;
	}

}
