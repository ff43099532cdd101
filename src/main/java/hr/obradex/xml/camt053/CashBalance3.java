package hr.obradex.xml.camt053;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CashBalance3 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CashBalance3", propOrder = {
        "tp",
        "cdtLine",
        "amt",
        "cdtDbtInd",
        "dt",
        "avlbties"
})
public class CashBalance3 {

    // Fields are bound directly, so propOrder above must list these exact field names. Renaming a
    // field without updating it makes creating the JAXB context fail.
    @XmlElement(name = "Tp", required = true)
    protected BalanceType12 tp;
    @XmlElement(name = "CdtLine")
    protected CreditLine2 cdtLine;
    @XmlElement(name = "Amt", required = true)
    protected ActiveOrHistoricCurrencyAndAmount amt;
    @XmlElement(name = "CdtDbtInd", required = true)
    @XmlSchemaType(name = "string")
    protected CreditDebitCode cdtDbtInd;
    @XmlElement(name = "Dt", required = true)
    protected DateAndDateTimeChoice dt;
    // Each repeated Avlbty element adds one entry to this list. It may be null when none are
    // present, and no getter exposes it.
    @XmlElement(name = "Avlbty")
    protected List<CashBalanceAvailability2> avlbties;

    /**
     * Gets the value of the tp property.
     *
     * @return
     *     possible object is
     *     {@link BalanceType12 }
     *
     */
    public BalanceType12 getTp() {
        return tp;
    }

    /**
     * Gets the value of the amt property.
     *
     * @return
     *     possible object is
     *     {@link ActiveOrHistoricCurrencyAndAmount }
     *
     */
    public ActiveOrHistoricCurrencyAndAmount getAmt() {
        return amt;
    }

    /**
     * Gets the value of the cdtDbtInd property.
     *
     * @return
     *     possible object is
     *     {@link CreditDebitCode }
     *
     */
    public CreditDebitCode getCdtDbtInd() {
        return cdtDbtInd;
    }

}
