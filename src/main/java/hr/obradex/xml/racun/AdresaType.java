package hr.obradex.xml.racun;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AdresaType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdresaType", namespace = "http://www.apis-it.hr/fin/2012/types/f73", propOrder = {
        "ulica",
        "kucniBroj",
        "kucniBrojDodatak",
        "brojPoste",
        "naselje",
        "opcina"
})
public class AdresaType {

    // Every address part is optional, so a null field is left out and the rest keep the propOrder
    // sequence.
    @XmlElement(name = "Ulica")
    protected String ulica;
    @XmlElement(name = "KucniBroj")
    protected String kucniBroj;
    // The house number suffix is kept apart from KucniBroj; both are strings, so no numeric check
    // applies.
    @XmlElement(name = "KucniBrojDodatak")
    protected String kucniBrojDodatak;
    // The postal code is a String, so leading zeros are preserved.
    @XmlElement(name = "BrojPoste")
    protected String brojPoste;
    @XmlElement(name = "Naselje")
    protected String naselje;
    @XmlElement(name = "Opcina")
    protected String opcina;

    /**
     * Sets the value of the ulica property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setUlica(String value) {
        // These setters store the value as given; no trimming, length or format check is made.
        this.ulica = value;
    }

    /**
     * Sets the value of the kucniBroj property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setKucniBroj(String value) {
        this.kucniBroj = value;
    }

    /**
     * Sets the value of the kucniBrojDodatak property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setKucniBrojDodatak(String value) {
        this.kucniBrojDodatak = value;
    }

    /**
     * Sets the value of the brojPoste property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setBrojPoste(String value) {
        this.brojPoste = value;
    }

    /**
     * Sets the value of the naselje property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setNaselje(String value) {
        this.naselje = value;
    }

    /**
     * Sets the value of the opcina property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setOpcina(String value) {
        this.opcina = value;
    }

}
