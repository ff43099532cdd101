package hr.obradex.xml.camt053;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for AccountStatement2 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AccountStatement2", propOrder = {
        "id",
        "elctrncSeqNb",
        "lglSeqNb",
        "creDtTm",
        "frToDt",
        "cpyDplctInd",
        "rptgSrc",
        "acct",
        "rltdAcct",
        "intrsts",
        "bals",
        "txsSummry",
        "ntries",
        "addtlStmtInf"
})
public class AccountStatement2 {

    @XmlElement(name = "Id", required = true)
    protected String id;
    @XmlElement(name = "ElctrncSeqNb")
    protected BigDecimal elctrncSeqNb;
    @XmlElement(name = "LglSeqNb")
    protected BigDecimal lglSeqNb;
    @XmlElement(name = "CreDtTm", required = true, type = String.class)
    @XmlJavaTypeAdapter(Adapter1 .class)
    @XmlSchemaType(name = "dateTime")
    protected Calendar creDtTm;
    @XmlElement(name = "FrToDt")
    protected DateTimePeriodDetails frToDt;
    @XmlElement(name = "CpyDplctInd")
    @XmlSchemaType(name = "string")
    protected CopyDuplicate1Code cpyDplctInd;
    @XmlElement(name = "RptgSrc")
    protected ReportingSource1Choice rptgSrc;
    @XmlElement(name = "Acct", required = true)
    protected CashAccount20 acct;
    @XmlElement(name = "RltdAcct")
    protected CashAccount16 rltdAcct;
    @XmlElement(name = "Intrst")
    protected List<AccountInterest2> intrsts;
    @XmlElement(name = "Bal", required = true)
    protected List<CashBalance3> bals;
    @XmlElement(name = "TxsSummry")
    protected TotalTransactions2 txsSummry;
    @XmlElement(name = "Ntry")
    protected List<ReportEntry2> ntries;
    @XmlElement(name = "AddtlStmtInf")
    protected String addtlStmtInf;

    /**
     * Gets the value of the id property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setId(String value) {
        this.id = value;
    }

    /**
     * Gets the value of the elctrncSeqNb property.
     *
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *
     */
    public BigDecimal getElctrncSeqNb() {
        return elctrncSeqNb;
    }

    /**
     * Sets the value of the elctrncSeqNb property.
     *
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *
     */
    public void setElctrncSeqNb(BigDecimal value) {
        this.elctrncSeqNb = value;
    }

    /**
     * Gets the value of the lglSeqNb property.
     *
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *
     */
    public BigDecimal getLglSeqNb() {
        return lglSeqNb;
    }

    /**
     * Sets the value of the lglSeqNb property.
     *
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *
     */
    public void setLglSeqNb(BigDecimal value) {
        this.lglSeqNb = value;
    }

    /**
     * Gets the value of the creDtTm property.
     *
     * @return
     *     possible object is
     *     {@link Calendar }
     *
     */
    public Calendar getCreDtTm() {
        return creDtTm;
    }

    /**
     * Sets the value of the creDtTm property.
     *
     * @param value
     *     allowed object is
     *     {@link Calendar }
     *
     */
    public void setCreDtTm(Calendar value) {
        this.creDtTm = value;
    }

    /**
     * Gets the value of the frToDt property.
     *
     * @return
     *     possible object is
     *     {@link DateTimePeriodDetails }
     *
     */
    public DateTimePeriodDetails getFrToDt() {
        return frToDt;
    }

    /**
     * Sets the value of the frToDt property.
     *
     * @param value
     *     allowed object is
     *     {@link DateTimePeriodDetails }
     *
     */
    public void setFrToDt(DateTimePeriodDetails value) {
        this.frToDt = value;
    }

    /**
     * Gets the value of the cpyDplctInd property.
     *
     * @return
     *     possible object is
     *     {@link CopyDuplicate1Code }
     *
     */
    public CopyDuplicate1Code getCpyDplctInd() {
        return cpyDplctInd;
    }

    /**
     * Sets the value of the cpyDplctInd property.
     *
     * @param value
     *     allowed object is
     *     {@link CopyDuplicate1Code }
     *
     */
    public void setCpyDplctInd(CopyDuplicate1Code value) {
        this.cpyDplctInd = value;
    }

    /**
     * Gets the value of the rptgSrc property.
     *
     * @return
     *     possible object is
     *     {@link ReportingSource1Choice }
     *
     */
    public ReportingSource1Choice getRptgSrc() {
        return rptgSrc;
    }

    /**
     * Sets the value of the rptgSrc property.
     *
     * @param value
     *     allowed object is
     *     {@link ReportingSource1Choice }
     *
     */
    public void setRptgSrc(ReportingSource1Choice value) {
        this.rptgSrc = value;
    }

    /**
     * Gets the value of the acct property.
     *
     * @return
     *     possible object is
     *     {@link CashAccount20 }
     *
     */
    public CashAccount20 getAcct() {
        return acct;
    }

    /**
     * Sets the value of the acct property.
     *
     * @param value
     *     allowed object is
     *     {@link CashAccount20 }
     *
     */
    public void setAcct(CashAccount20 value) {
        this.acct = value;
    }

    /**
     * Gets the value of the rltdAcct property.
     *
     * @return
     *     possible object is
     *     {@link CashAccount16 }
     *
     */
    public CashAccount16 getRltdAcct() {
        return rltdAcct;
    }

    /**
     * Sets the value of the rltdAcct property.
     *
     * @param value
     *     allowed object is
     *     {@link CashAccount16 }
     *
     */
    public void setRltdAcct(CashAccount16 value) {
        this.rltdAcct = value;
    }

    /**
     * Gets the value of the intrsts property.
     *
     * <p>The live list is returned, not a copy, so entries added to it are marshalled;
     * there is no setter.
     *
     * @return
     *     a {@link List } of {@link AccountInterest2 }
     *
     */
    public List<AccountInterest2> getIntrsts() {
        if (intrsts == null) {
            intrsts = new ArrayList<AccountInterest2>();
        }
        return this.intrsts;
    }

    /**
     * Gets the value of the bals property.
     *
     * <p>The live list is returned, not a copy, so entries added to it are marshalled;
     * there is no setter.
     *
     * @return
     *     a {@link List } of {@link CashBalance3 }
     *
     */
    public List<CashBalance3> getBals() {
        if (bals == null) {
            bals = new ArrayList<CashBalance3>();
        }
        return this.bals;
    }

    /**
     * Gets the value of the txsSummry property.
     *
     * @return
     *     possible object is
     *     {@link TotalTransactions2 }
     *
     */
    public TotalTransactions2 getTxsSummry() {
        return txsSummry;
    }

    /**
     * Sets the value of the txsSummry property.
     *
     * @param value
     *     allowed object is
     *     {@link TotalTransactions2 }
     *
     */
    public void setTxsSummry(TotalTransactions2 value) {
        this.txsSummry = value;
    }

    /**
     * Gets the value of the ntries property.
     *
     * <p>The live list is returned, not a copy, so entries added to it are marshalled;
     * there is no setter.
     *
     * @return
     *     a {@link List } of {@link ReportEntry2 }
     *
     */
    public List<ReportEntry2> getNtries() {
        if (ntries == null) {
            ntries = new ArrayList<ReportEntry2>();
        }
        return this.ntries;
    }

    /**
     * Gets the value of the addtlStmtInf property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getAddtlStmtInf() {
        return addtlStmtInf;
    }

    /**
     * Sets the value of the addtlStmtInf property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setAddtlStmtInf(String value) {
        this.addtlStmtInf = value;
    }

}
