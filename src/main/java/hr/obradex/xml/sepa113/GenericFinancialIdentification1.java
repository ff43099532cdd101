package hr.obradex.xml.sepa113;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for GenericFinancialIdentification1 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GenericFinancialIdentification1", propOrder = { "id" })
public class GenericFinancialIdentification1
{

	// The Id element is an enum, so NOTPROVIDED is the only value it can hold. Any other text
	// fails unmarshalling.
	@XmlElement(name = "Id", required = true)
	@XmlSchemaType(name = "string")
	protected Max35TextNP id;

	/**
	 * Gets the value of the id property.
	 * 
	 * @return possible object is {@link Max35TextNP }
	 */
	public Max35TextNP getId()
	{
		return id;
	}

	/**
	 * Sets the value of the id property.
	 * 
	 * @param value
	 *            allowed object is {@link Max35TextNP }
	 */
	public void setId(Max35TextNP value)
	{
		this.id = value;
	}

}
