package hr.obradex.xml.obrazaczp;

import java.math.BigDecimal;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder sets the order RedBr, KodDrzave, PDVID, I1 to I4 in each delivery row.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sIsporuka", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacZP/v1-0", propOrder = { "redBr",
        "kodDrzave", "pdvid", "i1", "i2", "i3", "i4" })
public class SIsporuka {

    // Declared positiveInteger, but the BigInteger is not range-checked here; 0 or a negative
    // number is only caught by schema validation.
    @XmlElement(name = "RedBr", required = true)
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger redBr;
    // Written as a plain string taken from the TKodDrzave enum value.
    @XmlElement(name = "KodDrzave", required = true)
    @XmlSchemaType(name = "string")
    protected TKodDrzave kodDrzave;
    // The XML element is PDVID in upper case, and so are the accessors getPDVID and setPDVID.
    @XmlElement(name = "PDVID", required = true)
    protected String pdvid;
    // I1 to I4 are BigDecimal, so scale is kept as given; 1.5 and 1.50 are written differently.
    @XmlElement(name = "I1", required = true)
    protected BigDecimal i1;
    @XmlElement(name = "I2", required = true)
    protected BigDecimal i2;
    @XmlElement(name = "I3", required = true)
    protected BigDecimal i3;
    @XmlElement(name = "I4", required = true)
    protected BigDecimal i4;

    /**
     * Gets the value of the redBr property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getRedBr() {
        return redBr;
    }

    /**
     * Sets the value of the redBr property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setRedBr(BigInteger value) {
        this.redBr = value;
    }

    /**
     * Gets the value of the kodDrzave property.
     * 
     * @return
     *     possible object is
     *     {@link TKodDrzave }
     *     
     */
    public TKodDrzave getKodDrzave() {
        return kodDrzave;
    }

    /**
     * Sets the value of the kodDrzave property.
     * 
     * @param value
     *     allowed object is
     *     {@link TKodDrzave }
     *     
     */
    public void setKodDrzave(TKodDrzave value) {
        this.kodDrzave = value;
    }

    /**
     * Gets the value of the pdvid property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPDVID() {
        return pdvid;
    }

    /**
     * Sets the value of the pdvid property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPDVID(String value) {
        this.pdvid = value;
    }

    /**
     * Gets the value of the i1 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getI1() {
        return i1;
    }

    /**
     * Sets the value of the i1 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setI1(BigDecimal value) {
        this.i1 = value;
    }

    /**
     * Gets the value of the i2 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getI2() {
        return i2;
    }

    /**
     * Sets the value of the i2 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setI2(BigDecimal value) {
        this.i2 = value;
    }

    /**
     * Gets the value of the i3 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getI3() {
        return i3;
    }

    /**
     * Sets the value of the i3 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setI3(BigDecimal value) {
        this.i3 = value;
    }

    /**
     * Gets the value of the i4 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getI4() {
        return i4;
    }

    /**
     * Sets the value of the i4 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setI4(BigDecimal value) {
        this.i4 = value;
    }

}
