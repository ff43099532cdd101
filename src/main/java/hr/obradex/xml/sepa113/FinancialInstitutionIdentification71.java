package hr.obradex.xml.sepa113;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for FinancialInstitutionIdentification7_1 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FinancialInstitutionIdentification7_1", propOrder = { "bic", "othr" })
public class FinancialInstitutionIdentification71
{

	// BIC and Othr are both optional and are written in the order BIC, then Othr.
	@XmlElement(name = "Othr")
	protected GenericFinancialIdentification1 othr;
	// The element name is upper-case BIC, while the field and accessors use bic and BIC.
	@XmlElement(name = "BIC")
	protected String bic;

	/**
	 * Gets the value of the othr property.
	 * 
	 * @return possible object is {@link GenericFinancialIdentification1 }
	 */
	public GenericFinancialIdentification1 getOthr()
	{
		return othr;
	}

	/**
	 * Sets the value of the othr property.
	 * 
	 * @param value
	 *            allowed object is {@link GenericFinancialIdentification1 }
	 */
	public void setOthr(GenericFinancialIdentification1 value)
	{
		this.othr = value;
	}

	/**
	 * Gets the value of the bic property.
	 * 
	 * @return possible object is {@link String }
	 */
	public String getBIC()
	{
		return bic;
	}

	/**
	 * Sets the value of the bic property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 */
	public void setBIC(String value)
	{
		this.bic = value;
	}

}
