package hr.obradex.xml.pdvobrazac40;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for sTijelo complex type.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sTijelo", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v4-0", propOrder = {
    "podatak000",
    "podatak100",
    "podatak110",
    "podatak120",
    "podatak121",
    "podatak122",
    "podatak123",
    "podatak124",
    "podatak130",
    "podatak200",
    "podatak210",
    "podatak220",
    "podatak230",
    "podatak240",
    "podatak300",
    "podatak310",
    "podatak320",
    "podatak330",
    "podatak340",
    "podatak350",
    "podatak360",
    "podatak370",
    "podatak380",
    "podatak400",
    "podatak500",
    "podatak600",
    "povrat",
    "predujam",
    "ustupPovrata"
})
public class STijelo {

    // Serialized in the order fixed by propOrder on the class, not in field order; reordering the
    // propOrder list changes the element order in the produced XML.
    @XmlElement(name = "Podatak000", required = true)
    protected BigDecimal podatak000;
    // Required elements are not enforced by JAXB when marshalling; a null field is simply omitted
    // from the output.
    @XmlElement(name = "Podatak100", required = true)
    protected BigDecimal podatak100;
    @XmlElement(name = "Podatak110", required = true)
    protected BigDecimal podatak110;
    @XmlElement(name = "Podatak120", required = true)
    protected BigDecimal podatak120;
    @XmlElement(name = "Podatak121", required = true)
    protected BigDecimal podatak121;
    @XmlElement(name = "Podatak122", required = true)
    protected BigDecimal podatak122;
    @XmlElement(name = "Podatak123", required = true)
    protected BigDecimal podatak123;
    @XmlElement(name = "Podatak124", required = true)
    protected BigDecimal podatak124;
    @XmlElement(name = "Podatak130", required = true)
    protected BigDecimal podatak130;
    // Elements from Podatak200 through Podatak370 hold an SIsporuka rather than a plain amount, so
    // they nest child elements instead of a single number.
    @XmlElement(name = "Podatak200", required = true)
    protected SIsporuka podatak200;
    @XmlElement(name = "Podatak210", required = true)
    protected SIsporuka podatak210;
    @XmlElement(name = "Podatak220", required = true)
    protected SIsporuka podatak220;
    @XmlElement(name = "Podatak230", required = true)
    protected SIsporuka podatak230;
    @XmlElement(name = "Podatak240", required = true)
    protected SIsporuka podatak240;
    @XmlElement(name = "Podatak300", required = true)
    protected SIsporuka podatak300;
    @XmlElement(name = "Podatak310", required = true)
    protected SIsporuka podatak310;
    @XmlElement(name = "Podatak320", required = true)
    protected SIsporuka podatak320;
    @XmlElement(name = "Podatak330", required = true)
    protected SIsporuka podatak330;
    @XmlElement(name = "Podatak340", required = true)
    protected SIsporuka podatak340;
    @XmlElement(name = "Podatak350", required = true)
    protected SIsporuka podatak350;
    @XmlElement(name = "Podatak360", required = true)
    protected SIsporuka podatak360;
    @XmlElement(name = "Podatak370", required = true)
    protected SIsporuka podatak370;
    // From Podatak380 onward the elements return to plain BigDecimal amounts.
    @XmlElement(name = "Podatak380", required = true)
    protected BigDecimal podatak380;
    @XmlElement(name = "Podatak400", required = true)
    protected BigDecimal podatak400;
    @XmlElement(name = "Podatak500", required = true)
    protected BigDecimal podatak500;
    // Podatak600 is the last required element in the sequence; everything after it is optional.
    @XmlElement(name = "Podatak600", required = true)
    protected BigDecimal podatak600;
    // Povrat, Predujam and UstupPovrata are optional and are left out of the XML entirely when
    // null.
    @XmlElement(name = "Povrat")
    protected BigDecimal povrat;
    @XmlElement(name = "Predujam")
    protected BigDecimal predujam;
    // This is the last element in propOrder, so it is always written after every other element of
    // the body.
    @XmlElement(name = "UstupPovrata")
    protected BigDecimal ustupPovrata;

