package hr.obradex.xml.sepa113;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for PersonIdentification5 complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PersonIdentification5", propOrder = { "dtAndPlcOfBirth", "othr" })
public class PersonIdentification5 {

	// propOrder puts DtAndPlcOfBirth before Othr in the written XML.
	@XmlElement(name = "Othr")
	protected GenericPersonIdentification1 othr;
	// Both fields are optional and independent; nothing here prevents setting both.
	@XmlElement(name = "DtAndPlcOfBirth")
	protected DateAndPlaceOfBirth dtAndPlcOfBirth;

	/**
	 * Gets the value of the othr property.
	 * 
	 * @return possible object is {@link GenericPersonIdentification1 }
	 * 
	 */
	public GenericPersonIdentification1 getOthr() {
		// Returns null when no Othr element was read or set.
		return othr;
	}

	/**
	 * Sets the value of the othr property.
	 * 
	 * @param value
	 *            allowed object is {@link GenericPersonIdentification1 }
	 * 
	 */
	public void setOthr(GenericPersonIdentification1 value) {
		this.othr = value;
	}

	/**
	 * Gets the value of the dtAndPlcOfBirth property.
	 * 
	 * @return possible object is {@link DateAndPlaceOfBirth }
	 * 
	 */
	public DateAndPlaceOfBirth getDtAndPlcOfBirth() {
		return dtAndPlcOfBirth;
	}

	/**
	 * Sets the value of the dtAndPlcOfBirth property.
	 * 
	 * @param value
	 *            allowed object is {@link DateAndPlaceOfBirth }
	 * 
	 */
	public void setDtAndPlcOfBirth(DateAndPlaceOfBirth value) {
		this.dtAndPlcOfBirth = value;
	}

}
