package hr.obradex.xml.sepa113;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AccountIdentification4Choice_HR complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AccountIdentification4Choice_HR", propOrder = { "iban" })
public class AccountIdentification4ChoiceHR
{

	// Required means this IBAN is always expected in the XML. A null value still marshals, with
	// the element left out.
	@XmlElement(name = "IBAN", required = true)
	protected String iban;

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
