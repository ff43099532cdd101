package hr.obradex.xml.obrazacjoppd1c;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for sIzvjesceSastavio complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="sIzvjesceSastavio">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Ime" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Prezime" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Telefon" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Fax" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Email" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sIzvjesceSastavio", propOrder = {
    "ime",
    "prezime",
    "telefon",
    "fax",
    "email"
})
public class SIzvjesceSastavio {

    // Ime and Prezime are required. Telefon, Fax and Email are optional, and when null they are
    // omitted from the output.
    @XmlElement(name = "Ime", required = true)
    protected String ime;
    // Prezime follows Ime in propOrder. The schema sequence demands this order, so propOrder must
    // keep matching the fragment above.
    @XmlElement(name = "Prezime", required = true)
    protected String prezime;
    // The optional contact fields have minOccurs 0, so leaving them null yields valid XML.
    @XmlElement(name = "Telefon")
    protected String telefon;
    // Fax sits between Telefon and Email. An empty string is still written as an empty element,
    // while null omits it.
    @XmlElement(name = "Fax")
    protected String fax;
    // Email is free text. No address format is enforced here.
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
        // The value is stored as given, with no trimming or length check. Null removes the element
        // from the output.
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
     * Sets the value of the telefon property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setTelefon(String value) {
        // Passing null clears an earlier value, so Telefon is dropped from the next marshal.
        this.telefon = value;
    }

    /**
     * Sets the value of the fax property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setFax(String value) {
        // Passing null clears an earlier value, so Fax is dropped from the next marshal.
        this.fax = value;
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
        // Passing null clears an earlier value, so Email is dropped from the next marshal.
        this.email = value;
    }

}
