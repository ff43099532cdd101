package hr.obradex.xml.sepa113;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for PartyIdentification32_1 complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PartyIdentification32_1", propOrder = { "nm", "id" })
public class PartyIdentification321 {

	// Not marked required, unlike Nm in PartyIdentification322, so a null name is simply omitted
	// on output.
	@XmlElement(name = "Nm")
	protected String nm;
	// Id is optional; when null, no Id element is written for this party.
	@XmlElement(name = "Id")
	protected Party6Choice id;

	/**
	 * Gets the value of the nm property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getNm() {
		return nm;
	}

	/**
	 * Sets the value of the nm property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setNm(String value) {
		this.nm = value;
	}

	/**
	 * Gets the value of the id property.
	 * 
	 * @return possible object is {@link Party6Choice }
	 * 
	 */
	public Party6Choice getId() {
		return id;
	}

	/**
	 * Sets the value of the id property.
	 * 
	 * @param value
	 *            allowed object is {@link Party6Choice }
	 * 
	 */
	public void setId(Party6Choice value) {
		this.id = value;
	}

}
