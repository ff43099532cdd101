package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for BranchAndFinancialInstitutionIdentification4 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BranchAndFinancialInstitutionIdentification4", propOrder = {
        "finInstnId",
        "brnchId"
})
public class BranchAndFinancialInstitutionIdentification4 {

    // The institution identification is required; the branch below is optional.
    @XmlElement(name = "FinInstnId", required = true)
    protected FinancialInstitutionIdentification7 finInstnId;
    // There is no getter, so the branch data is never read through this class.
    @XmlElement(name = "BrnchId")
    protected BranchData2 brnchId;

    /**
     * Gets the value of the finInstnId property.
     *
     * @return
     *     possible object is
     *     {@link FinancialInstitutionIdentification7 }
     *
     */
    public FinancialInstitutionIdentification7 getFinInstnId() {
        // The result is null when the document lacks FinInstnId, despite the required flag.
        return finInstnId;
    }

}
