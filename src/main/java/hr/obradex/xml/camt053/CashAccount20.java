package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CashAccount20 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CashAccount20", propOrder = {
        "id",
        "tp",
        "ccy",
        "nm",
        "ownr",
        "svcr"
})
public class CashAccount20 {

    // Same element order as CashAccount16, plus Ownr and Svcr at the end.
    @XmlElement(name = "Id", required = true)
    protected AccountIdentification4Choice id;
    @XmlElement(name = "Tp")
    protected CashAccountType2 tp;
    @XmlElement(name = "Ccy")
    protected String ccy;
    @XmlElement(name = "Nm")
    protected String nm;
    // Owner and servicer are optional, so both getters below can return null.
    @XmlElement(name = "Ownr")
    protected PartyIdentification32 ownr;
    @XmlElement(name = "Svcr")
    protected BranchAndFinancialInstitutionIdentification4 svcr;

    /**
     * Gets the value of the id property.
     *
     * @return
     *     possible object is
     *     {@link AccountIdentification4Choice }
     *
     */
    public AccountIdentification4Choice getId() {
        return id;
    }

    /**
     * Gets the value of the ccy property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getCcy() {
        // The result is null when the account carries no Ccy element.
        return ccy;
    }

    /**
     * Gets the value of the ownr property.
     *
     * @return
     *     possible object is
     *     {@link PartyIdentification32 }
     *
     */
    public PartyIdentification32 getOwnr() {
        // The result is null when no owner is given.
        return ownr;
    }

    /**
     * Gets the value of the svcr property.
     *
     * @return
     *     possible object is
     *     {@link BranchAndFinancialInstitutionIdentification4 }
     *
     */
    public BranchAndFinancialInstitutionIdentification4 getSvcr() {
        // The result is null when no servicing institution is given.
        return svcr;
    }

}
