package hr.obradex.xml.id1obrazac;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "identifikator",
    "isplataUGodini",
    "isplatitelj",
    "obveznici",
    "ukupno"
})
@XmlRootElement(name = "Id1")
public class Id1 {

    // These primitive int fields default to 0. An unset value is therefore written as 0 rather
    // than omitted.
    @XmlElement(name = "Identifikator")
    protected int identifikator;
    // Like Identifikator, this is always marshalled because an int cannot be null.
    @XmlElement(name = "IsplataUGodini")
    protected int isplataUGodini;
    // required = true marks the element as mandatory in the schema, but JAXB does not reject a
    // null field on marshal.
    @XmlElement(name = "Isplatitelj", required = true)
    protected IsplatiteljTip isplatitelj;
    @XmlElement(name = "Obveznici", required = true)
    protected ObvezniciTip obveznici;
    @XmlElement(name = "Ukupno", required = true)
    protected UkupnoTip ukupno;
    // The attribute is a Boolean, so "absent" stays distinct from false until read through
    // isStorno.
    @XmlAttribute(name = "storno")
    protected Boolean storno;

    /**
     * Gets the value of the identifikator property.
     * 
     */
    public int getIdentifikator() {
        return identifikator;
    }

    /**
     * Sets the value of the identifikator property.
     * 
     */
    public void setIdentifikator(int value) {
        this.identifikator = value;
    }

    /**
     * Gets the value of the isplataUGodini property.
     * 
     */
    public int getIsplataUGodini() {
        return isplataUGodini;
    }

    /**
     * Sets the value of the isplataUGodini property.
     * 
     */
    public void setIsplataUGodini(int value) {
        this.isplataUGodini = value;
    }

    /**
     * Gets the value of the isplatitelj property.
     * 
     * @return
     *     possible object is
     *     {@link IsplatiteljTip }
     *     
     */
    public IsplatiteljTip getIsplatitelj() {
        return isplatitelj;
    }

    /**
     * Sets the value of the isplatitelj property.
     * 
     * @param value
     *     allowed object is
     *     {@link IsplatiteljTip }
     *     
     */
    public void setIsplatitelj(IsplatiteljTip value) {
        this.isplatitelj = value;
    }

    /**
     * Gets the value of the obveznici property.
     * 
     * @return
     *     possible object is
     *     {@link ObvezniciTip }
     *     
     */
    public ObvezniciTip getObveznici() {
        return obveznici;
    }

    /**
     * Sets the value of the obveznici property.
     * 
     * @param value
     *     allowed object is
     *     {@link ObvezniciTip }
     *     
     */
    public void setObveznici(ObvezniciTip value) {
        this.obveznici = value;
    }

    /**
     * Gets the value of the ukupno property.
     * 
     * @return
     *     possible object is
     *     {@link UkupnoTip }
     *     
     */
    public UkupnoTip getUkupno() {
        return ukupno;
    }

    /**
     * Sets the value of the ukupno property.
     * 
     * @param value
     *     allowed object is
     *     {@link UkupnoTip }
     *     
     */
    public void setUkupno(UkupnoTip value) {
        this.ukupno = value;
    }

    /**
     * Gets the value of the storno property.
     * 
     * @return
     *     the storno value, or false if it is not set
     *     
     */
    public boolean isStorno() {
        // An absent attribute reads as false. Callers therefore cannot tell "not set" from "false"
        // through this getter.
        if (storno == null) {
            return false;
        } else {
            return storno;
        }
    }

    /**
     * Sets the value of the storno property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setStorno(Boolean value) {
        this.storno = value;
    }

}
