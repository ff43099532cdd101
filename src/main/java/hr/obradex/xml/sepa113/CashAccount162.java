package hr.obradex.xml.sepa113;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CashAccount16_2 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CashAccount16_2", propOrder = { "id" })
public class CashAccount162
{

	// Uses AccountIdentification4Choice2, where IBAN is optional. CashAccount16HR instead requires
	// an IBAN.
	@XmlElement(name = "Id", required = true)
	protected AccountIdentification4Choice2 id;

	/**
	 * Gets the value of the id property.
	 * 
	 * @return possible object is {@link AccountIdentification4Choice2 }
	 */
	public AccountIdentification4Choice2 getId()
	{
		return id;
	}

	/**
	 * Sets the value of the id property.
	 * 
	 * @param value
	 *            allowed object is {@link AccountIdentification4Choice2 }
	 */
	public void setId(AccountIdentification4Choice2 value)
	{
		this.id = value;
	}

}
