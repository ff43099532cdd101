package hr.obradex.xml.sepa113;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for OrganisationIdentification4 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OrganisationIdentification4", propOrder = { "bicOrBEI", "othr" })
public class OrganisationIdentification4
{

	// The propOrder writes BICOrBEI before Othr, and both are optional.
	@XmlElement(name = "Othr")
	protected GenericOrganisationIdentification1 othr;
	// BICOrBEI is a free String. This class does not check its format.
	@XmlElement(name = "BICOrBEI")
	protected String bicOrBEI;

	/**
	 * Gets the value of the othr property.
	 * 
	 * @return possible object is {@link GenericOrganisationIdentification1 }
	 */
	public GenericOrganisationIdentification1 getOthr()
	{
		return othr;
	}

	/**
	 * Sets the value of the othr property.
	 * 
	 * @param value
	 *            allowed object is {@link GenericOrganisationIdentification1 }
	 */
	public void setOthr(GenericOrganisationIdentification1 value)
	{
		this.othr = value;
	}

	/**
	 * Gets the value of the bicOrBEI property.
	 * 
	 * @return possible object is {@link String }
	 */
	public String getBICOrBEI()
	{
		return bicOrBEI;
	}

	/**
	 * Sets the value of the bicOrBEI property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 */
	public void setBICOrBEI(String value)
	{
		this.bicOrBEI = value;
	}

}
