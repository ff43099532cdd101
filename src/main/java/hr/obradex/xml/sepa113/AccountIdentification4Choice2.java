package hr.obradex.xml.sepa113;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AccountIdentification4Choice_2 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AccountIdentification4Choice_2", propOrder = { "othr", "iban" })
public class AccountIdentification4Choice2
{

	// The propOrder puts Othr before IBAN, so the marshalled XML emits them in that order. Neither
	// element is required, so both may be null and either may be absent.
	@XmlElement(name = "Othr")
	protected GenericAccountIdentification1 othr;
	// IBAN is optional here, unlike AccountIdentification4ChoiceHR, where it is required.
	@XmlElement(name = "IBAN")
	protected String iban;

	/**
	 * Gets the value of the othr property.
	 * 
	 * @return possible object is {@link GenericAccountIdentification1 }
	 */
	public GenericAccountIdentification1 getOthr()
	{
		return othr;
	}

	/**
	 * Sets the value of the othr property.
	 * 
	 * @param value
	 *            allowed object is {@link GenericAccountIdentification1 }
	 */
	public void setOthr(GenericAccountIdentification1 value)
	{
		this.othr = value;
	}

	/**
	 * Gets the value of the iban property.
	 * 
	 * @return possible object is {@link String }
	 */
	public String getIBAN()
	{
		return iban;
	}

	/**
	 * Sets the value of the iban property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 */
	public void setIBAN(String value)
	{
		this.iban = value;
	}

}
