package hr.obradex.xml.racun;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PoslovniProstorType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PoslovniProstorType", namespace = "http://www.apis-it.hr/fin/2012/types/f73", propOrder = {
        "oib",
        "oznPoslProstora",
        "adresniPodatak",
        "radnoVrijeme",
        "datumPocetkaPrimjene",
        "oznakaZatvaranja",
        "specNamj"
})
public class PoslovniProstorType {

    // Element order in the XML follows propOrder in the class annotation. Reordering these fields
    // changes nothing on output, but editing propOrder does.
    @XmlElement(name = "Oib", required = true)
    protected String oib;
    @XmlElement(name = "OznPoslProstora", required = true)
    protected String oznPoslProstora;
    // Held by reference, so changes made to the AdresniPodatakType after setAdresniPodatak still
    // show up when this object is marshalled.
    @XmlElement(name = "AdresniPodatak", required = true)
    protected AdresniPodatakType adresniPodatak;
    // Working hours and the start date are free strings; their format is not checked here.
    @XmlElement(name = "RadnoVrijeme", required = true)
    protected String radnoVrijeme;
    @XmlElement(name = "DatumPocetkaPrimjene", required = true)
    protected String datumPocetkaPrimjene;
    // The only optional element. Left null, OznakaZatvaranja is omitted; otherwise Z is the only
    // value the enum allows.
    @XmlElement(name = "OznakaZatvaranja")
    @XmlSchemaType(name = "string")
    protected OznakaZatvaranjaType oznakaZatvaranja;
    @XmlElement(name = "SpecNamj", required = true)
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
        // Setters store values without any check, including null for required elements.
        this.oib = value;
    }

    /**
     * Gets the value of the oznPoslProstora property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getOznPoslProstora() {
        return oznPoslProstora;
    }

    /**
     * Sets the value of the oznPoslProstora property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setOznPoslProstora(String value) {
        this.oznPoslProstora = value;
    }

    /**
     * Sets the value of the adresniPodatak property.
     *
     * @param value
     *     allowed object is
     *     {@link AdresniPodatakType }
     *
     */
    public void setAdresniPodatak(AdresniPodatakType value) {
        this.adresniPodatak = value;
    }

    /**
     * Sets the value of the radnoVrijeme property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setRadnoVrijeme(String value) {
        this.radnoVrijeme = value;
    }

    /**
     * Sets the value of the datumPocetkaPrimjene property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setDatumPocetkaPrimjene(String value) {
        this.datumPocetkaPrimjene = value;
    }

    /**
     * Sets the value of the oznakaZatvaranja property.
     *
     * @param value
     *     allowed object is
     *     {@link OznakaZatvaranjaType }
     *
     */
    public void setOznakaZatvaranja(OznakaZatvaranjaType value) {
        this.oznakaZatvaranja = value;
    }

    /**
     * Sets the value of the specNamj property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setSpecNamj(String value) {
        this.specNamj = value;
    }

}
