package hr.obradex.xml.sepa113;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CashAccount16_HR complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CashAccount16_HR", propOrder = { "id", "ccy" })
public class CashAccount16HR
{

	// Id is required and must carry an IBAN. The propOrder writes Id before Ccy.
	@XmlElement(name = "Id", required = true)
	protected AccountIdentification4ChoiceHR id;
	// Ccy is optional. When it is null the element is left out of the marshalled output.
	@XmlElement(name = "Ccy")
	protected String ccy;

	/**
	 * Gets the value of the id property.
	 * 
	 * @return possible object is {@link AccountIdentification4ChoiceHR }
	 */
	public AccountIdentification4ChoiceHR getId()
	{
		return id;
	}

	/**
	 * Sets the value of the id property.
	 * 
	 * @param value
	 *            allowed object is {@link AccountIdentification4ChoiceHR }
	 */
	public void setId(AccountIdentification4ChoiceHR value)
	{
		this.id = value;
	}

	/**
	 * Gets the value of the ccy property.
	 * 
	 * @return possible object is {@link String }
	 */
	public String getCcy()
	{
		return ccy;
	}

	/**
	 * Sets the value of the ccy property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 */
	public void setCcy(String value)
	{
		this.ccy = value;
	}

}
