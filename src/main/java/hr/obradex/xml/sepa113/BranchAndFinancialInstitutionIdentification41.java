package hr.obradex.xml.sepa113;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for BranchAndFinancialInstitutionIdentification4_1 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BranchAndFinancialInstitutionIdentification4_1", propOrder = { "finInstnId" })
public class BranchAndFinancialInstitutionIdentification41
{

	// FinInstnId is required and typed to variant 7_1. The 4_2 sibling uses 7_2, so the two agent
	// classes cannot swap their identification objects.
	@XmlElement(name = "FinInstnId", required = true)
	protected FinancialInstitutionIdentification71 finInstnId;

	/**
	 * Gets the value of the finInstnId property.
	 * 
	 * @return possible object is {@link FinancialInstitutionIdentification71 }
	 */
	public FinancialInstitutionIdentification71 getFinInstnId()
	{
		return finInstnId;
	}

	/**
	 * Sets the value of the finInstnId property.
	 * 
	 * @param value
	 *            allowed object is {@link FinancialInstitutionIdentification71 }
	 */
	public void setFinInstnId(FinancialInstitutionIdentification71 value)
	{
		this.finInstnId = value;
	}

}
