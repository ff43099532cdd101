package hr.obradex.xml.sepa113;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AmountType3Choice complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AmountType3Choice", propOrder = { "instdAmt" })
public class AmountType3Choice
{

	// InstdAmt is the only element of this choice. It is required, so a null value yields XML that
	// the schema rejects.
	@XmlElement(name = "InstdAmt", required = true)
	protected ActiveOrHistoricCurrencyAndAmount instdAmt;

	/**
	 * Gets the value of the instdAmt property.
	 * 
	 * @return possible object is {@link ActiveOrHistoricCurrencyAndAmount }
	 */
	public ActiveOrHistoricCurrencyAndAmount getInstdAmt()
	{
		return instdAmt;
	}

	/**
	 * Sets the value of the instdAmt property.
	 * 
	 * @param value
	 *            allowed object is {@link ActiveOrHistoricCurrencyAndAmount }
	 */
	public void setInstdAmt(ActiveOrHistoricCurrencyAndAmount value)
	{
		this.instdAmt = value;
	}

}
