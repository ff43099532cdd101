package hr.obradex.xml.opzstat1;

import java.math.BigDecimal;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for sKupac complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="sKupac">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="K1" type="{http://www.w3.org/2001/XMLSchema}nonNegativeInteger"/>
 *         &lt;element name="K2" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *         &lt;element name="K3" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="K4" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="K5" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="K6" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="K7" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="K8" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="K9" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="Racuni" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacOPZ/v1-0}sRacuni"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sKupac", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacOPZ/v1-0", propOrder = {
    "k1",
    "k2",
    "k3",
    "k4",
    "k5",
    "k6",
    "k7",
    "k8",
    "k9",
    "racuni"
})
public class SKupac {

    // K1 is a nonNegativeInteger held as BigInteger. No sign check is done here, so a negative
    // value would still be written.
    @XmlElement(name = "K1", required = true)
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger k1;
    // K2 is a primitive int without a required flag. Zero cannot be told apart from unset, and it
    // is always marshalled.
    @XmlElement(name = "K2")
    @XmlSchemaType(name = "integer")
    protected int k2;
    // K3 and K4 are required strings with no format checks.
    @XmlElement(name = "K3", required = true)
    protected String k3;
    @XmlElement(name = "K4", required = true)
    protected String k4;
    // K5 to K9 are BigDecimal, so the scale is kept as given. For example, 10.5 and 10.50
    // serialize differently.
    @XmlElement(name = "K5", required = true)
    protected BigDecimal k5;
    @XmlElement(name = "K6", required = true)
    protected BigDecimal k6;
    @XmlElement(name = "K7", required = true)
    protected BigDecimal k7;
    @XmlElement(name = "K8", required = true)
    protected BigDecimal k8;
    @XmlElement(name = "K9", required = true)
    protected BigDecimal k9;
    // Racuni nests this buyer's invoices. It must be set, or the required element goes missing.
    @XmlElement(name = "Racuni", required = true)
    protected SRacuni racuni;

    /**
     * Gets the value of the k1 property.
     *
     * @return
     *     possible object is
     *     {@link BigInteger }
     *
     */
    public BigInteger getK1() {
        return k1;
    }

    /**
     * Sets the value of the k1 property.
     *
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *
     */
    public void setK1(BigInteger value) {
        this.k1 = value;
    }

    /**
     * Gets the value of the k2 property.
     *
     */
    public int getK2() {
        // K2 returns 0 when it was never set or absent on read, because the field is a primitive.
        return k2;
    }

    /**
     * Sets the value of the k2 property.
     *
     */
    public void setK2(int value) {
        this.k2 = value;
    }

    /**
     * Gets the value of the k3 property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getK3() {
        return k3;
    }

    /**
     * Sets the value of the k3 property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setK3(String value) {
        this.k3 = value;
    }

    /**
     * Gets the value of the k4 property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getK4() {
        return k4;
    }

    /**
     * Sets the value of the k4 property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setK4(String value) {
        this.k4 = value;
    }

    /**
     * Gets the value of the k5 property.
     *
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *
     */
    public BigDecimal getK5() {
        return k5;
    }

    /**
     * Sets the value of the k5 property.
     *
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *
     */
    public void setK5(BigDecimal value) {
        this.k5 = value;
    }

    /**
     * Gets the value of the k6 property.
     *
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *
     */
    public BigDecimal getK6() {
        return k6;
    }

    /**
     * Sets the value of the k6 property.
     *
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *
     */
    public void setK6(BigDecimal value) {
        this.k6 = value;
    }

    /**
     * Gets the value of the k7 property.
     *
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *
     */
    public BigDecimal getK7() {
        return k7;
    }

    /**
     * Sets the value of the k7 property.
     *
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *
     */
    public void setK7(BigDecimal value) {
        this.k7 = value;
    }

    /**
     * Gets the value of the k8 property.
     *
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *
     */
    public BigDecimal getK8() {
        return k8;
    }

    /**
     * Sets the value of the k8 property.
     *
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *
     */
    public void setK8(BigDecimal value) {
        this.k8 = value;
    }

    /**
     * Gets the value of the k9 property.
     *
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *
     */
    public BigDecimal getK9() {
        return k9;
    }

    /**
     * Sets the value of the k9 property.
     *
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *
     */
    public void setK9(BigDecimal value) {
        this.k9 = value;
    }

    /**
     * Gets the value of the racuni property.
     *
     * @return
     *     possible object is
     *     {@link SRacuni }
     *
     */
    public SRacuni getRacuni() {
        return racuni;
    }

    /**
     * Sets the value of the racuni property.
     *
     * @param value
     *     allowed object is
     *     {@link SRacuni }
     *
     */
    public void setRacuni(SRacuni value) {
        this.racuni = value;
    }

}
