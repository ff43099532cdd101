package hr.obradex.xml.sepa113;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for FinancialInstitutionIdentification7_2 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FinancialInstitutionIdentification7_2", propOrder = { "bic", "clrSysMmbId", "nm", "pstlAdr" })
public class FinancialInstitutionIdentification72
{

	// The propOrder fixes the sequence BIC, ClrSysMmbId, Nm, PstlAdr. All four are optional, and
	// null fields are left out.
	@XmlElement(name = "BIC")
	protected String bic;
	// Holds a ClearingSystemMemberIdentification2, whose MmbId is required once this element is
	// present.
	@XmlElement(name = "ClrSysMmbId")
	protected ClearingSystemMemberIdentification2 clrSysMmbId;
	// Nm is a free-text String. This class places no length or content check on it.
	@XmlElement(name = "Nm")
	protected String nm;
	// PstlAdr is optional, and a null value omits the whole address element.
	@XmlElement(name = "PstlAdr")
	protected PostalAddress6 pstlAdr;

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

	/**
	 * Gets the value of the clrSysMmbId property.
	 * 
	 * @return possible object is {@link ClearingSystemMemberIdentification2 }
	 */
	public ClearingSystemMemberIdentification2 getClrSysMmbId()
	{
		return clrSysMmbId;
	}

	/**
	 * Sets the value of the clrSysMmbId property.
	 * 
	 * @param value
	 *            allowed object is {@link ClearingSystemMemberIdentification2 }
	 */
	public void setClrSysMmbId(ClearingSystemMemberIdentification2 value)
	{
		this.clrSysMmbId = value;
	}

	/**
	 * Gets the value of the nm property.
	 * 
	 * @return possible object is {@link String }
	 */
	public String getNm()
	{
		return nm;
	}

	/**
	 * Sets the value of the nm property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 */
	public void setNm(String value)
	{
		this.nm = value;
	}

	/**
	 * Gets the value of the pstlAdr property.
	 * 
	 * @return possible object is {@link PostalAddress6 }
	 */
	public PostalAddress6 getPstlAdr()
	{
		return pstlAdr;
	}

	/**
	 * Sets the value of the pstlAdr property.
	 * 
	 * @param value
	 *            allowed object is {@link PostalAddress6 }
	 */
	public void setPstlAdr(PostalAddress6 value)
	{
		this.pstlAdr = value;
	}

}
