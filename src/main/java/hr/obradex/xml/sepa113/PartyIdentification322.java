package hr.obradex.xml.sepa113;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for PartyIdentification32_2 complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PartyIdentification32_2", propOrder = { "nm", "pstlAdr", "id" })
public class PartyIdentification322 {

	// Marked required for schema generation, but the setter still accepts null; JAXB does not
	// reject a null value when marshalling.
	@XmlElement(name = "Nm", required = true)
	protected String nm;
	// Placed between Nm and Id by propOrder; reordering that list changes the element order in the
	// written XML.
	@XmlElement(name = "PstlAdr")
	protected PostalAddress6 pstlAdr;
	// Optional; holds either a person or an organisation identification.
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
	 * Gets the value of the pstlAdr property.
	 * 
	 * @return possible object is {@link PostalAddress6 }
	 * 
	 */
	public PostalAddress6 getPstlAdr() {
		return pstlAdr;
	}

	/**
	 * Sets the value of the pstlAdr property.
	 * 
	 * @param value
	 *            allowed object is {@link PostalAddress6 }
	 * 
	 */
	public void setPstlAdr(PostalAddress6 value) {
		this.pstlAdr = value;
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
