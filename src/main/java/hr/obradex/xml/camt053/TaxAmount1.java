/*
 * Tax amounts for one record: a BigDecimal rate, a taxable base and a total amount, then repeated
 * TaxRecordDetails1 entries. JAXB binds them through the fields in propOrder sequence.
 */
package hr.obradex.xml.camt053;

import java.math.BigDecimal;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TaxAmount1 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TaxAmount1", propOrder = {
        "rate",
        "taxblBaseAmt",
        "ttlAmt",
        "dtls"
})
public class TaxAmount1 {

    @XmlElement(name = "Rate")
    protected BigDecimal rate;
    @XmlElement(name = "TaxblBaseAmt")
    protected ActiveOrHistoricCurrencyAndAmount taxblBaseAmt;
    @XmlElement(name = "TtlAmt")
    protected ActiveOrHistoricCurrencyAndAmount ttlAmt;
    // One TaxRecordDetails1 is added per Dtls element. With no getter, the field may be null when
    // no Dtls element was read.
    @XmlElement(name = "Dtls")
    protected List<TaxRecordDetails1> dtls;

}
