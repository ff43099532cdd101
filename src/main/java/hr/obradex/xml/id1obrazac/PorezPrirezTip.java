package hr.obradex.xml.id1obrazac;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PorezPrirezTip complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PorezPrirezTip", propOrder = {
    "racuni",
    "ukupno"
})
public class PorezPrirezTip {

    // Both children are required. Ukupno follows Racuni per propOrder.
    @XmlElement(name = "Racuni", required = true)
    protected RacuniTip racuni;
    // The default "0.00" is used only for an empty element on read.
    @XmlElement(name = "Ukupno", required = true, defaultValue = "0.00")
    protected BigDecimal ukupno;

    /**
     * Gets the value of the racuni property.
     * 
     * @return
     *     possible object is
     *     {@link RacuniTip }
     *     
     */
    public RacuniTip getRacuni() {
        return racuni;
    }

    /**
     * Sets the value of the racuni property.
     * 
     * @param value
     *     allowed object is
     *     {@link RacuniTip }
     *     
     */
    public void setRacuni(RacuniTip value) {
        this.racuni = value;
    }

    /**
     * Gets the value of the ukupno property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getUkupno() {
        return ukupno;
    }

    /**
     * Sets the value of the ukupno property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setUkupno(BigDecimal value) {
        this.ukupno = value;
    }

}
