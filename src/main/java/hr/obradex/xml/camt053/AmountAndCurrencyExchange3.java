/*
 * Holds a transaction's amounts in up to four roles, plus any number of proprietary amounts, and
 * JAXB binds them to XML through the fields in propOrder sequence. Only the transaction amount has
 * a getter.
 */
package hr.obradex.xml.camt053;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AmountAndCurrencyExchange3 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AmountAndCurrencyExchange3", propOrder = {
        "instdAmt",
        "txAmt",
        "cntrValAmt",
        "anncdPstngAmt",
        "prtryAmts"
})
public class AmountAndCurrencyExchange3 {

    @XmlElement(name = "InstdAmt")
    protected AmountAndCurrencyExchangeDetails3 instdAmt;
    @XmlElement(name = "TxAmt")
    protected AmountAndCurrencyExchangeDetails3 txAmt;
    @XmlElement(name = "CntrValAmt")
    protected AmountAndCurrencyExchangeDetails3 cntrValAmt;
    @XmlElement(name = "AnncdPstngAmt")
    protected AmountAndCurrencyExchangeDetails3 anncdPstngAmt;
    // The list stays null when no PrtryAmt element was read, since no getter creates it.
    @XmlElement(name = "PrtryAmt")
    protected List<AmountAndCurrencyExchangeDetails4> prtryAmts;

    /**
     * Gets the value of the txAmt property.
     *
     * @return
     *     possible object is
     *     {@link AmountAndCurrencyExchangeDetails3 }
     *
     */
    public AmountAndCurrencyExchangeDetails3 getTxAmt() {
        // Returns null when the TxAmt element was absent.
        return txAmt;
    }

}
