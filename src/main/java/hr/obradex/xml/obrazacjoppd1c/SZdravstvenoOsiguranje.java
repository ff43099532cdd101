package hr.obradex.xml.obrazacjoppd1c;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for sZdravstvenoOsiguranje complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sZdravstvenoOsiguranje", propOrder = {
        "p1",
        "p2",
        "p3",
        "p4",
        "p5",
        "p6",
        "p7",
        "p8",
        "p9",
        "p10",
        "p11"
})
public class SZdravstvenoOsiguranje {

    // P1 to P11 are all optional. A null field is skipped, and the values that remain keep their
    // own element names.
    @XmlElement(name = "P1")
    protected BigDecimal p1;
    @XmlElement(name = "P2")
    protected BigDecimal p2;
    @XmlElement(name = "P3")
    protected BigDecimal p3;
    @XmlElement(name = "P4")
    protected BigDecimal p4;
    @XmlElement(name = "P5")
    protected BigDecimal p5;
    @XmlElement(name = "P6")
    protected BigDecimal p6;
    @XmlElement(name = "P7")
    protected BigDecimal p7;
    @XmlElement(name = "P8")
    protected BigDecimal p8;
    @XmlElement(name = "P9")
    protected BigDecimal p9;
    // P10 and P11 follow P9 because propOrder lists them that way, not in lexical order, so the
    // output runs P1 through P11.
    @XmlElement(name = "P10")
    protected BigDecimal p10;
    @XmlElement(name = "P11")
    protected BigDecimal p11;

    /**
     * Sets the value of the p1 property.
     *
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *
     */
    public void setP1(BigDecimal value) {
        // The value is stored as given, so the caller controls the scale. JAXB writes BigDecimal
        // in plain notation, never with an exponent.
        this.p1 = value;
    }

    /**
     * Sets the value of the p2 property.
     *
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *
     */
    public void setP2(BigDecimal value) {
        this.p2 = value;
    }

    /**
     * Sets the value of the p3 property.
     *
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *
     */
    public void setP3(BigDecimal value) {
        this.p3 = value;
    }

    /**
     * Sets the value of the p4 property.
     *
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *
     */
    public void setP4(BigDecimal value) {
        this.p4 = value;
    }

    /**
     * Sets the value of the p5 property.
     *
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *
     */
    public void setP5(BigDecimal value) {
        this.p5 = value;
    }

    /**
     * Sets the value of the p6 property.
     *
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *
     */
    public void setP6(BigDecimal value) {
        this.p6 = value;
    }

    /**
     * Sets the value of the p7 property.
     *
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *
     */
    public void setP7(BigDecimal value) {
        this.p7 = value;
    }

    /**
     * Sets the value of the p8 property.
     *
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *
     */
    public void setP8(BigDecimal value) {
        this.p8 = value;
    }

    /**
     * Sets the value of the p9 property.
     *
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *
     */
    public void setP9(BigDecimal value) {
        this.p9 = value;
    }

    /**
     * Sets the value of the p10 property.
     *
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *
     */
    public void setP10(BigDecimal value) {
        this.p10 = value;
    }

    /**
     * Sets the value of the p11 property.
     *
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *
     */
    public void setP11(BigDecimal value) {
        // Setting null removes P11 from the output. It does not write 0.
        this.p11 = value;
    }

}
