package hr.obradex.xml.idobrazac30;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 				Ukupno
 * 			
 * 
 * <p>Java class for sUkupno complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="sUkupno">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Poreza" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="Prireza" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="Ukupno" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@SuppressWarnings("all") @XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sUkupno", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacID/v3-0", 
propOrder = {
    "poreza",
    "prireza",
    "ukupno"
})
public class SUkupno {

    // These elements carry no required flag here, unlike the schema fragment above, so a null
    // field is simply left out when written.
    @XmlElement(name = "Poreza")
    protected BigDecimal poreza;
    @XmlElement(name = "Prireza")
    protected BigDecimal prireza;
    // Ukupno holds the overall total; nothing in this class computes it from Poreza and Prireza,
    // so callers must keep them consistent.
    @XmlElement(name = "Ukupno")
    protected BigDecimal ukupno;

    /**
     * Gets the value of the poreza property.
     * @return possible object is
     * {@link BigDecimal }
     */
	public BigDecimal getPoreza() {
        return poreza;
    }

    /**
     * Sets the value of the poreza property.
     * @param value allowed object is
     * {@link BigDecimal }
     */
	public void setPoreza(BigDecimal value) {
        this.poreza = value;
    }

    /**
     * Gets the value of the prireza property.
     * @return possible object is
     * {@link BigDecimal }
     */
	public BigDecimal getPrireza() {
        return prireza;
    }

    /**
     * Sets the value of the prireza property.
     * @param value allowed object is
     * {@link BigDecimal }
     */
	public void setPrireza(BigDecimal value) {
        this.prireza = value;
    }

    /**
     * Gets the value of the ukupno property.
     * @return possible object is
     * {@link BigDecimal }
     */
	public BigDecimal getUkupno() {
        return ukupno;
    }

    /**
     * Sets the value of the ukupno property.
     * @param value allowed object is
     * {@link BigDecimal }
     */
	public void setUkupno(BigDecimal value) {
        this.ukupno = value;
    }

}
