package hr.obradex.xml.iddobrazac;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for sIDDmetapodaci complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="sIDDmetapodaci"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="Naslov" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0}sNaslovTemeljni"/&gt;
 *         &lt;element name="Autor" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0}sAutorTemeljni"/&gt;
 *         &lt;element name="Datum" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0}sDatumTemeljni"/&gt;
 *         &lt;element name="Format" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0}sFormatTemeljni"/&gt;
 *         &lt;element name="Jezik" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0}sJezikTemeljni"/&gt;
 *         &lt;element name="Identifikator" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0}sIdentifikatorTemeljni"/&gt;
 *         &lt;element name="Uskladjenost" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0}sUskladjenost"/&gt;
 *         &lt;element name="Tip" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0}sTipTemeljni"/&gt;
 *         &lt;element name="Adresant" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0}sAdresantTemeljni"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sIDDmetapodaci", propOrder = {
    "naslov",
    "autor",
    "datum",
    "format",
    "jezik",
    "identifikator",
    "uskladjenost",
    "tip",
    "adresant"
})
@XmlRootElement(name = "Metapodaci")
public class Metapodaci {

    // Each element is required, so a null field here yields a document the schema rejects, since
    // JAXB does not check this on marshal.
    @XmlElement(name = "Naslov", required = true)
    protected SNaslovTemeljni naslov;
    // Element order on output follows propOrder above, not field order, so renaming a field means
    // updating propOrder too.
    @XmlElement(name = "Autor", required = true)
    protected SAutorTemeljni autor;
    // Datum wraps a Calendar through Adapter1; the dc attribute is filled in by SDatumTemeljni's
    // getter.
    @XmlElement(name = "Datum", required = true)
    protected SDatumTemeljni datum;
    // Format carries a TFormat value, so only values of that type can be written.
    @XmlElement(name = "Format", required = true)
    protected SFormatTemeljni format;
    // Jezik carries a TJezik value, so only values of that type can be written.
    @XmlElement(name = "Jezik", required = true)
    protected SJezikTemeljni jezik;
    @XmlElement(name = "Identifikator", required = true)
    protected SIdentifikatorTemeljni identifikator;
    // SUskladjenost differs from SUskladjenostTemeljni; both are created by ObjectFactory, but
    // only this one belongs in Metapodaci.
    @XmlElement(name = "Uskladjenost", required = true)
    protected SUskladjenost uskladjenost;
    @XmlElement(name = "Tip", required = true)
    protected STipTemeljni tip;
    // Last element of the sequence; readers that expect schema order see it after Tip.
    @XmlElement(name = "Adresant", required = true)
    protected SAdresantTemeljni adresant;

    /**
     * Gets the value of the naslov property.
     * 
     * @return
     *     possible object is
     *     {@link SNaslovTemeljni }
     *     
     */
    public SNaslovTemeljni getNaslov() {
        // Returns the live object, not a copy, so changes made through it show up in this form.
        return naslov;
    }

    /**
     * Sets the value of the naslov property.
     * 
     * @param value
     *     allowed object is
     *     {@link SNaslovTemeljni }
     *     
     */
    public void setNaslov(SNaslovTemeljni value) {
        // Passing null clears the element and makes the form invalid, because Naslov is required.
        this.naslov = value;
    }

    /**
     * Gets the value of the autor property.
     * 
     * @return
     *     possible object is
     *     {@link SAutorTemeljni }
     *     
     */
    public SAutorTemeljni getAutor() {
        return autor;
    }

    /**
     * Sets the value of the autor property.
     * 
     * @param value
     *     allowed object is
     *     {@link SAutorTemeljni }
     *     
     */
    public void setAutor(SAutorTemeljni value) {
        this.autor = value;
    }

    /**
     * Gets the value of the datum property.
     * 
     * @return
     *     possible object is
     *     {@link SDatumTemeljni }
     *     
     */
    public SDatumTemeljni getDatum() {
        return datum;
    }

    /**
     * Sets the value of the datum property.
     * 
     * @param value
     *     allowed object is
     *     {@link SDatumTemeljni }
     *     
     */
    public void setDatum(SDatumTemeljni value) {
        this.datum = value;
    }

    /**
     * Gets the value of the format property.
     * 
     * @return
     *     possible object is
     *     {@link SFormatTemeljni }
     *     
     */
    public SFormatTemeljni getFormat() {
        return format;
    }

    /**
     * Sets the value of the format property.
     * 
     * @param value
     *     allowed object is
     *     {@link SFormatTemeljni }
     *     
     */
    public void setFormat(SFormatTemeljni value) {
        this.format = value;
    }

    /**
     * Gets the value of the jezik property.
     * 
     * @return
     *     possible object is
     *     {@link SJezikTemeljni }
     *     
     */
    public SJezikTemeljni getJezik() {
        return jezik;
    }

    /**
     * Sets the value of the jezik property.
     * 
     * @param value
     *     allowed object is
     *     {@link SJezikTemeljni }
     *     
     */
    public void setJezik(SJezikTemeljni value) {
        this.jezik = value;
    }

    /**
     * Gets the value of the identifikator property.
     * 
     * @return
     *     possible object is
     *     {@link SIdentifikatorTemeljni }
     *     
     */
    public SIdentifikatorTemeljni getIdentifikator() {
        return identifikator;
    }

    /**
     * Sets the value of the identifikator property.
     * 
     * @param value
     *     allowed object is
     *     {@link SIdentifikatorTemeljni }
     *     
     */
    public void setIdentifikator(SIdentifikatorTemeljni value) {
        this.identifikator = value;
    }

    /**
     * Gets the value of the uskladjenost property.
     * 
     * @return
     *     possible object is
     *     {@link SUskladjenost }
     *     
     */
    public SUskladjenost getUskladjenost() {
        return uskladjenost;
    }

    /**
     * Sets the value of the uskladjenost property.
     * 
     * @param value
     *     allowed object is
     *     {@link SUskladjenost }
     *     
     */
    public void setUskladjenost(SUskladjenost value) {
        this.uskladjenost = value;
    }

    /**
     * Gets the value of the tip property.
     * 
     * @return
     *     possible object is
     *     {@link STipTemeljni }
     *     
     */
    public STipTemeljni getTip() {
        return tip;
    }

    /**
     * Sets the value of the tip property.
     * 
     * @param value
     *     allowed object is
     *     {@link STipTemeljni }
     *     
     */
    public void setTip(STipTemeljni value) {
        this.tip = value;
    }

    /**
     * Gets the value of the adresant property.
     * 
     * @return
     *     possible object is
     *     {@link SAdresantTemeljni }
     *     
     */
    public SAdresantTemeljni getAdresant() {
        return adresant;
    }

    /**
     * Sets the value of the adresant property.
     * 
     * @param value
     *     allowed object is
     *     {@link SAdresantTemeljni }
     *     
     */
    public void setAdresant(SAdresantTemeljni value) {
        this.adresant = value;
    }

}
