package hr.obradex.xml.camt053;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access binding, with elements written in the order NEQAmt, EQAmt, FrToAmt, ToAmt, FrAmt.
 * Several may be set at once, because nothing here limits the choice to one.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ImpliedCurrencyAmountRangeChoice", propOrder = {
        "neqAmt",
        "eqAmt",
        "frToAmt",
        "toAmt",
        "frAmt"
})
public class ImpliedCurrencyAmountRangeChoice {

    // An exact amount held as BigDecimal. The getter and setter are named getNEQAmt and setNEQAmt,
    // matching the element name rather than the field.
    @XmlElement(name = "NEQAmt")
    protected BigDecimal neqAmt;
    @XmlElement(name = "EQAmt")
    protected BigDecimal eqAmt;
    // A two-sided range, whereas ToAmt and FrAmt each hold a single boundary of type
    // AmountRangeBoundary1.
    @XmlElement(name = "FrToAmt")
    protected FromToAmountRange frToAmt;
    @XmlElement(name = "ToAmt")
    protected AmountRangeBoundary1 toAmt;
    // FrAmt comes last in propOrder, after ToAmt, so it is also written last.
    @XmlElement(name = "FrAmt")
    protected AmountRangeBoundary1 frAmt;

    /**
     * Gets the value of the neqAmt property.
     *
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *
     */
    public BigDecimal getNEQAmt() {
        return neqAmt;
    }

    /**
     * Sets the value of the neqAmt property.
     *
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *
     */
    public void setNEQAmt(BigDecimal value) {
        this.neqAmt = value;
    }

    /**
     * Gets the value of the eqAmt property.
     *
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *
     */
    public BigDecimal getEQAmt() {
        return eqAmt;
    }

    /**
     * Sets the value of the eqAmt property.
     *
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *
     */
    public void setEQAmt(BigDecimal value) {
        this.eqAmt = value;
    }

    /**
     * Gets the value of the frToAmt property.
     *
     * @return
     *     possible object is
     *     {@link FromToAmountRange }
     *
     */
    public FromToAmountRange getFrToAmt() {
        return frToAmt;
    }

    /**
     * Sets the value of the frToAmt property.
     *
     * @param value
     *     allowed object is
     *     {@link FromToAmountRange }
     *
     */
    public void setFrToAmt(FromToAmountRange value) {
        this.frToAmt = value;
    }

    /**
     * Gets the value of the toAmt property.
     *
     * @return
     *     possible object is
     *     {@link AmountRangeBoundary1 }
     *
     */
    public AmountRangeBoundary1 getToAmt() {
        return toAmt;
    }

    /**
     * Sets the value of the toAmt property.
     *
     * @param value
     *     allowed object is
     *     {@link AmountRangeBoundary1 }
     *
     */
    public void setToAmt(AmountRangeBoundary1 value) {
        this.toAmt = value;
    }

    /**
     * Gets the value of the frAmt property.
     *
     * @return
     *     possible object is
     *     {@link AmountRangeBoundary1 }
     *
     */
    public AmountRangeBoundary1 getFrAmt() {
        return frAmt;
    }

    /**
     * Sets the value of the frAmt property.
     *
     * @param value
     *     allowed object is
     *     {@link AmountRangeBoundary1 }
     *
     */
    public void setFrAmt(AmountRangeBoundary1 value) {
        this.frAmt = value;
    }

}
