package hr.obradex.xml.sepa113;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for StructuredRemittanceInformation7 complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StructuredRemittanceInformation7", propOrder = { "cdtrRefInf", "addtlRmtInf" })
public class StructuredRemittanceInformation7 {

	// CdtrRefInf precedes AddtlRmtInf in the written XML.
	@XmlElement(name = "CdtrRefInf")
	protected CreditorReferenceInformation2 cdtrRefInf;
	// Optional free text; null omits the element.
	@XmlElement(name = "AddtlRmtInf")
	protected String addtlRmtInf;

	/**
	 * Gets the value of the cdtrRefInf property.
	 * 
	 * @return possible object is {@link CreditorReferenceInformation2 }
	 * 
	 */
	public CreditorReferenceInformation2 getCdtrRefInf() {
		return cdtrRefInf;
	}

	/**
	 * Sets the value of the cdtrRefInf property.
	 * 
	 * @param value
	 *            allowed object is {@link CreditorReferenceInformation2 }
	 * 
	 */
	public void setCdtrRefInf(CreditorReferenceInformation2 value) {
		this.cdtrRefInf = value;
	}

	/**
	 * Gets the value of the addtlRmtInf property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getAddtlRmtInf() {
		return addtlRmtInf;
	}

	/**
	 * Sets the value of the addtlRmtInf property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setAddtlRmtInf(String value) {
		this.addtlRmtInf = value;
	}

}
