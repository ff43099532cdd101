package hr.obradex.xml.camt053;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ReportEntry2 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReportEntry2", propOrder = {
        "ntryRef",
        "amt",
        "cdtDbtInd",
        "rvslInd",
        "sts",
        "bookgDt",
        "valDt",
        "acctSvcrRef",
        "avlbties",
        "bkTxCd",
        "comssnWvrInd",
        "addtlInfInd",
        "amtDtls",
        "chrgs",
        "techInptChanl",
        "intrsts",
        "ntryDtls",
        "addtlNtryInf"
})
public class ReportEntry2 {

    // Field order must match propOrder, and every name listed there must exist, or JAXB fails when
    // building the context.
    @XmlElement(name = "NtryRef")
    protected String ntryRef;
    // Required in the schema, but without validation a missing Amt leaves this null, so getAmt can
    // return null.
    @XmlElement(name = "Amt", required = true)
    protected ActiveOrHistoricCurrencyAndAmount amt;
    @XmlElement(name = "CdtDbtInd", required = true)
    @XmlSchemaType(name = "string")
    protected CreditDebitCode cdtDbtInd;
    // Boolean wrappers: null means the element was absent, which is distinct from false.
    @XmlElement(name = "RvslInd")
    protected Boolean rvslInd;
    @XmlElement(name = "Sts", required = true)
    @XmlSchemaType(name = "string")
    protected EntryStatus2Code sts;
    @XmlElement(name = "BookgDt")
    protected DateAndDateTimeChoice bookgDt;
    @XmlElement(name = "ValDt")
    protected DateAndDateTimeChoice valDt;
    @XmlElement(name = "AcctSvcrRef")
    protected String acctSvcrRef;
    // Repeated Avlbty elements; the list has no getter and stays null when none occur.
    @XmlElement(name = "Avlbty")
    protected List<CashBalanceAvailability2> avlbties;
    // Required like amt, sts and cdtDbtInd; none of these is checked on unmarshal without a
    // schema.
    @XmlElement(name = "BkTxCd", required = true)
    protected BankTransactionCodeStructure4 bkTxCd;
    @XmlElement(name = "ComssnWvrInd")
    protected Boolean comssnWvrInd;
    @XmlElement(name = "AddtlInfInd")
    protected MessageIdentification2 addtlInfInd;
    @XmlElement(name = "AmtDtls")
    protected AmountAndCurrencyExchange3 amtDtls;
    @XmlElement(name = "Chrgs")
    protected List<ChargesInformation6> chrgs;
    @XmlElement(name = "TechInptChanl")
    protected TechnicalInputChannel1Choice techInptChanl;
    @XmlElement(name = "Intrst")
    protected List<TransactionInterest2> intrsts;
    // Each repeated NtryDtls element becomes one list entry, in document order.
    @XmlElement(name = "NtryDtls")
    protected List<EntryDetails1> ntryDtls;
    @XmlElement(name = "AddtlNtryInf")
    protected String addtlNtryInf;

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

    /**
     * Gets the value of the bookgDt property.
     *
     * @return
     *     possible object is
     *     {@link DateAndDateTimeChoice }
     *
     */
    public DateAndDateTimeChoice getBookgDt() {
        // Null when BookgDt is absent.
        return bookgDt;
    }

    /**
     * Gets the value of the valDt property.
     *
     * @return
     *     possible object is
     *     {@link DateAndDateTimeChoice }
     *
     */
    public DateAndDateTimeChoice getValDt() {
        return valDt;
    }

    /**
     * Gets the value of the acctSvcrRef property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getAcctSvcrRef() {
        // Null when AcctSvcrRef is absent.
        return acctSvcrRef;
    }

    /**
     * Gets the value of the ntryDtls property.
     *
     * <p>The live list is returned, not a copy, so entries added to it are marshalled;
     * there is no setter.
     *
     * @return
     *     a {@link List } of {@link EntryDetails1 }
     *
     */
    public List<EntryDetails1> getNtryDtls() {
        // Calling the getter creates the list, so it never returns null; an empty list marshals no
        // NtryDtls element.
        if (ntryDtls == null) {
            ntryDtls = new ArrayList<EntryDetails1>();
        }
        return this.ntryDtls;
    }

    /**
     * Gets the value of the addtlNtryInf property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getAddtlNtryInf() {
        return addtlNtryInf;
    }

}
