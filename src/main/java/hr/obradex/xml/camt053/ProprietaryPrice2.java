/*
 * Pairs a text type with an ActiveOrHistoricCurrencyAndAmount price. Both are marked required and
 * bound by JAXB through the fields, with Tp written before Pric.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ProprietaryPrice2 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProprietaryPrice2", propOrder = {
        "tp",
        "pric"
})
public class ProprietaryPrice2 {

    @XmlElement(name = "Tp", required = true)
    protected String tp;
    @XmlElement(name = "Pric", required = true)
    protected ActiveOrHistoricCurrencyAndAmount pric;

}
