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

    // Any field added to the class must also be listed in propOrder above, or JAXB rejects the
    // class. That order is the element order on marshalling.
    @XmlElement(name = "Id", required = true)
    protected String id;
    // Sequence numbers are kept as BigDecimal, so large values are not truncated.
    @XmlElement(name = "ElctrncSeqNb")
    protected BigDecimal elctrncSeqNb;
    @XmlElement(name = "LglSeqNb")
    protected BigDecimal lglSeqNb;
    // CreDtTm goes through Adapter1 as a string typed xsd:dateTime. The field is required, but an
    // absent element still leaves it null.
    @XmlElement(name = "CreDtTm", required = true, type = String.class)
    @XmlJavaTypeAdapter(Adapter1 .class)
    @XmlSchemaType(name = "dateTime")
    protected Calendar creDtTm;
    @XmlElement(name = "FrToDt")
    protected DateTimePeriodDetails frToDt;
    // The enum is written as its constant name.
    @XmlElement(name = "CpyDplctInd")
    @XmlSchemaType(name = "string")
    protected CopyDuplicate1Code cpyDplctInd;
    @XmlElement(name = "RptgSrc")
    protected ReportingSource1Choice rptgSrc;
    @XmlElement(name = "Acct", required = true)
    protected CashAccount20 acct;
    @XmlElement(name = "RltdAcct")
    protected CashAccount16 rltdAcct;
    // The field names are plural but the element names are singular: each list item becomes one
    // repeated Intrst element with no wrapper.
    @XmlElement(name = "Intrst")
    protected List<AccountInterest2> intrsts;
    // Bal is marked required and repeatable, so at least one balance is expected per statement.
    @XmlElement(name = "Bal", required = true)
    protected List<CashBalance3> bals;
    @XmlElement(name = "TxsSummry")
    protected TotalTransactions2 txsSummry;
    // Each entry is its own repeated Ntry element, in list order.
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
        // The list is created on first access, so callers never get null and an absent Bal reads
        // as an empty list.
        if (bals == null) {
            bals = new ArrayList<CashBalance3>();
        }
        return this.bals;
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
        // The list is created on first access, so a statement with no Ntry gives an empty list
        // rather than null.
        if (ntries == null) {
            ntries = new ArrayList<ReportEntry2>();
        }
        return this.ntries;
    }

}
