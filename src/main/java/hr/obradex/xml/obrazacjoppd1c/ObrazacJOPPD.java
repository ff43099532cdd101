package hr.obradex.xml.obrazacjoppd1c;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for sObrazacJOPPD complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="sObrazacJOPPD">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://e-porezna.porezna-uprava.hr/sheme/Metapodaci/v2-0}Metapodaci"/>
 *         &lt;element name="StranaA" type="{}sStranaA"/>
 *         &lt;element name="StranaB" type="{}sStranaB"/>
 *       &lt;/sequence>
 *       &lt;attribute name="verzijaSheme" use="required">
 *         &lt;simpleType>
 *           &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anySimpleType">
 *           &lt;/restriction>
 *         &lt;/simpleType>
 *       &lt;/attribute>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sObrazacJOPPD", propOrder = {
    "metapodaci",
    "stranaA",
    "stranaB"
})
@XmlRootElement(name = "ObrazacJOPPD")
public class ObrazacJOPPD {

    // Metapodaci lives in the metadata namespace while StranaA and StranaB are in no namespace.
    // Dropping the namespace here would write the element unqualified, and the schema's ref would
    // no longer match.
    @XmlElement(name = "Metapodaci", namespace = "http://e-porezna.porezna-uprava.hr/sheme/Metapodaci/v2-0", required = true)
    protected Metapodaci metapodaci;
    @XmlElement(name = "StranaA", required = true)
    protected SStranaA stranaA;
    @XmlElement(name = "StranaB", required = true)
    protected SStranaB stranaB;
    // This is an attribute, not an element, and the schema marks it required.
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
     * Gets the value of the stranaA property.
     * 
     * @return
     *     possible object is
     *     {@link SStranaA }
     *     
     */
    public SStranaA getStranaA() {
        return stranaA;
    }

    /**
     * Sets the value of the stranaA property.
     * 
     * @param value
     *     allowed object is
     *     {@link SStranaA }
     *     
     */
    public void setStranaA(SStranaA value) {
        this.stranaA = value;
    }

    /**
     * Gets the value of the stranaB property.
     * 
     * @return
     *     possible object is
     *     {@link SStranaB }
     *     
     */
    public SStranaB getStranaB() {
        return stranaB;
    }

    /**
     * Sets the value of the stranaB property.
     * 
     * @param value
     *     allowed object is
     *     {@link SStranaB }
     *     
     */
    public void setStranaB(SStranaB value) {
        this.stranaB = value;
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
        // When the attribute was never set or read, "1.1" is returned. The field itself stays
        // null, so a marshaller reading the field directly may leave the attribute out even though
        // this getter reports "1.1".
        if (verzijaSheme == null) {
            return "1.1";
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
