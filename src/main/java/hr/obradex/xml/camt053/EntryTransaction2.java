package hr.obradex.xml.camt053;

import java.util.ArrayList;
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

    @XmlElement(name = "Refs")
    protected TransactionReferences2 refs;
    @XmlElement(name = "AmtDtls")
    protected AmountAndCurrencyExchange3 amtDtls;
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
        return refs;
    }

    /**
     * Sets the value of the refs property.
     *
     * @param value
     *     allowed object is
     *     {@link TransactionReferences2 }
     *
     */
    public void setRefs(TransactionReferences2 value) {
        this.refs = value;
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
     * Sets the value of the amtDtls property.
     *
     * @param value
     *     allowed object is
     *     {@link AmountAndCurrencyExchange3 }
     *
     */
    public void setAmtDtls(AmountAndCurrencyExchange3 value) {
        this.amtDtls = value;
    }

    /**
     * Gets the value of the avlbties property.
     *
     * <p>The live list is returned, not a copy, so entries added to it are marshalled;
     * there is no setter.
     *
     * @return
     *     a {@link List } of {@link CashBalanceAvailability2 }
     *
     */
    public List<CashBalanceAvailability2> getAvlbties() {
        if (avlbties == null) {
            avlbties = new ArrayList<CashBalanceAvailability2>();
        }
        return this.avlbties;
    }

    /**
     * Gets the value of the bkTxCd property.
     *
     * @return
     *     possible object is
     *     {@link BankTransactionCodeStructure4 }
     *
     */
    public BankTransactionCodeStructure4 getBkTxCd() {
        return bkTxCd;
    }

    /**
     * Sets the value of the bkTxCd property.
     *
     * @param value
     *     allowed object is
     *     {@link BankTransactionCodeStructure4 }
     *
     */
    public void setBkTxCd(BankTransactionCodeStructure4 value) {
        this.bkTxCd = value;
    }

    /**
     * Gets the value of the chrgs property.
     *
     * <p>The live list is returned, not a copy, so entries added to it are marshalled;
     * there is no setter.
     *
     * @return
     *     a {@link List } of {@link ChargesInformation6 }
     *
     */
    public List<ChargesInformation6> getChrgs() {
        if (chrgs == null) {
            chrgs = new ArrayList<ChargesInformation6>();
        }
        return this.chrgs;
    }

    /**
     * Gets the value of the intrsts property.
     *
     * <p>The live list is returned, not a copy, so entries added to it are marshalled;
     * there is no setter.
     *
     * @return
     *     a {@link List } of {@link TransactionInterest2 }
     *
     */
    public List<TransactionInterest2> getIntrsts() {
        if (intrsts == null) {
            intrsts = new ArrayList<TransactionInterest2>();
        }
        return this.intrsts;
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
     * Sets the value of the rltdPties property.
     *
     * @param value
     *     allowed object is
     *     {@link TransactionParty2 }
     *
     */
    public void setRltdPties(TransactionParty2 value) {
        this.rltdPties = value;
    }

    /**
     * Gets the value of the rltdAgts property.
     *
     * @return
     *     possible object is
     *     {@link TransactionAgents2 }
     *
     */
    public TransactionAgents2 getRltdAgts() {
        return rltdAgts;
    }

    /**
     * Sets the value of the rltdAgts property.
     *
     * @param value
     *     allowed object is
     *     {@link TransactionAgents2 }
     *
     */
    public void setRltdAgts(TransactionAgents2 value) {
        this.rltdAgts = value;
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
     * Sets the value of the purp property.
     *
     * @param value
     *     allowed object is
     *     {@link Purpose2Choice }
     *
     */
    public void setPurp(Purpose2Choice value) {
        this.purp = value;
    }

    /**
     * Gets the value of the rltdRmtInves property.
     *
     * <p>The live list is returned, not a copy, so entries added to it are marshalled;
     * there is no setter.
     *
     * @return
     *     a {@link List } of {@link RemittanceLocation2 }
     *
     */
    public List<RemittanceLocation2> getRltdRmtInves() {
        if (rltdRmtInves == null) {
            rltdRmtInves = new ArrayList<RemittanceLocation2>();
        }
        return this.rltdRmtInves;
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
        return rmtInf;
    }

    /**
     * Sets the value of the rmtInf property.
     *
     * @param value
     *     allowed object is
     *     {@link RemittanceInformation5 }
     *
     */
    public void setRmtInf(RemittanceInformation5 value) {
        this.rmtInf = value;
    }

    /**
     * Gets the value of the rltdDts property.
     *
     * @return
     *     possible object is
     *     {@link TransactionDates2 }
     *
     */
    public TransactionDates2 getRltdDts() {
        return rltdDts;
    }

    /**
     * Sets the value of the rltdDts property.
     *
     * @param value
     *     allowed object is
     *     {@link TransactionDates2 }
     *
     */
    public void setRltdDts(TransactionDates2 value) {
        this.rltdDts = value;
    }

    /**
     * Gets the value of the rltdPric property.
     *
     * @return
     *     possible object is
     *     {@link TransactionPrice2Choice }
     *
     */
    public TransactionPrice2Choice getRltdPric() {
        return rltdPric;
    }

    /**
     * Sets the value of the rltdPric property.
     *
     * @param value
     *     allowed object is
     *     {@link TransactionPrice2Choice }
     *
     */
    public void setRltdPric(TransactionPrice2Choice value) {
        this.rltdPric = value;
    }

    /**
     * Gets the value of the rltdQties property.
     *
     * <p>The live list is returned, not a copy, so entries added to it are marshalled;
     * there is no setter.
     *
     * @return
     *     a {@link List } of {@link TransactionQuantities1Choice }
     *
     */
    public List<TransactionQuantities1Choice> getRltdQties() {
        if (rltdQties == null) {
            rltdQties = new ArrayList<TransactionQuantities1Choice>();
        }
        return this.rltdQties;
    }

    /**
     * Gets the value of the finInstrmId property.
     *
     * @return
     *     possible object is
     *     {@link SecurityIdentification4Choice }
     *
     */
    public SecurityIdentification4Choice getFinInstrmId() {
        return finInstrmId;
    }

    /**
     * Sets the value of the finInstrmId property.
     *
     * @param value
     *     allowed object is
     *     {@link SecurityIdentification4Choice }
     *
     */
    public void setFinInstrmId(SecurityIdentification4Choice value) {
        this.finInstrmId = value;
    }

    /**
     * Gets the value of the tax property.
     *
     * @return
     *     possible object is
     *     {@link TaxInformation3 }
     *
     */
    public TaxInformation3 getTax() {
        return tax;
    }

    /**
     * Sets the value of the tax property.
     *
     * @param value
     *     allowed object is
     *     {@link TaxInformation3 }
     *
     */
    public void setTax(TaxInformation3 value) {
        this.tax = value;
    }

    /**
     * Gets the value of the rtrInf property.
     *
     * @return
     *     possible object is
     *     {@link ReturnReasonInformation10 }
     *
     */
    public ReturnReasonInformation10 getRtrInf() {
        return rtrInf;
    }

    /**
     * Sets the value of the rtrInf property.
     *
     * @param value
     *     allowed object is
     *     {@link ReturnReasonInformation10 }
     *
     */
    public void setRtrInf(ReturnReasonInformation10 value) {
        this.rtrInf = value;
    }

    /**
     * Gets the value of the corpActn property.
     *
     * @return
     *     possible object is
     *     {@link CorporateAction1 }
     *
     */
    public CorporateAction1 getCorpActn() {
        return corpActn;
    }

    /**
     * Sets the value of the corpActn property.
     *
     * @param value
     *     allowed object is
     *     {@link CorporateAction1 }
     *
     */
    public void setCorpActn(CorporateAction1 value) {
        this.corpActn = value;
    }

    /**
     * Gets the value of the sfkpgAcct property.
     *
     * @return
     *     possible object is
     *     {@link CashAccount16 }
     *
     */
    public CashAccount16 getSfkpgAcct() {
        return sfkpgAcct;
    }

    /**
     * Sets the value of the sfkpgAcct property.
     *
     * @param value
     *     allowed object is
     *     {@link CashAccount16 }
     *
     */
    public void setSfkpgAcct(CashAccount16 value) {
        this.sfkpgAcct = value;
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

    /**
     * Sets the value of the addtlTxInf property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setAddtlTxInf(String value) {
        this.addtlTxInf = value;
    }

}
