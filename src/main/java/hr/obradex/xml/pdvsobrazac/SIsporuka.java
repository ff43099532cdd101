package hr.obradex.xml.pdvsobrazac;

import java.math.BigDecimal;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * One delivery row, with children written in the order row number, country code, VAT ID, I1, I2.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sIsporuka", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDVS/v1-0", propOrder = {
    "redBr",
    "kodDrzave",
    "pdvid",
    "i1",
    "i2"
})
public class SIsporuka {

    // positiveInteger means the schema expects 1 or more; BigInteger accepts zero or negatives,
    // which only a schema check would reject.
    @XmlElement(name = "RedBr", required = true)
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger redBr;
    // Country code is written as the string form of the TKodDrzave constant.
    @XmlElement(name = "KodDrzave", required = true)
    @XmlSchemaType(name = "string")
    protected TKodDrzave kodDrzave;
    // Element name is all capitals, so the accessors are getPDVID and setPDVID, not getPdvid.
    @XmlElement(name = "PDVID", required = true)
    protected String pdvid;
    // Amounts are BigDecimal, so the scale given is kept; 100 and 100.00 are written differently.
    @XmlElement(name = "I1", required = true)
    protected BigDecimal i1;
    @XmlElement(name = "I2", required = true)
    protected BigDecimal i2;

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

}
