/*
 * Holds an amount with a free-text type and an optional currency exchange, which JAXB fills
 * straight into the fields; there are no accessors.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AmountAndCurrencyExchangeDetails4 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AmountAndCurrencyExchangeDetails4", propOrder = {
        "tp",
        "amt",
        "ccyXchg"
})
public class AmountAndCurrencyExchangeDetails4 {

    // Tp and Amt are both required by the schema binding.
    @XmlElement(name = "Tp", required = true)
    protected String tp;
    @XmlElement(name = "Amt", required = true)
    protected ActiveOrHistoricCurrencyAndAmount amt;
    @XmlElement(name = "CcyXchg")
    protected CurrencyExchange5 ccyXchg;

}
