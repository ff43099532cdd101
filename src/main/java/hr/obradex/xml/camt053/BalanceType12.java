package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for BalanceType12 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BalanceType12", propOrder = {
        "cdOrPrtry",
        "subTp"
})
public class BalanceType12 {

    // This is the code-or-proprietary choice for the balance type, and the only part that has a
    // getter.
    @XmlElement(name = "CdOrPrtry", required = true)
    protected BalanceType5Choice cdOrPrtry;
    // The sub-type is optional and is never read through this class.
    @XmlElement(name = "SubTp")
    protected BalanceSubType1Choice subTp;

    /**
     * Gets the value of the cdOrPrtry property.
     *
     * @return
     *     possible object is
     *     {@link BalanceType5Choice }
     *
     */
    public BalanceType5Choice getCdOrPrtry() {
        return cdOrPrtry;
    }

}
