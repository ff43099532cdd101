package hr.obradex.xml.id1obrazac;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ObveznikTip complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ObveznikTip", propOrder = {
    "ime",
    "prezime",
    "primitak",
    "izdatak",
    "izdatakDoprinosa",
    "porezPrirez",
    "isplaceniPrimitak"
})
public class ObveznikTip {

    // propOrder fixes the element sequence Ime, Prezime, Primitak, Izdatak, IzdatakDoprinosa,
    // PorezPrirez, IsplaceniPrimitak. Reordering fields does not change it.
    @XmlElement(name = "Ime", required = true)
    protected String ime;
    @XmlElement(name = "Prezime", required = true)
    protected String prezime;
    // defaultValue "0.00" applies when an empty element is unmarshalled. It does not fill a null
    // field when marshalling.
    @XmlElement(name = "Primitak", required = true, defaultValue = "0.00")
    protected BigDecimal primitak;
    // Izdatak is optional, so a null field simply omits the element.
    @XmlElement(name = "Izdatak", defaultValue = "0.00")
    protected BigDecimal izdatak;
    @XmlElement(name = "IzdatakDoprinosa", defaultValue = "0.00")
    protected BigDecimal izdatakDoprinosa;
    // Optional nested block. When null, no PorezPrirez element is written.
    @XmlElement(name = "PorezPrirez")
    protected PorezPrirezTip porezPrirez;
    // Mandatory like Primitak. Keep the BigDecimal scale at 2, for example 100.00, if the output
    // must match the "0.00" default form.
    @XmlElement(name = "IsplaceniPrimitak", required = true, defaultValue = "0.00")
    protected BigDecimal isplaceniPrimitak;
    // The oib and oznGrOp values are attributes of Obveznik and both are required. They are
    // written as text without format checks.
    @XmlAttribute(name = "oib", required = true)
    protected String oib;
    @XmlAttribute(name = "oznGrOp", required = true)
    protected String oznGrOp;

    /**
     * Gets the value of the ime property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIme() {
        return ime;
    }

    /**
     * Sets the value of the ime property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setIme(String value) {
        this.ime = value;
    }

    /**
     * Gets the value of the prezime property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPrezime() {
        return prezime;
    }

    /**
     * Sets the value of the prezime property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPrezime(String value) {
        this.prezime = value;
    }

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

    /**
     * Gets the value of the oib property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOib() {
        return oib;
    }

    /**
     * Sets the value of the oib property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOib(String value) {
        this.oib = value;
    }

    /**
     * Gets the value of the oznGrOp property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOznGrOp() {
        return oznGrOp;
    }

    /**
     * Sets the value of the oznGrOp property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOznGrOp(String value) {
        this.oznGrOp = value;
    }

}
