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
    @XmlElement(name = "Incl", required = true)
    protected boolean incl;

    /**
     * Gets the value of the bdryAmt property.
     *
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *
     */
    public BigDecimal getBdryAmt() {
        return bdryAmt;
    }

    /**
     * Sets the value of the bdryAmt property.
     *
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *
     */
    public void setBdryAmt(BigDecimal value) {
        this.bdryAmt = value;
    }

    /**
     * Gets the value of the incl property.
     *
     * @return
     *     possible object is
     *     {@link boolean }
     *
     */
    public boolean isIncl() {
        return incl;
    }

    /**
     * Sets the value of the incl property.
     *
     * @param value
     *     allowed object is
     *     {@link boolean }
     *
     */
    public void setIncl(boolean value) {
        this.incl = value;
    }

}
