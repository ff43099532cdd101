package hr.obradex.xml.opzstat1;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for sRacun complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="sRacun">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="R1" type="{http://www.w3.org/2001/XMLSchema}nonNegativeInteger"/>
 *         &lt;element name="R2" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="R3" type="{http://www.w3.org/2001/XMLSchema}date"/>
 *         &lt;element name="R4" type="{http://www.w3.org/2001/XMLSchema}date"/>
 *         &lt;element name="R5" type="{http://www.w3.org/2001/XMLSchema}nonNegativeInteger"/>
 *         &lt;element name="R6" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="R7" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="R8" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="R9" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="R10" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sRacun", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacOPZ/v1-0", propOrder = {
"r1",
"r2",
"r3",
"r4",
"r5",
"r6",
"r7",
"r8",
"r9",
"r10"
})
public class SRacun {

    // R1 and R5 are BigInteger so the schema's unbounded nonNegativeInteger fits. The type alone
    // does not reject negative values; only schema validation does.
    @XmlElement(name = "R1", required = true)
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger r1;
    @XmlElement(name = "R2", required = true)
    protected String r2;
    // The date fields are declared as String for XML and converted through Adapter2. Every
    // Calendar date field in this package uses the same adapter, so a change to Adapter2 affects
    // all of them.
    @XmlElement(name = "R3", required = true, type = String.class)
    @XmlJavaTypeAdapter(Adapter2 .class)
    @XmlSchemaType(name = "date")
    protected Calendar r3;
    @XmlElement(name = "R4", required = true, type = String.class)
    @XmlJavaTypeAdapter(Adapter2 .class)
    @XmlSchemaType(name = "date")
    protected Calendar r4;
    @XmlElement(name = "R5", required = true)
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger r5;
    // R6 to R10 are BigDecimal so xs:decimal amounts keep their exact scale; for example 12.50
    // stays 12.50 instead of becoming a binary double.
    @XmlElement(name = "R6", required = true)
    protected BigDecimal r6;
    @XmlElement(name = "R7", required = true)
    protected BigDecimal r7;
    @XmlElement(name = "R8", required = true)
    protected BigDecimal r8;
    @XmlElement(name = "R9", required = true)
    protected BigDecimal r9;
    @XmlElement(name = "R10", required = true)
    protected BigDecimal r10;

    /**
     * Gets the value of the r1 property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getR1() {
        // This returns the stored reference, so changes made through it alter this object.
        return r1;
    }

    /**
     * Sets the value of the r1 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setR1(BigInteger value) {
        this.r1 = value;
    }

    /**
     * Gets the value of the r2 property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getR2() {
        return r2;
    }

    /**
     * Sets the value of the r2 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setR2(String value) {
        this.r2 = value;
    }

    /**
     * Gets the value of the r3 property.
     * 
     * @return
     *     possible object is
     *     {@link Calendar }
     *     
     */
    public Calendar getR3() {
        // The returned Calendar is the stored instance, so calling set on it changes this object's
        // R3.
        return r3;
    }

    /**
     * Sets the value of the r3 property.
     * 
     * @param value
     *     allowed object is
     *     {@link Calendar }
     *     
     */
    public void setR3(Calendar value) {
        this.r3 = value;
    }

    /**
     * Gets the value of the r4 property.
     * 
     * @return
     *     possible object is
     *     {@link Calendar }
     *     
     */
    public Calendar getR4() {
        return r4;
    }

    /**
     * Sets the value of the r4 property.
     * 
     * @param value
     *     allowed object is
     *     {@link Calendar }
     *     
     */
    public void setR4(Calendar value) {
        this.r4 = value;
    }

    /**
     * Gets the value of the r5 property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getR5() {
        return r5;
    }

    /**
     * Sets the value of the r5 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setR5(BigInteger value) {
        this.r5 = value;
    }

    /**
     * Gets the value of the r6 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getR6() {
        return r6;
    }

    /**
     * Sets the value of the r6 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setR6(BigDecimal value) {
        this.r6 = value;
    }

    /**
     * Gets the value of the r7 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getR7() {
        return r7;
    }

    /**
     * Sets the value of the r7 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setR7(BigDecimal value) {
        this.r7 = value;
    }

    /**
     * Gets the value of the r8 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getR8() {
        return r8;
    }

    /**
     * Sets the value of the r8 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setR8(BigDecimal value) {
        this.r8 = value;
    }

    /**
     * Gets the value of the r9 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getR9() {
        return r9;
    }

    /**
     * Sets the value of the r9 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setR9(BigDecimal value) {
        this.r9 = value;
    }

    /**
     * Gets the value of the r10 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getR10() {
        return r10;
    }

    /**
     * Sets the value of the r10 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setR10(BigDecimal value) {
        this.r10 = value;
    }

}
