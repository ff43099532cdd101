/*
 * Carries the totals for one bank transaction code: entry count, sum, net amount with its
 * credit/debit indicator, forecast flag and availability breakdown. Only BkTxCd is marked
 * required, so any of the other fields may be absent and left null.
 */
package hr.obradex.xml.camt053;

import java.math.BigDecimal;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TotalsPerBankTransactionCode2 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TotalsPerBankTransactionCode2", propOrder = {
        "nbOfNtries",
        "sum",
        "ttlNetNtryAmt",
        "cdtDbtInd",
        "fcstInd",
        "bkTxCd",
        "avlbties"
})
public class TotalsPerBankTransactionCode2 {

    // Kept as text rather than a number, so the count is passed through as the XML spells it.
    @XmlElement(name = "NbOfNtries")
    protected String nbOfNtries;
    @XmlElement(name = "Sum")
    protected BigDecimal sum;
    @XmlElement(name = "TtlNetNtryAmt")
    protected BigDecimal ttlNetNtryAmt;
    @XmlElement(name = "CdtDbtInd")
    @XmlSchemaType(name = "string")
    protected CreditDebitCode cdtDbtInd;
    // A boxed Boolean, so a missing FcstInd stays null instead of becoming false.
    @XmlElement(name = "FcstInd")
    protected Boolean fcstInd;
    @XmlElement(name = "BkTxCd", required = true)
    protected BankTransactionCodeStructure4 bkTxCd;
    @XmlElement(name = "Avlbty")
    protected List<CashBalanceAvailability2> avlbties;

}
