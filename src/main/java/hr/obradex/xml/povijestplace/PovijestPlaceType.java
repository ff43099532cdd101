package hr.obradex.xml.povijestplace;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for povijestPlaceType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * <complexType name="povijestPlaceType">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="oibPoslodavca" type="{http://www.fina.hr/regzap/common-types/v0.6}oibType"/>
 *         <element name="brRkpPoslodavca" type="{http://www.fina.hr/regzap/common-types/v0.6}nn" minOccurs="0"/>
 *         <element name="razdoblje" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         <element name="iznosPlace" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         <element name="iznosIsplacenePlace" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         <element name="datumIsplate" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         <element name="doprinosIStup" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         <element name="doprinosIIStup" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         <element name="osobniOdbitak" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         <element name="porez" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/>
 *         <element name="prirez" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/>
 *         <element name="ukupniPorezPrirez" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/>
 *         <element name="datumUplate" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="uplacenoIStup" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/>
 *         <element name="uplacenoIIStup" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/>
 *         <element name="uplaceniPorez" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/>
 *         <element name="uplaceniPrirez" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/>
 *         <element name="ukUplaceniPorezPrirez" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/>
 *         <element name="brSati" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/>
 *         <element name="brSatiPrekovremeno" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/>
 *         <element name="brSatiOdsutnost" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/>
 *         <element name="brSatiBolovanje" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/>
 *         <element name="brSatiKalRadVre" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/>
 *         <element name="sifraGradOpcina" type="{http://www.fina.hr/regzap/common-types/v0.6}intType"/>
 *         <element name="koeficijentPrireza" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/>
 *         <element name="dodOznakaPrim" type="{http://www.fina.hr/regzap/common-types/v0.6}intType" minOccurs="0"/>
 *         <element name="oznProsBol" type="{http://www.fina.hr/regzap/common-types/v0.6}intType" minOccurs="0"/>
 *         <element name="oznProsGodOdmor" type="{http://www.fina.hr/regzap/common-types/v0.6}intType" minOccurs="0"/>
 *         <element name="oznProsGodObracun" type="{http://www.fina.hr/regzap/common-types/v0.6}intType" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "povijestPlaceType", propOrder = {
    "oibPoslodavca",
    "brRkpPoslodavca",
    "razdoblje",
    "iznosPlace",
    "iznosIsplacenePlace",
    "datumIsplate",
    "doprinosIStup",
    "doprinosIIStup",
    "osobniOdbitak",
    "porez",
    "prirez",
    "ukupniPorezPrirez",
    "datumUplate",
    "uplacenoIStup",
    "uplacenoIIStup",
    "uplaceniPorez",
    "uplaceniPrirez",
    "ukUplaceniPorezPrirez",
    "brSati",
    "brSatiPrekovremeno",
    "brSatiOdsutnost",
    "brSatiBolovanje",
    "brSatiKalRadVre",
    "sifraGradOpcina",
    "koeficijentPrireza",
    "dodOznakaPrim",
    "oznProsBol",
    "oznProsGodOdmor",
    "oznProsGodObracun"
})
public class PovijestPlaceType {

    // Fields marked required correspond to schema elements without minOccurs 0; JAXB leaves them
    // null if the input lacked them and omits them on output if null.
    @XmlElement(required = true)
    protected String oibPoslodavca;
    // Optional number, boxed so that null can mean absent.
    protected Integer brRkpPoslodavca;
    @XmlElement(required = true)
    protected String razdoblje;
    // Money and hour amounts use BigDecimal so xs:decimal values round-trip without binary
    // rounding; compare them with compareTo, since equals also compares scale (1.0 is not equal to
    // 1.00).
    @XmlElement(required = true)
    protected BigDecimal iznosPlace;
    @XmlElement(required = true)
    protected BigDecimal iznosIsplacenePlace;
    // Dates stay unparsed strings; no format is checked here.
    @XmlElement(required = true)
    protected String datumIsplate;
    @XmlElement(required = true)
    protected BigDecimal doprinosIStup;
    @XmlElement(required = true)
    protected BigDecimal doprinosIIStup;
    @XmlElement(required = true)
    protected BigDecimal osobniOdbitak;
    // From here the BigDecimal fields are optional: null omits the element and is a normal value
    // on read, so check for null before doing arithmetic.
    protected BigDecimal porez;
    protected BigDecimal prirez;
    protected BigDecimal ukupniPorezPrirez;
    protected String datumUplate;
    protected BigDecimal uplacenoIStup;
    protected BigDecimal uplacenoIIStup;
    protected BigDecimal uplaceniPorez;
    protected BigDecimal uplaceniPrirez;
    protected BigDecimal ukUplaceniPorezPrirez;
    protected BigDecimal brSati;
    protected BigDecimal brSatiPrekovremeno;
    protected BigDecimal brSatiOdsutnost;
    protected BigDecimal brSatiBolovanje;
    protected BigDecimal brSatiKalRadVre;
    // The only primitive here: a required int that reads as 0 when absent and is always written,
    // even if never set.
    protected int sifraGradOpcina;
    // Optional coefficient; null rather than 0 when absent.
    protected BigDecimal koeficijentPrireza;
    // The remaining code fields are boxed Integers because they are optional; null omits them.
    protected Integer dodOznakaPrim;
    protected Integer oznProsBol;
    protected Integer oznProsGodOdmor;
    protected Integer oznProsGodObracun;

