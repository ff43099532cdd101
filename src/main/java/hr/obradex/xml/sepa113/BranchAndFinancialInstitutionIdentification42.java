package hr.obradex.xml.sepa113;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for BranchAndFinancialInstitutionIdentification4_2 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BranchAndFinancialInstitutionIdentification4_2", propOrder = { "finInstnId" })
public class BranchAndFinancialInstitutionIdentification42
{

	// Typed to FinancialInstitutionIdentification72, which allows BIC, clearing member, name and
	// address. The 4_1 variant only allows Othr or BIC.
	@XmlElement(name = "FinInstnId", required = true)
	protected FinancialInstitutionIdentification72 finInstnId;

	/**
	 * Gets the value of the finInstnId property.
	 * 
	 * @return possible object is {@link FinancialInstitutionIdentification72 }
	 */
	public FinancialInstitutionIdentification72 getFinInstnId()
	{
		return finInstnId;
	}

	/**
	 * Sets the value of the finInstnId property.
	 * 
	 * @param value
	 *            allowed object is {@link FinancialInstitutionIdentification72 }
	 */
	public void setFinInstnId(FinancialInstitutionIdentification72 value)
	{
		this.finInstnId = value;
	}

}
