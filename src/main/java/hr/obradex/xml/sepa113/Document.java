package hr.obradex.xml.sepa113;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Document complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Document", propOrder = {
		"cstmrCdtTrfInitn"
})
@XmlRootElement(name = "Document")
public class Document {

	// Document is the root element. Marshalling starts here, and its single required child should
	// be set before output.
	@XmlElement(name = "CstmrCdtTrfInitn", required = true)
	protected CustomerCreditTransferInitiationV03 cstmrCdtTrfInitn;

	/**
	 * Sets the value of the cstmrCdtTrfInitn property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link CustomerCreditTransferInitiationV03 }
	 *
	 */
	public void setCstmrCdtTrfInitn(CustomerCreditTransferInitiationV03 value) {
		this.cstmrCdtTrfInitn = value;
	}

}