    /**
     * Gets the value of the oibPoslodavca property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOibPoslodavca() {
        return oibPoslodavca;
    }

    /**
     * Sets the value of the oibPoslodavca property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOibPoslodavca(String value) {
        this.oibPoslodavca = value;
    }

    /**
     * Gets the value of the brRkpPoslodavca property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getBrRkpPoslodavca() {
        return brRkpPoslodavca;
    }

    /**
     * Sets the value of the brRkpPoslodavca property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setBrRkpPoslodavca(Integer value) {
        this.brRkpPoslodavca = value;
    }

    /**
     * Gets the value of the razdoblje property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRazdoblje() {
        return razdoblje;
    }

    /**
     * Sets the value of the razdoblje property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRazdoblje(String value) {
        this.razdoblje = value;
    }

    /**
     * Gets the value of the iznosPlace property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getIznosPlace() {
        return iznosPlace;
    }

    /**
     * Sets the value of the iznosPlace property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setIznosPlace(BigDecimal value) {
        this.iznosPlace = value;
    }

    /**
     * Gets the value of the iznosIsplacenePlace property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getIznosIsplacenePlace() {
        return iznosIsplacenePlace;
    }

    /**
     * Sets the value of the iznosIsplacenePlace property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setIznosIsplacenePlace(BigDecimal value) {
        this.iznosIsplacenePlace = value;
    }

    /**
     * Gets the value of the datumIsplate property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDatumIsplate() {
        return datumIsplate;
    }

    /**
     * Sets the value of the datumIsplate property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDatumIsplate(String value) {
        this.datumIsplate = value;
    }

    /**
     * Gets the value of the doprinosIStup property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getDoprinosIStup() {
        return doprinosIStup;
    }

    /**
     * Sets the value of the doprinosIStup property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setDoprinosIStup(BigDecimal value) {
        this.doprinosIStup = value;
    }

    /**
     * Gets the value of the doprinosIIStup property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getDoprinosIIStup() {
        return doprinosIIStup;
    }

    /**
     * Sets the value of the doprinosIIStup property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setDoprinosIIStup(BigDecimal value) {
        this.doprinosIIStup = value;
    }

    /**
     * Gets the value of the osobniOdbitak property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getOsobniOdbitak() {
        return osobniOdbitak;
    }

    /**
     * Sets the value of the osobniOdbitak property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setOsobniOdbitak(BigDecimal value) {
        this.osobniOdbitak = value;
    }

    /**
     * Gets the value of the porez property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getPorez() {
        return porez;
    }

    /**
     * Sets the value of the porez property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setPorez(BigDecimal value) {
        this.porez = value;
    }

    /**
     * Gets the value of the prirez property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getPrirez() {
        return prirez;
    }

    /**
     * Sets the value of the prirez property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setPrirez(BigDecimal value) {
        this.prirez = value;
    }

    /**
     * Gets the value of the ukupniPorezPrirez property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getUkupniPorezPrirez() {
        return ukupniPorezPrirez;
    }

    /**
     * Sets the value of the ukupniPorezPrirez property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setUkupniPorezPrirez(BigDecimal value) {
        this.ukupniPorezPrirez = value;
    }

    /**
     * Gets the value of the datumUplate property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDatumUplate() {
        return datumUplate;
    }

    /**
     * Sets the value of the datumUplate property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDatumUplate(String value) {
        this.datumUplate = value;
    }

    /**
     * Gets the value of the uplacenoIStup property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getUplacenoIStup() {
        return uplacenoIStup;
    }

    /**
     * Sets the value of the uplacenoIStup property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setUplacenoIStup(BigDecimal value) {
        this.uplacenoIStup = value;
    }

    /**
     * Gets the value of the uplacenoIIStup property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getUplacenoIIStup() {
        return uplacenoIIStup;
    }

    /**
     * Sets the value of the uplacenoIIStup property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setUplacenoIIStup(BigDecimal value) {
        this.uplacenoIIStup = value;
    }

    /**
     * Gets the value of the uplaceniPorez property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getUplaceniPorez() {
        return uplaceniPorez;
    }

    /**
     * Sets the value of the uplaceniPorez property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setUplaceniPorez(BigDecimal value) {
        this.uplaceniPorez = value;
    }

    /**
     * Gets the value of the uplaceniPrirez property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getUplaceniPrirez() {
        return uplaceniPrirez;
    }

    /**
     * Sets the value of the uplaceniPrirez property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setUplaceniPrirez(BigDecimal value) {
        this.uplaceniPrirez = value;
    }

    /**
     * Gets the value of the ukUplaceniPorezPrirez property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getUkUplaceniPorezPrirez() {
        return ukUplaceniPorezPrirez;
    }

    /**
     * Sets the value of the ukUplaceniPorezPrirez property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setUkUplaceniPorezPrirez(BigDecimal value) {
        this.ukUplaceniPorezPrirez = value;
    }

    /**
     * Gets the value of the brSati property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getBrSati() {
        return brSati;
    }

    /**
     * Sets the value of the brSati property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setBrSati(BigDecimal value) {
        this.brSati = value;
    }

    /**
     * Gets the value of the brSatiPrekovremeno property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getBrSatiPrekovremeno() {
        return brSatiPrekovremeno;
    }

    /**
     * Sets the value of the brSatiPrekovremeno property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setBrSatiPrekovremeno(BigDecimal value) {
        this.brSatiPrekovremeno = value;
    }

    /**
     * Gets the value of the brSatiOdsutnost property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getBrSatiOdsutnost() {
        return brSatiOdsutnost;
    }

    /**
     * Sets the value of the brSatiOdsutnost property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setBrSatiOdsutnost(BigDecimal value) {
        this.brSatiOdsutnost = value;
    }

    /**
     * Gets the value of the brSatiBolovanje property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getBrSatiBolovanje() {
        return brSatiBolovanje;
    }

    /**
     * Sets the value of the brSatiBolovanje property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setBrSatiBolovanje(BigDecimal value) {
        this.brSatiBolovanje = value;
    }

    /**
     * Gets the value of the brSatiKalRadVre property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getBrSatiKalRadVre() {
        return brSatiKalRadVre;
    }

    /**
     * Sets the value of the brSatiKalRadVre property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setBrSatiKalRadVre(BigDecimal value) {
        this.brSatiKalRadVre = value;
    }

    /**
     * Gets the value of the sifraGradOpcina property.
     * 
     */
    public int getSifraGradOpcina() {
        // Returns 0 if the value was never set or was missing in the input.
        return sifraGradOpcina;
    }