    /**
     * Gets the value of the podatak000 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getPodatak000() {
        // Returns the live field; null means the element was absent or never set.
        return podatak000;
    }

    /**
     * Sets the value of the podatak000 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setPodatak000(BigDecimal value) {
        // No validation is done here; scale and sign are written exactly as the BigDecimal holds
        // them.
        this.podatak000 = value;
    }

    /**
     * Gets the value of the podatak100 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getPodatak100() {
        return podatak100;
    }

    /**
     * Sets the value of the podatak100 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setPodatak100(BigDecimal value) {
        this.podatak100 = value;
    }

    /**
     * Gets the value of the podatak110 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getPodatak110() {
        return podatak110;
    }

    /**
     * Sets the value of the podatak110 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setPodatak110(BigDecimal value) {
        this.podatak110 = value;
    }

    /**
     * Gets the value of the podatak120 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getPodatak120() {
        return podatak120;
    }

    /**
     * Sets the value of the podatak120 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setPodatak120(BigDecimal value) {
        this.podatak120 = value;
    }

    /**
     * Gets the value of the podatak121 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getPodatak121() {
        return podatak121;
    }

    /**
     * Sets the value of the podatak121 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setPodatak121(BigDecimal value) {
        this.podatak121 = value;
    }

    /**
     * Gets the value of the podatak122 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getPodatak122() {
        return podatak122;
    }

    /**
     * Sets the value of the podatak122 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setPodatak122(BigDecimal value) {
        this.podatak122 = value;
    }

    /**
     * Gets the value of the podatak123 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getPodatak123() {
        return podatak123;
    }

    /**
     * Sets the value of the podatak123 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setPodatak123(BigDecimal value) {
        this.podatak123 = value;
    }

    /**
     * Gets the value of the podatak124 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getPodatak124() {
        return podatak124;
    }

    /**
     * Sets the value of the podatak124 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setPodatak124(BigDecimal value) {
        this.podatak124 = value;
    }

    /**
     * Gets the value of the podatak130 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getPodatak130() {
        return podatak130;
    }

    /**
     * Sets the value of the podatak130 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setPodatak130(BigDecimal value) {
        this.podatak130 = value;
    }

    /**
     * Gets the value of the podatak200 property.
     * 
     * @return
     *     possible object is
     *     {@link SIsporuka }
     *     
     */
    public SIsporuka getPodatak200() {
        // Returns the same SIsporuka instance that is held, so changes to it show up in the
        // marshalled output.
        return podatak200;
    }

    /**
     * Sets the value of the podatak200 property.
     * 
     * @param value
     *     allowed object is
     *     {@link SIsporuka }
     *     
     */
    public void setPodatak200(SIsporuka value) {
        // Stores the reference as given; the caller and this object then share the same SIsporuka.
        this.podatak200 = value;
    }

    /**
     * Gets the value of the podatak210 property.
     * 
     * @return
     *     possible object is
     *     {@link SIsporuka }
     *     
     */
    public SIsporuka getPodatak210() {
        return podatak210;
    }

    /**
     * Sets the value of the podatak210 property.
     * 
     * @param value
     *     allowed object is
     *     {@link SIsporuka }
     *     
     */
    public void setPodatak210(SIsporuka value) {
        this.podatak210 = value;
    }

    /**
     * Gets the value of the podatak220 property.
     * 
     * @return
     *     possible object is
     *     {@link SIsporuka }
     *     
     */
    public SIsporuka getPodatak220() {
        return podatak220;
    }

    /**
     * Sets the value of the podatak220 property.
     * 
     * @param value
     *     allowed object is
     *     {@link SIsporuka }
     *     
     */
    public void setPodatak220(SIsporuka value) {
        this.podatak220 = value;
    }

    /**
     * Gets the value of the podatak230 property.
     * 
     * @return
     *     possible object is
     *     {@link SIsporuka }
     *     
     */
    public SIsporuka getPodatak230() {
        return podatak230;
    }

    /**
     * Sets the value of the podatak230 property.
     * 
     * @param value
     *     allowed object is
     *     {@link SIsporuka }
     *     
     */
    public void setPodatak230(SIsporuka value) {
        this.podatak230 = value;
    }

    /**
     * Gets the value of the podatak240 property.
     * 
     * @return
     *     possible object is
     *     {@link SIsporuka }
     *     
     */
    public SIsporuka getPodatak240() {
        return podatak240;
    }

    /**
     * Sets the value of the podatak240 property.
     * 
     * @param value
     *     allowed object is
     *     {@link SIsporuka }
     *     
     */
    public void setPodatak240(SIsporuka value) {
        this.podatak240 = value;
    }

    /**
     * Gets the value of the podatak300 property.
     * 
     * @return
     *     possible object is
     *     {@link SIsporuka }
     *     
     */
    public SIsporuka getPodatak300() {
        return podatak300;
    }

    /**
     * Sets the value of the podatak300 property.
     * 
     * @param value
     *     allowed object is
     *     {@link SIsporuka }
     *     
     */
    public void setPodatak300(SIsporuka value) {
        this.podatak300 = value;
    }

    /**
     * Gets the value of the podatak310 property.
     * 
     * @return
     *     possible object is
     *     {@link SIsporuka }
     *     
     */
    public SIsporuka getPodatak310() {
        return podatak310;
    }

