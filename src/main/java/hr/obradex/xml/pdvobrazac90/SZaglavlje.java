package hr.obradex.xml.pdvobrazac90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for sZaglavlje complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="sZaglavlje"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="Razdoblje" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v9-0}sRazdoblje"/&gt;
 *         &lt;element name="Obveznik" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v9-0}sPoslovniSubjektProsireno"/&gt;
 *         &lt;element name="ObracunSastavio" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v9-0}sObracunSastavio"/&gt;
 *         &lt;element name="Ispostava" type="{http://www.w3.org/2001/XMLSchema}token"/&gt;
 *         &lt;element name="Napomena" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="Zastupnik" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v9-0}sZastupnik" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sZaglavlje", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v9-0", propOrder = {
    "razdoblje",
    "obveznik",
    "obracunSastavio",
    "ispostava",
    "napomena",
    "zastupnik"
})
public class SZaglavlje {

    // Razdoblje, Obveznik, ObracunSastavio and Ispostava are required by the schema above, while
    // Napomena and Zastupnik may be absent. A required field left null is simply omitted when
    // marshalling, not reported.
    @XmlElement(name = "Razdoblje", required = true)
    protected SRazdoblje razdoblje;
    @XmlElement(name = "Obveznik", required = true)
    protected SPoslovniSubjektProsireno obveznik;
    @XmlElement(name = "ObracunSastavio", required = true)
    protected SObracunSastavio obracunSastavio;
    // On unmarshal, CollapsedStringAdapter trims the token and shrinks inner runs of whitespace to
    // one space, so "  a   b " reads back as "a b". A value set here is written unchanged, so a
    // string with extra spaces does not come back equal after a round trip.
    @XmlElement(name = "Ispostava", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String ispostava;
    // Napomena is a plain string with no adapter, so its whitespace and line breaks are kept as
    // given.
    @XmlElement(name = "Napomena")
    protected String napomena;
    @XmlElement(name = "Zastupnik")
    protected SZastupnik zastupnik;

    /**
     * Gets the value of the razdoblje property.
     * 
     * @return
     *     possible object is
     *     {@link SRazdoblje }
     *     
     */
    public SRazdoblje getRazdoblje() {
        // Returns the held object, not a copy; changes made through it are part of this header
        // when it is marshalled.
        return razdoblje;
    }

    /**
     * Sets the value of the razdoblje property.
     * 
     * @param value
     *     allowed object is
     *     {@link SRazdoblje }
     *     
     */
    public void setRazdoblje(SRazdoblje value) {
        this.razdoblje = value;
    }

    /**
     * Gets the value of the obveznik property.
     * 
     * @return
     *     possible object is
     *     {@link SPoslovniSubjektProsireno }
     *     
     */
    public SPoslovniSubjektProsireno getObveznik() {
        return obveznik;
    }

    /**
     * Sets the value of the obveznik property.
     * 
     * @param value
     *     allowed object is
     *     {@link SPoslovniSubjektProsireno }
     *     
     */
    public void setObveznik(SPoslovniSubjektProsireno value) {
        this.obveznik = value;
    }

    /**
     * Gets the value of the obracunSastavio property.
     * 
     * @return
     *     possible object is
     *     {@link SObracunSastavio }
     *     
     */
    public SObracunSastavio getObracunSastavio() {
        return obracunSastavio;
    }

    /**
     * Sets the value of the obracunSastavio property.
     * 
     * @param value
     *     allowed object is
     *     {@link SObracunSastavio }
     *     
     */
    public void setObracunSastavio(SObracunSastavio value) {
        this.obracunSastavio = value;
    }

    /**
     * Gets the value of the ispostava property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIspostava() {
        return ispostava;
    }

    /**
     * Sets the value of the ispostava property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setIspostava(String value) {
        this.ispostava = value;
    }

    /**
     * Gets the value of the napomena property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNapomena() {
        return napomena;
    }

    /**
     * Sets the value of the napomena property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNapomena(String value) {
        this.napomena = value;
    }

    /**
     * Gets the value of the zastupnik property.
     * 
     * @return
     *     possible object is
     *     {@link SZastupnik }
     *     
     */
    public SZastupnik getZastupnik() {
        return zastupnik;
    }

    /**
     * Sets the value of the zastupnik property.
     * 
     * @param value
     *     allowed object is
     *     {@link SZastupnik }
     *     
     */
    public void setZastupnik(SZastupnik value) {
        this.zastupnik = value;
    }

}
