package hr.obradex.xml.pdvobrazac40;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for sIsporuka complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="sIsporuka">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Vrijednost" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="Porez" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sIsporuka", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v4-0", propOrder = {
    "vrijednost",
    "porez"
})
public class SIsporuka {

    // Both amounts are required decimals; BigDecimal keeps the scale given, so 100.50 is written
    // as 100.50 and not as 100.5.
    @XmlElement(name = "Vrijednost", required = true)
    protected BigDecimal vrijednost;
    // No rounding or relation to Vrijednost is enforced here; the tax amount is stored exactly as
    // set.
    @XmlElement(name = "Porez", required = true)
    protected BigDecimal porez;

    /**
     * Gets the value of the vrijednost property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getVrijednost() {
        return vrijednost;
    }

    /**
     * Sets the value of the vrijednost property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setVrijednost(BigDecimal value) {
        this.vrijednost = value;
    }

    /**
     * Gets the value of the porez property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getPorez() {
        return porez;
    }

    /**
     * Sets the value of the porez property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setPorez(BigDecimal value) {
        this.porez = value;
    }

}
