package hr.obradex.xml.racun;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for RacunType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RacunType", namespace = "http://www.apis-it.hr/fin/2012/types/f73", propOrder = {
        "oib",
        "uSustPdv",
        "datVrijeme",
        "oznSlijed",
        "brRac",
        "pdv",
        "pnp",
        "ostaliPor",
        "iznosOslobPdv",
        "iznosMarza",
        "iznosNePodlOpor",
        "naknade",
        "iznosUkupno",
        "nacinPlac",
        "oibOper",
        "zastKod",
        "nakDost",
        "paragonBrRac",
        "specNamj"
})
public class RacunType {

    // Element order follows propOrder, which puts ParagonBrRac and SpecNamj last. Declaration
    // order has no effect on output.
    @XmlElement(name = "Oib", required = true)
    protected String oib;
    // Primitive boolean, so it has no null state: USustPdv is always written and defaults to
    // false.
    @XmlElement(name = "USustPdv", required = true)
    protected boolean uSustPdv;
    @XmlElement(name = "DatVrijeme", required = true)
    protected String datVrijeme;
    // Required enum, written by constant name, so only P or N can appear.
    @XmlElement(name = "OznSlijed", required = true)
    @XmlSchemaType(name = "string")
    protected OznakaSlijednostiType oznSlijed;
    // BrRac is held by reference, so later changes to that object appear in the marshalled output.
    @XmlElement(name = "BrRac", required = true)
    protected BrojRacunaType brRac;
    // Pdv, Pnp and OstaliPor are optional and left out of the XML while null.
    @XmlElement(name = "Pdv")
    protected PdvType pdv;
    @XmlElement(name = "Pnp")
    protected PorezNaPotrosnjuType pnp;
    @XmlElement(name = "OstaliPor")
    protected OstaliPoreziType ostaliPor;
    // Amounts are strings, so decimal places and separators are up to the caller. Nothing here
    // parses or rounds them.
    @XmlElement(name = "IznosOslobPdv")
    protected String iznosOslobPdv;
    @XmlElement(name = "IznosMarza")
    protected String iznosMarza;
    @XmlElement(name = "IznosNePodlOpor")
    protected String iznosNePodlOpor;
    @XmlElement(name = "Naknade")
    protected NaknadeType naknade;
    @XmlElement(name = "IznosUkupno", required = true)
    protected String iznosUkupno;
    // Required; @XmlSchemaType declares it as xs:string in a generated schema.
    @XmlElement(name = "NacinPlac", required = true)
    @XmlSchemaType(name = "string")
    protected NacinPlacanjaType nacinPlac;
    @XmlElement(name = "OibOper", required = true)
    protected String oibOper;
    // ZastKod is stored as given; nothing in this class computes or checks it.
    @XmlElement(name = "ZastKod", required = true)
    protected String zastKod;
    // Same as uSustPdv: NakDost defaults to false and is always present in the output.
    @XmlElement(name = "NakDost", required = true)
    protected boolean nakDost;
    // Optional; left null, ParagonBrRac is left out of the output.
    @XmlElement(name = "ParagonBrRac")
    protected String paragonBrRac;
    @XmlElement(name = "SpecNamj")
    protected String specNamj;

    /**
     * Sets the value of the oib property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setOib(String value) {
        this.oib = value;
    }

    /**
     * Sets the value of the uSustPdv property.
     *
     * @param value
     *     allowed object is
     *     {@link boolean }
     *
     */
    public void setUSustPdv(boolean value) {
        this.uSustPdv = value;
    }

    /**
     * Sets the value of the datVrijeme property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setDatVrijeme(String value) {
        this.datVrijeme = value;
    }

    /**
     * Sets the value of the oznSlijed property.
     *
     * @param value
     *     allowed object is
     *     {@link OznakaSlijednostiType }
     *
     */
    public void setOznSlijed(OznakaSlijednostiType value) {
        this.oznSlijed = value;
    }

    /**
     * Sets the value of the brRac property.
     *
     * @param value
     *     allowed object is
     *     {@link BrojRacunaType }
     *
     */
    public void setBrRac(BrojRacunaType value) {
        this.brRac = value;
    }

    /**
     * Sets the value of the pdv property.
     *
     * @param value
     *     allowed object is
     *     {@link PdvType }
     *
     */
    public void setPdv(PdvType value) {
        this.pdv = value;
    }

    /**
     * Sets the value of the iznosOslobPdv property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setIznosOslobPdv(String value) {
        this.iznosOslobPdv = value;
    }

    /**
     * Sets the value of the iznosNePodlOpor property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setIznosNePodlOpor(String value) {
        this.iznosNePodlOpor = value;
    }

    /**
     * Sets the value of the naknade property.
     *
     * @param value
     *     allowed object is
     *     {@link NaknadeType }
     *
     */
    public void setNaknade(NaknadeType value) {
        this.naknade = value;
    }

    /**
     * Gets the value of the iznosUkupno property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getIznosUkupno() {
        // Returns the stored string unchanged, and null until it is set.
        return iznosUkupno;
    }

    /**
     * Sets the value of the iznosUkupno property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setIznosUkupno(String value) {
        this.iznosUkupno = value;
    }

    /**
     * Sets the value of the nacinPlac property.
     *
     * @param value
     *     allowed object is
     *     {@link NacinPlacanjaType }
     *
     */
    public void setNacinPlac(NacinPlacanjaType value) {
        this.nacinPlac = value;
    }

    /**
     * Sets the value of the oibOper property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setOibOper(String value) {
        this.oibOper = value;
    }

    /**
     * Sets the value of the zastKod property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setZastKod(String value) {
        this.zastKod = value;
    }

    /**
     * Sets the value of the nakDost property.
     *
     * @param value
     *     allowed object is
     *     {@link boolean }
     *
     */
    public void setNakDost(boolean value) {
        this.nakDost = value;
    }

    /**
     * Sets the value of the paragonBrRac property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setParagonBrRac(String value) {
        this.paragonBrRac = value;
    }

}
