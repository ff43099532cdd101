/*
 * Flags whether a credit line is included and optionally gives its amount.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CreditLine2 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CreditLine2", propOrder = {
        "incl",
        "amt"
})
public class CreditLine2 {

    // This is a primitive boolean, so when Incl is absent the field stays false and looks the same
    // as an explicit false.
    @XmlElement(name = "Incl", required = true)
    protected boolean incl;
    @XmlElement(name = "Amt")
    protected ActiveOrHistoricCurrencyAndAmount amt;

}
