/*
 * Holds a statement's transaction totals: overall entries, credit entries, debit entries, then
 * totals per bank transaction code, written by JAXB in that propOrder. No accessors are declared
 * here, so JAXB fills and reads the fields by direct field access.
 */
package hr.obradex.xml.camt053;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TotalTransactions2 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TotalTransactions2", propOrder = {
        "ttlNtries",
        "ttlCdtNtries",
        "ttlDbtNtries",
        "ttlNtriesPerBkTxCds"
})
public class TotalTransactions2 {

    @XmlElement(name = "TtlNtries")
    protected NumberAndSumOfTransactions2 ttlNtries;
    @XmlElement(name = "TtlCdtNtries")
    protected NumberAndSumOfTransactions1 ttlCdtNtries;
    @XmlElement(name = "TtlDbtNtries")
    protected NumberAndSumOfTransactions1 ttlDbtNtries;
    // Each repeated TtlNtriesPerBkTxCd element becomes one item of this list, in document order.
    @XmlElement(name = "TtlNtriesPerBkTxCd")
    protected List<TotalsPerBankTransactionCode2> ttlNtriesPerBkTxCds;

}
