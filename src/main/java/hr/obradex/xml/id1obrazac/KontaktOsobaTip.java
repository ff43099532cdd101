package hr.obradex.xml.id1obrazac;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for KontaktOsobaTip complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "KontaktOsobaTip", propOrder = {
        "ime",
        "prezime",
        "telefoni",
        "email"
})
public class KontaktOsobaTip {

    // Ime, Prezime and Telefoni are marked required, but nothing here checks them. A null field is
    // simply left out when marshalling.
    @XmlElement(name = "Ime", required = true)
    protected String ime;
    @XmlElement(name = "Prezime", required = true)
    protected String prezime;
    @XmlElement(name = "Telefoni", required = true)
    protected TelefoniTip telefoni;
    // Email is optional and is always written after Telefoni, as propOrder fixes.
    @XmlElement(name = "Email")
    protected String email;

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
     * Sets the value of the telefoni property.
     *
     * @param value
     *     allowed object is
     *     {@link TelefoniTip }
     *
     */
    public void setTelefoni(TelefoniTip value) {
        // The object is stored by reference, so later changes to it still show up when this
        // contact is marshalled.
        this.telefoni = value;
    }

    /**
     * Sets the value of the email property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setEmail(String value) {
        this.email = value;
    }

}