    /**
     * Sets the value of the sifraGradOpcina property.
     * 
     */
    public void setSifraGradOpcina(int value) {
        this.sifraGradOpcina = value;
    }

    /**
     * Gets the value of the koeficijentPrireza property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getKoeficijentPrireza() {
        return koeficijentPrireza;
    }

    /**
     * Sets the value of the koeficijentPrireza property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setKoeficijentPrireza(BigDecimal value) {
        this.koeficijentPrireza = value;
    }

    /**
     * Gets the value of the dodOznakaPrim property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getDodOznakaPrim() {
        return dodOznakaPrim;
    }

    /**
     * Sets the value of the dodOznakaPrim property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setDodOznakaPrim(Integer value) {
        this.dodOznakaPrim = value;
    }

    /**
     * Gets the value of the oznProsBol property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getOznProsBol() {
        return oznProsBol;
    }

    /**
     * Sets the value of the oznProsBol property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setOznProsBol(Integer value) {
        this.oznProsBol = value;
    }

    /**
     * Gets the value of the oznProsGodOdmor property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getOznProsGodOdmor() {
        return oznProsGodOdmor;
    }

    /**
     * Sets the value of the oznProsGodOdmor property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setOznProsGodOdmor(Integer value) {
        this.oznProsGodOdmor = value;
    }

    /**
     * Gets the value of the oznProsGodObracun property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getOznProsGodObracun() {
        return oznProsGodObracun;
    }

    /**
     * Sets the value of the oznProsGodObracun property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setOznProsGodObracun(Integer value) {
        this.oznProsGodObracun = value;
    }

}
