package hr.obradex.xml.camt053;

import java.util.ArrayList;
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
    @XmlElement(name = "TtlNtriesPerBkTxCd")
    protected List<TotalsPerBankTransactionCode2> ttlNtriesPerBkTxCds;

    /**
     * Gets the value of the ttlNtries property.
     *
     * @return
     *     possible object is
     *     {@link NumberAndSumOfTransactions2 }
     *
     */
    public NumberAndSumOfTransactions2 getTtlNtries() {
        return ttlNtries;
    }

    /**
     * Sets the value of the ttlNtries property.
     *
     * @param value
     *     allowed object is
     *     {@link NumberAndSumOfTransactions2 }
     *
     */
    public void setTtlNtries(NumberAndSumOfTransactions2 value) {
        this.ttlNtries = value;
    }

    /**
     * Gets the value of the ttlCdtNtries property.
     *
     * @return
     *     possible object is
     *     {@link NumberAndSumOfTransactions1 }
     *
     */
    public NumberAndSumOfTransactions1 getTtlCdtNtries() {
        return ttlCdtNtries;
    }

    /**
     * Sets the value of the ttlCdtNtries property.
     *
     * @param value
     *     allowed object is
     *     {@link NumberAndSumOfTransactions1 }
     *
     */
    public void setTtlCdtNtries(NumberAndSumOfTransactions1 value) {
        this.ttlCdtNtries = value;
    }

    /**
     * Gets the value of the ttlDbtNtries property.
     *
     * @return
     *     possible object is
     *     {@link NumberAndSumOfTransactions1 }
     *
     */
    public NumberAndSumOfTransactions1 getTtlDbtNtries() {
        return ttlDbtNtries;
    }

    /**
     * Sets the value of the ttlDbtNtries property.
     *
     * @param value
     *     allowed object is
     *     {@link NumberAndSumOfTransactions1 }
     *
     */
    public void setTtlDbtNtries(NumberAndSumOfTransactions1 value) {
        this.ttlDbtNtries = value;
    }

    /**
     * Gets the value of the ttlNtriesPerBkTxCds property.
     *
     * <p>The live list is returned, not a copy, so entries added to it are marshalled;
     * there is no setter.
     *
     * @return
     *     a {@link List } of {@link TotalsPerBankTransactionCode2 }
     *
     */
    public List<TotalsPerBankTransactionCode2> getTtlNtriesPerBkTxCds() {
        if (ttlNtriesPerBkTxCds == null) {
            ttlNtriesPerBkTxCds = new ArrayList<TotalsPerBankTransactionCode2>();
        }
        return this.ttlNtriesPerBkTxCds;
    }

}
