package hr.obradex.xml.id1obrazac;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for UkupnoTip complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UkupnoTip", propOrder = {
    "primitak",
    "izdatak",
    "izdatakDoprinosa",
    "porezPrirez",
    "isplaceniPrimitak"
})
public class UkupnoTip {

    // These are the totals, in the same element order as ObveznikTip minus the name fields. The
    // default "0.00" applies only on unmarshal of an empty element.
    @XmlElement(name = "Primitak", required = true, defaultValue = "0.00")
    protected BigDecimal primitak;
    // Optional; a null field omits Izdatak.
    @XmlElement(name = "Izdatak", defaultValue = "0.00")
    protected BigDecimal izdatak;
    @XmlElement(name = "IzdatakDoprinosa", defaultValue = "0.00")
    protected BigDecimal izdatakDoprinosa;
    // An optional nested PorezPrirez block, the same type used per Obveznik.
    @XmlElement(name = "PorezPrirez")
    protected PorezPrirezTip porezPrirez;
    // Required, but a null field is still not rejected by this class on marshal.
    @XmlElement(name = "IsplaceniPrimitak", required = true, defaultValue = "0.00")
    protected BigDecimal isplaceniPrimitak;

    /**
     * Gets the value of the primitak property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getPrimitak() {
        return primitak;
    }

    /**
     * Sets the value of the primitak property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setPrimitak(BigDecimal value) {
        this.primitak = value;
    }

    /**
     * Gets the value of the izdatak property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getIzdatak() {
        return izdatak;
    }

    /**
     * Sets the value of the izdatak property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setIzdatak(BigDecimal value) {
        this.izdatak = value;
    }

    /**
     * Gets the value of the izdatakDoprinosa property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getIzdatakDoprinosa() {
        return izdatakDoprinosa;
    }

    /**
     * Sets the value of the izdatakDoprinosa property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setIzdatakDoprinosa(BigDecimal value) {
        this.izdatakDoprinosa = value;
    }

    /**
     * Gets the value of the porezPrirez property.
     * 
     * @return
     *     possible object is
     *     {@link PorezPrirezTip }
     *     
     */
    public PorezPrirezTip getPorezPrirez() {
        return porezPrirez;
    }

    /**
     * Sets the value of the porezPrirez property.
     * 
     * @param value
     *     allowed object is
     *     {@link PorezPrirezTip }
     *     
     */
    public void setPorezPrirez(PorezPrirezTip value) {
        this.porezPrirez = value;
    }

    /**
     * Gets the value of the isplaceniPrimitak property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getIsplaceniPrimitak() {
        return isplaceniPrimitak;
    }

    /**
     * Sets the value of the isplaceniPrimitak property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setIsplaceniPrimitak(BigDecimal value) {
        this.isplaceniPrimitak = value;
    }

}
