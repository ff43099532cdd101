package hr.obradex.xml.sepa113;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for RemittanceInformation5 complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RemittanceInformation5", propOrder = { "strd", "ustrd" })
public class RemittanceInformation5 {

	// Strd is written before Ustrd; both may be set, since nothing here makes them exclusive.
	@XmlElement(name = "Strd")
	protected StructuredRemittanceInformation7 strd;
	// Free-text remittance; null leaves the element out.
	@XmlElement(name = "Ustrd")
	protected String ustrd;

	/**
	 * Gets the value of the strd property.
	 * 
	 * @return possible object is {@link StructuredRemittanceInformation7 }
	 * 
	 */
	public StructuredRemittanceInformation7 getStrd() {
		return strd;
	}

	/**
	 * Sets the value of the strd property.
	 * 
	 * @param value
	 *            allowed object is {@link StructuredRemittanceInformation7 }
	 * 
	 */
	public void setStrd(StructuredRemittanceInformation7 value) {
		this.strd = value;
	}

	/**
	 * Gets the value of the ustrd property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getUstrd() {
		// Returns null when no Ustrd element was read or set.
		return ustrd;
	}

	/**
	 * Sets the value of the ustrd property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setUstrd(String value) {
		this.ustrd = value;
	}

}
