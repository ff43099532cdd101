package hr.obradex.xml.pdvobrazac40;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for sPoslovniSubjektProsireno complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="sPoslovniSubjektProsireno">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v4-0}Naziv" minOccurs="0"/>
 *         &lt;element ref="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v4-0}Ime" minOccurs="0"/>
 *         &lt;element ref="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v4-0}Prezime" minOccurs="0"/>
 *         &lt;element ref="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v4-0}OIB"/>
 *         &lt;element ref="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v4-0}SifraDjelatnosti"/>
 *         &lt;element ref="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v4-0}Adresa"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sPoslovniSubjektProsireno", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v4-0", propOrder = {
    "naziv",
    "ime",
    "prezime",
    "oib",
    "sifraDjelatnosti",
    "adresa"
})
public class SPoslovniSubjektProsireno {

    // Naziv, Ime and Prezime are optional, so a null one is simply left out; nothing here requires
    // that either a name or a personal name is given.
    @XmlElement(name = "Naziv")
    protected String naziv;
    @XmlElement(name = "Ime")
    protected String ime;
    @XmlElement(name = "Prezime")
    protected String prezime;
    // OIB, SifraDjelatnosti and Adresa are required; leaving any of them null gives output that
    // breaks the schema sequence.
    @XmlElement(name = "OIB", required = true)
    protected String oib;
    // The activity code is held as a string, so leading zeros are kept as given.
    @XmlElement(name = "SifraDjelatnosti", required = true)
    protected String sifraDjelatnosti;
    @XmlElement(name = "Adresa", required = true)
    protected SAdresa adresa;

    /**
     * Gets the value of the naziv property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNaziv() {
        return naziv;
    }

    /**
     * Sets the value of the naziv property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNaziv(String value) {
        this.naziv = value;
    }

    /**
     * Gets the value of the ime property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIme() {
        return ime;
    }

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
     * Gets the value of the prezime property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPrezime() {
        return prezime;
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
     * Gets the value of the oib property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOIB() {
        // Accessor names use OIB in capitals while the field is oib; propOrder refers to the field
        // name, so a rename must keep both in step.
        return oib;
    }

    /**
     * Sets the value of the oib property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOIB(String value) {
        this.oib = value;
    }

    /**
     * Gets the value of the sifraDjelatnosti property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSifraDjelatnosti() {
        return sifraDjelatnosti;
    }

    /**
     * Sets the value of the sifraDjelatnosti property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSifraDjelatnosti(String value) {
        this.sifraDjelatnosti = value;
    }

    /**
     * Gets the value of the adresa property.
     * 
     * @return
     *     possible object is
     *     {@link SAdresa }
     *     
     */
    public SAdresa getAdresa() {
        return adresa;
    }

    /**
     * Sets the value of the adresa property.
     * 
     * @param value
     *     allowed object is
     *     {@link SAdresa }
     *     
     */
    public void setAdresa(SAdresa value) {
        this.adresa = value;
    }

}