    /**
     * Sets the value of the podatak310 property.
     * 
     * @param value
     *     allowed object is
     *     {@link SIsporuka }
     *     
     */
    public void setPodatak310(SIsporuka value) {
        this.podatak310 = value;
    }

    /**
     * Gets the value of the podatak320 property.
     * 
     * @return
     *     possible object is
     *     {@link SIsporuka }
     *     
     */
    public SIsporuka getPodatak320() {
        return podatak320;
    }

    /**
     * Sets the value of the podatak320 property.
     * 
     * @param value
     *     allowed object is
     *     {@link SIsporuka }
     *     
     */
    public void setPodatak320(SIsporuka value) {
        this.podatak320 = value;
    }

    /**
     * Gets the value of the podatak330 property.
     * 
     * @return
     *     possible object is
     *     {@link SIsporuka }
     *     
     */
    public SIsporuka getPodatak330() {
        return podatak330;
    }

    /**
     * Sets the value of the podatak330 property.
     * 
     * @param value
     *     allowed object is
     *     {@link SIsporuka }
     *     
     */
    public void setPodatak330(SIsporuka value) {
        this.podatak330 = value;
    }

    /**
     * Gets the value of the podatak340 property.
     * 
     * @return
     *     possible object is
     *     {@link SIsporuka }
     *     
     */
    public SIsporuka getPodatak340() {
        return podatak340;
    }

    /**
     * Sets the value of the podatak340 property.
     * 
     * @param value
     *     allowed object is
     *     {@link SIsporuka }
     *     
     */
    public void setPodatak340(SIsporuka value) {
        this.podatak340 = value;
    }

    /**
     * Gets the value of the podatak350 property.
     * 
     * @return
     *     possible object is
     *     {@link SIsporuka }
     *     
     */
    public SIsporuka getPodatak350() {
        return podatak350;
    }

    /**
     * Sets the value of the podatak350 property.
     * 
     * @param value
     *     allowed object is
     *     {@link SIsporuka }
     *     
     */
    public void setPodatak350(SIsporuka value) {
        this.podatak350 = value;
    }

    /**
     * Gets the value of the podatak360 property.
     * 
     * @return
     *     possible object is
     *     {@link SIsporuka }
     *     
     */
    public SIsporuka getPodatak360() {
        return podatak360;
    }

    /**
     * Sets the value of the podatak360 property.
     * 
     * @param value
     *     allowed object is
     *     {@link SIsporuka }
     *     
     */
    public void setPodatak360(SIsporuka value) {
        this.podatak360 = value;
    }

    /**
     * Gets the value of the podatak370 property.
     * 
     * @return
     *     possible object is
     *     {@link SIsporuka }
     *     
     */
    public SIsporuka getPodatak370() {
        return podatak370;
    }

    /**
     * Sets the value of the podatak370 property.
     * 
     * @param value
     *     allowed object is
     *     {@link SIsporuka }
     *     
     */
    public void setPodatak370(SIsporuka value) {
        this.podatak370 = value;
    }

    /**
     * Gets the value of the podatak380 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getPodatak380() {
        return podatak380;
    }

    /**
     * Sets the value of the podatak380 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setPodatak380(BigDecimal value) {
        this.podatak380 = value;
    }

    /**
     * Gets the value of the podatak400 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getPodatak400() {
        return podatak400;
    }

    /**
     * Sets the value of the podatak400 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setPodatak400(BigDecimal value) {
        this.podatak400 = value;
    }

    /**
     * Gets the value of the podatak500 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getPodatak500() {
        return podatak500;
    }

    /**
     * Sets the value of the podatak500 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setPodatak500(BigDecimal value) {
        this.podatak500 = value;
    }

    /**
     * Gets the value of the podatak600 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getPodatak600() {
        return podatak600;
    }

    /**
     * Sets the value of the podatak600 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setPodatak600(BigDecimal value) {
        this.podatak600 = value;
    }

    /**
     * Gets the value of the povrat property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getPovrat() {
        // Null here means no Povrat element is present.
        return povrat;
    }

    /**
     * Sets the value of the povrat property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setPovrat(BigDecimal value) {
        // Setting null removes Povrat from the output.
        this.povrat = value;
    }

    /**
     * Gets the value of the predujam property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getPredujam() {
        return predujam;
    }

    /**
     * Sets the value of the predujam property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setPredujam(BigDecimal value) {
        this.predujam = value;
    }

    /**
     * Gets the value of the ustupPovrata property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getUstupPovrata() {
        return ustupPovrata;
    }

    /**
     * Sets the value of the ustupPovrata property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setUstupPovrata(BigDecimal value) {
        this.ustupPovrata = value;
    }

}
