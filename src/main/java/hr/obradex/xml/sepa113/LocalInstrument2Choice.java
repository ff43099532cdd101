package hr.obradex.xml.sepa113;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for LocalInstrument2Choice complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LocalInstrument2Choice", propOrder = { "prtry", "cd" })
public class LocalInstrument2Choice
{

	// Prtry and Cd are both plain Strings and both optional. The propOrder writes Prtry before Cd.
	@XmlElement(name = "Prtry")
	protected String prtry;
	// Cd is a free String here and not an enum, so the code value is not checked by this class.
	@XmlElement(name = "Cd")
	protected String cd;

	/**
	 * Gets the value of the prtry property.
	 * 
	 * @return possible object is {@link String }
	 */
	public String getPrtry()
	{
		return prtry;
	}

	/**
	 * Sets the value of the prtry property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 */
	public void setPrtry(String value)
	{
		this.prtry = value;
	}

	/**
	 * Gets the value of the cd property.
	 * 
	 * @return possible object is {@link String }
	 */
	public String getCd()
	{
		return cd;
	}

	/**
	 * Sets the value of the cd property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 */
	public void setCd(String value)
	{
		this.cd = value;
	}

}
