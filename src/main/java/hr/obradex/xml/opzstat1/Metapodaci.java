package hr.obradex.xml.opzstat1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for sOPZmetapodaci complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="sOPZmetapodaci">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://e-porezna.porezna-uprava.hr/sheme/Metapodaci/v2-0}Naslov"/>
 *         &lt;element ref="{http://e-porezna.porezna-uprava.hr/sheme/Metapodaci/v2-0}Autor"/>
 *         &lt;element ref="{http://e-porezna.porezna-uprava.hr/sheme/Metapodaci/v2-0}Datum"/>
 *         &lt;element ref="{http://e-porezna.porezna-uprava.hr/sheme/Metapodaci/v2-0}Format"/>
 *         &lt;element ref="{http://e-porezna.porezna-uprava.hr/sheme/Metapodaci/v2-0}Jezik"/>
 *         &lt;element ref="{http://e-porezna.porezna-uprava.hr/sheme/Metapodaci/v2-0}Identifikator"/>
 *         &lt;element ref="{http://e-porezna.porezna-uprava.hr/sheme/Metapodaci/v2-0}Uskladjenost"/>
 *         &lt;element ref="{http://e-porezna.porezna-uprava.hr/sheme/Metapodaci/v2-0}Tip"/>
 *         &lt;element ref="{http://e-porezna.porezna-uprava.hr/sheme/Metapodaci/v2-0}Adresant"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sOPZmetapodaci", propOrder = {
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

    // Every child is required and propOrder fixes the sequence. Adding, renaming or reordering a
    // field changes the emitted XML and must match the schema sequence.
    @XmlElement(name = "Naslov", required = true)
    protected SNaslovTemeljni naslov;
    // The required flag is only schema metadata. A null field is simply left out when marshalled,
    // so callers must set each part before writing.
    @XmlElement(name = "Autor", required = true)
    protected SAutorTemeljni autor;
    // The Datum value passes through Adapter1, so the dateTime format is decided there and not
    // here.
    @XmlElement(name = "Datum", required = true)
    protected SDatumTemeljni datum;
    // Format carries a TFormat value, so only the constants of that type can be written.
    @XmlElement(name = "Format", required = true)
    protected SFormatTemeljni format;
    // Jezik carries a TJezik value, which limits it to the languages that type defines.
    @XmlElement(name = "Jezik", required = true)
    protected SJezikTemeljni jezik;
    // Identifikator is free text with no format check in this class.
    @XmlElement(name = "Identifikator", required = true)
    protected SIdentifikatorTemeljni identifikator;
    // Uskladjenost uses SUskladjenost, unlike its siblings, which use the Temeljni wrappers. It
    // must not be swapped for SUskladjenostTemeljni.
    @XmlElement(name = "Uskladjenost", required = true)
    protected SUskladjenost uskladjenost;
    // Tip is the eighth element of the sequence. Its position is fixed by propOrder.
    @XmlElement(name = "Tip", required = true)
    protected STipTemeljni tip;
    // Adresant is the last element. Anything added after it must also be appended to propOrder.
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
