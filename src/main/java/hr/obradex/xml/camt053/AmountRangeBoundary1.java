/*
 * Holds one end of an amount range: the boundary amount and whether that amount belongs to the
 * range.
 */
package hr.obradex.xml.camt053;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AmountRangeBoundary1 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AmountRangeBoundary1", propOrder = {
        "bdryAmt",
        "incl"
})
public class AmountRangeBoundary1 {

    @XmlElement(name = "BdryAmt", required = true)
    protected BigDecimal bdryAmt;
    // As a primitive boolean, an absent Incl reads as false rather than null.
    @XmlElement(name = "Incl", required = true)
    protected boolean incl;

}
