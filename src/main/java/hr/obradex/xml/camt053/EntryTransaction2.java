package hr.obradex.xml.camt053;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for EntryTransaction2 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EntryTransaction2", propOrder = {
        "refs",
        "amtDtls",
        "avlbties",
        "bkTxCd",
        "chrgs",
        "intrsts",
        "rltdPties",
        "rltdAgts",
        "purp",
        "rltdRmtInves",
        "rmtInf",
        "rltdDts",
        "rltdPric",
        "rltdQties",
        "finInstrmId",
        "tax",
        "rtrInf",
        "corpActn",
        "sfkpgAcct",
        "addtlTxInf"
})
public class EntryTransaction2 {

    // Each field maps to the element named in its annotation, and output order follows propOrder.
    // A new field must also be added there in its schema position.
    @XmlElement(name = "Refs")
    protected TransactionReferences2 refs;
    @XmlElement(name = "AmtDtls")
    protected AmountAndCurrencyExchange3 amtDtls;
    // Field avlbties maps to repeated Avlbty elements. Like the other lists here it has no getter
    // and may be null when no such element appears.
    @XmlElement(name = "Avlbty")
    protected List<CashBalanceAvailability2> avlbties;
    @XmlElement(name = "BkTxCd")
    protected BankTransactionCodeStructure4 bkTxCd;
    @XmlElement(name = "Chrgs")
    protected List<ChargesInformation6> chrgs;
    @XmlElement(name = "Intrst")
    protected List<TransactionInterest2> intrsts;
    @XmlElement(name = "RltdPties")
    protected TransactionParty2 rltdPties;
    @XmlElement(name = "RltdAgts")
    protected TransactionAgents2 rltdAgts;
    @XmlElement(name = "Purp")
    protected Purpose2Choice purp;
    // rltdRmtInves holds the repeated RltdRmtInf elements.
    @XmlElement(name = "RltdRmtInf")
    protected List<RemittanceLocation2> rltdRmtInves;
    @XmlElement(name = "RmtInf")
    protected RemittanceInformation5 rmtInf;
    @XmlElement(name = "RltdDts")
    protected TransactionDates2 rltdDts;
    @XmlElement(name = "RltdPric")
    protected TransactionPrice2Choice rltdPric;
    @XmlElement(name = "RltdQties")
    protected List<TransactionQuantities1Choice> rltdQties;
    @XmlElement(name = "FinInstrmId")
    protected SecurityIdentification4Choice finInstrmId;
    @XmlElement(name = "Tax")
    protected TaxInformation3 tax;
    @XmlElement(name = "RtrInf")
    protected ReturnReasonInformation10 rtrInf;
    @XmlElement(name = "CorpActn")
    protected CorporateAction1 corpActn;
    @XmlElement(name = "SfkpgAcct")
    protected CashAccount16 sfkpgAcct;
    // AddtlTxInf is free text kept as read.
    @XmlElement(name = "AddtlTxInf")
    protected String addtlTxInf;

    /**
     * Gets the value of the refs property.
     *
     * @return
     *     possible object is
     *     {@link TransactionReferences2 }
     *
     */
    public TransactionReferences2 getRefs() {
        // Every getter in this class may return null, since all elements of this type are
        // optional.
        return refs;
    }

    /**
     * Gets the value of the amtDtls property.
     *
     * @return
     *     possible object is
     *     {@link AmountAndCurrencyExchange3 }
     *
     */
    public AmountAndCurrencyExchange3 getAmtDtls() {
        return amtDtls;
    }

    /**
     * Gets the value of the rltdPties property.
     *
     * @return
     *     possible object is
     *     {@link TransactionParty2 }
     *
     */
    public TransactionParty2 getRltdPties() {
        return rltdPties;
    }

    /**
     * Gets the value of the purp property.
     *
     * @return
     *     possible object is
     *     {@link Purpose2Choice }
     *
     */
    public Purpose2Choice getPurp() {
        return purp;
    }

    /**
     * Gets the value of the rmtInf property.
     *
     * @return
     *     possible object is
     *     {@link RemittanceInformation5 }
     *
     */
    public RemittanceInformation5 getRmtInf() {
        // Callers must handle null before reading remittance lines.
        return rmtInf;
    }

    /**
     * Gets the value of the addtlTxInf property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getAddtlTxInf() {
        return addtlTxInf;
    }

}
