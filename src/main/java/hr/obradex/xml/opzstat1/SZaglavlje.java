package hr.obradex.xml.opzstat1;

import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for sZaglavlje complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="sZaglavlje">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Razdoblje" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacOPZ/v1-0}sRazdoblje"/>
 *         &lt;element name="PorezniObveznik" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacOPZ/v1-0}sPorezniObveznik"/>
 *         &lt;element name="IzvjesceSastavio" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacOPZ/v1-0}sIzvjesceSastavio"/>
 *         &lt;element name="NaDan" type="{http://www.w3.org/2001/XMLSchema}date"/>
 *         &lt;element name="NisuNaplaceniDo" type="{http://www.w3.org/2001/XMLSchema}date"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sZaglavlje", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacOPZ/v1-0", propOrder = {
"razdoblje",
"porezniObveznik",
"izvjesceSastavio",
"naDan",
"nisuNaplaceniDo"
})
public class SZaglavlje {

    // All five header elements are required. Null values are only rejected by schema validation.
    @XmlElement(name = "Razdoblje", required = true)
    protected SRazdoblje razdoblje;
    @XmlElement(name = "PorezniObveznik", required = true)
    protected SPorezniObveznik porezniObveznik;
    // IzvjesceSastavio is typed SIzvjesceSastavio; it is marshalled as a nested element.
    @XmlElement(name = "IzvjesceSastavio", required = true)
    protected SIzvjesceSastavio izvjesceSastavio;
    // NaDan and NisuNaplaceniDo map to xs:date through Adapter2, so only the date part goes to the
    // XML.
    @XmlElement(name = "NaDan", required = true, type = String.class)
    @XmlJavaTypeAdapter(Adapter2 .class)
    @XmlSchemaType(name = "date")
    protected Calendar naDan;
    @XmlElement(name = "NisuNaplaceniDo", required = true, type = String.class)
    @XmlJavaTypeAdapter(Adapter2 .class)
    @XmlSchemaType(name = "date")
    protected Calendar nisuNaplaceniDo;

    /**
     * Gets the value of the razdoblje property.
     * 
     * @return
     *     possible object is
     *     {@link SRazdoblje }
     *     
     */
    public SRazdoblje getRazdoblje() {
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
     * Gets the value of the porezniObveznik property.
     * 
     * @return
     *     possible object is
     *     {@link SPorezniObveznik }
     *     
     */
    public SPorezniObveznik getPorezniObveznik() {
        return porezniObveznik;
    }

    /**
     * Sets the value of the porezniObveznik property.
     * 
     * @param value
     *     allowed object is
     *     {@link SPorezniObveznik }
     *     
     */
    public void setPorezniObveznik(SPorezniObveznik value) {
        this.porezniObveznik = value;
    }

    /**
     * Gets the value of the izvjesceSastavio property.
     * 
     * @return
     *     possible object is
     *     {@link SIzvjesceSastavio }
     *     
     */
    public SIzvjesceSastavio getIzvjesceSastavio() {
        return izvjesceSastavio;
    }

    /**
     * Sets the value of the izvjesceSastavio property.
     * 
     * @param value
     *     allowed object is
     *     {@link SIzvjesceSastavio }
     *     
     */
    public void setIzvjesceSastavio(SIzvjesceSastavio value) {
        this.izvjesceSastavio = value;
    }

    /**
     * Gets the value of the naDan property.
     * 
     * @return
     *     possible object is
     *     {@link Calendar }
     *     
     */
    public Calendar getNaDan() {
        // The stored Calendar is returned and shared with the caller, not copied.
        return naDan;
    }

    /**
     * Sets the value of the naDan property.
     * 
     * @param value
     *     allowed object is
     *     {@link Calendar }
     *     
     */
    public void setNaDan(Calendar value) {
        this.naDan = value;
    }

    /**
     * Gets the value of the nisuNaplaceniDo property.
     * 
     * @return
     *     possible object is
     *     {@link Calendar }
     *     
     */
    public Calendar getNisuNaplaceniDo() {
        return nisuNaplaceniDo;
    }

    /**
     * Sets the value of the nisuNaplaceniDo property.
     * 
     * @param value
     *     allowed object is
     *     {@link Calendar }
     *     
     */
    public void setNisuNaplaceniDo(Calendar value) {
        this.nisuNaplaceniDo = value;
    }

}
