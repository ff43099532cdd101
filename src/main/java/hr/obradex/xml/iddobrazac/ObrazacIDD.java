package hr.obradex.xml.iddobrazac;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for sObrazacIDD complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="sObrazacIDD"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="Metapodaci" type="{http://e-porezna.porezna-uprava.hr/sheme/Metapodaci/v2-0}sIDDmetapodaci"/&gt;
 *         &lt;element name="Zaglavlje" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0}sZaglavlje"/&gt;
 *         &lt;element name="Tijelo" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0}sTijelo"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="verzijaSheme" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sObrazacIDD", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", propOrder = {
    "metapodaci",
    "zaglavlje",
    "tijelo"
})
@XmlRootElement(name = "ObrazacIDD", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0")
public class ObrazacIDD {

    // Metapodaci lives in a different namespace (Metapodaci/v2-0) from the rest of the form;
    // changing it makes readers fail to find the element.
    @XmlElement(name = "Metapodaci", namespace = "http://e-porezna.porezna-uprava.hr/sheme/Metapodaci/v2-0", required = true)
    protected Metapodaci metapodaci;
    @XmlElement(name = "Zaglavlje", required = true)
    protected SZaglavlje zaglavlje;
    @XmlElement(name = "Tijelo", required = true)
    protected STijelo tijelo;
    // Required on output, yet JAXB writes the field as stored, so a null field leaves the
    // attribute out even though the getter reports "1.0".
    @XmlAttribute(name = "verzijaSheme", required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String verzijaSheme;

    /**
     * Gets the value of the metapodaci property.
     * 
     * @return
     *     possible object is
     *     {@link Metapodaci }
     *     
     */
    public Metapodaci getMetapodaci() {
        return metapodaci;
    }

    /**
     * Sets the value of the metapodaci property.
     * 
     * @param value
     *     allowed object is
     *     {@link Metapodaci }
     *     
     */
    public void setMetapodaci(Metapodaci value) {
        this.metapodaci = value;
    }

    /**
     * Gets the value of the zaglavlje property.
     * 
     * @return
     *     possible object is
     *     {@link SZaglavlje }
     *     
     */
    public SZaglavlje getZaglavlje() {
        return zaglavlje;
    }

    /**
     * Sets the value of the zaglavlje property.
     * 
     * @param value
     *     allowed object is
     *     {@link SZaglavlje }
     *     
     */
    public void setZaglavlje(SZaglavlje value) {
        this.zaglavlje = value;
    }

    /**
     * Gets the value of the tijelo property.
     * 
     * @return
     *     possible object is
     *     {@link STijelo }
     *     
     */
    public STijelo getTijelo() {
        return tijelo;
    }

    /**
     * Sets the value of the tijelo property.
     * 
     * @param value
     *     allowed object is
     *     {@link STijelo }
     *     
     */
    public void setTijelo(STijelo value) {
        this.tijelo = value;
    }

    /**
     * Gets the value of the verzijaSheme property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVerzijaSheme() {
        // Default taken when the attribute was never set or was absent in the input; the field
        // itself stays null.
        if (verzijaSheme == null) {
            return "1.0";
        } else {
            return verzijaSheme;
        }
    }

    /**
     * Sets the value of the verzijaSheme property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVerzijaSheme(String value) {
        this.verzijaSheme = value;
    }

}
