package hr.obradex.xml.camt053;

import java.util.ArrayList;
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
    @XmlElement(name = "PrtryAmt")
    protected List<AmountAndCurrencyExchangeDetails4> prtryAmts;

    /**
     * Gets the value of the instdAmt property.
     *
     * @return
     *     possible object is
     *     {@link AmountAndCurrencyExchangeDetails3 }
     *
     */
    public AmountAndCurrencyExchangeDetails3 getInstdAmt() {
        return instdAmt;
    }

    /**
     * Sets the value of the instdAmt property.
     *
     * @param value
     *     allowed object is
     *     {@link AmountAndCurrencyExchangeDetails3 }
     *
     */
    public void setInstdAmt(AmountAndCurrencyExchangeDetails3 value) {
        this.instdAmt = value;
    }

    /**
     * Gets the value of the txAmt property.
     *
     * @return
     *     possible object is
     *     {@link AmountAndCurrencyExchangeDetails3 }
     *
     */
    public AmountAndCurrencyExchangeDetails3 getTxAmt() {
        return txAmt;
    }

    /**
     * Sets the value of the txAmt property.
     *
     * @param value
     *     allowed object is
     *     {@link AmountAndCurrencyExchangeDetails3 }
     *
     */
    public void setTxAmt(AmountAndCurrencyExchangeDetails3 value) {
        this.txAmt = value;
    }

    /**
     * Gets the value of the cntrValAmt property.
     *
     * @return
     *     possible object is
     *     {@link AmountAndCurrencyExchangeDetails3 }
     *
     */
    public AmountAndCurrencyExchangeDetails3 getCntrValAmt() {
        return cntrValAmt;
    }

    /**
     * Sets the value of the cntrValAmt property.
     *
     * @param value
     *     allowed object is
     *     {@link AmountAndCurrencyExchangeDetails3 }
     *
     */
    public void setCntrValAmt(AmountAndCurrencyExchangeDetails3 value) {
        this.cntrValAmt = value;
    }

    /**
     * Gets the value of the anncdPstngAmt property.
     *
     * @return
     *     possible object is
     *     {@link AmountAndCurrencyExchangeDetails3 }
     *
     */
    public AmountAndCurrencyExchangeDetails3 getAnncdPstngAmt() {
        return anncdPstngAmt;
    }

    /**
     * Sets the value of the anncdPstngAmt property.
     *
     * @param value
     *     allowed object is
     *     {@link AmountAndCurrencyExchangeDetails3 }
     *
     */
    public void setAnncdPstngAmt(AmountAndCurrencyExchangeDetails3 value) {
        this.anncdPstngAmt = value;
    }

    /**
     * Gets the value of the prtryAmts property.
     *
     * <p>The live list is returned, not a copy, so entries added to it are marshalled;
     * there is no setter.
     *
     * @return
     *     a {@link List } of {@link AmountAndCurrencyExchangeDetails4 }
     *
     */
    public List<AmountAndCurrencyExchangeDetails4> getPrtryAmts() {
        if (prtryAmts == null) {
            prtryAmts = new ArrayList<AmountAndCurrencyExchangeDetails4>();
        }
        return this.prtryAmts;
    }

}
