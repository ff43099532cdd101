package hr.obradex.xml.idobrazac30;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * 				1. Zaglavlje obrasca
 * 			
 * 
 * <p>Java class for sZaglavlje complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="sZaglavlje">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="PodrucniUred" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Ispostava" type="{http://www.w3.org/2001/XMLSchema}token"/>
 *         &lt;element name="Razdoblje" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacID/v3-0}sRazdoblje"/>
 *         &lt;element name="PodnositeljZahtjeva">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;extension base="{http://e-porezna.porezna-uprava.hr/sheme/Metapodaci/v3-0}sPoslovniSubjekt">
 *                 &lt;sequence>
 *                   &lt;element name="Adresa" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacID/v3-0}sAdresaOpcine"/>
 *                 &lt;/sequence>
 *               &lt;/extension>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name="Identifikator" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@SuppressWarnings("all") @XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sZaglavlje", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacID/v3-0", 
propOrder = {
    "podrucniUred",
    "ispostava",
    "razdoblje",
    "podnositeljZahtjeva",
    "identifikator"
})
public class SZaglavlje {

    // Field order in propOrder follows the schema sequence and decides output order.
    @XmlElement(name = "PodrucniUred", 
    required = true)
    protected String podrucniUred;
    // CollapsedStringAdapter trims the token and collapses inner whitespace runs to one space on
    // reading, as xs:token requires; "  12  34 " becomes "12 34".
    @XmlElement(name = "Ispostava", 
    required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter .class)
    @XmlSchemaType(name = "token")	
    protected String ispostava;
    // Period of the form, holding the two dates.
    @XmlElement(name = "Razdoblje", 
    required = true)
    protected SRazdoblje razdoblje;
    // Submitter type is a nested class that adds Adresa after the fields inherited from
    // SPoslovniSubjekt.
    @XmlElement(name = "PodnositeljZahtjeva", 
    required = true)
    protected PodnositeljZahtjeva podnositeljZahtjeva;
    // Plain string, kept as given with no whitespace collapsing, unlike Ispostava.
    @XmlElement(name = "Identifikator", 
    required = true)
    protected String identifikator;

    /**
     * Gets the value of the podrucniUred property.
     * @return possible object is
     * {@link String }
     */
	public String getPodrucniUred() {
        return podrucniUred;
    }

    /**
     * Sets the value of the podrucniUred property.
     * @param value allowed object is
     * {@link String }
     */
	public void setPodrucniUred(String value) {
        this.podrucniUred = value;
    }

    /**
     * Gets the value of the ispostava property.
     * @return possible object is
     * {@link String }
     */
	public String getIspostava() {
        return ispostava;
    }

    /**
     * Sets the value of the ispostava property.
     * @param value allowed object is
     * {@link String }
     */
	public void setIspostava(String value) {
        this.ispostava = value;
    }

    /**
     * Gets the value of the razdoblje property.
     * @return possible object is
     * {@link SRazdoblje }
     */
	public SRazdoblje getRazdoblje() {
        return razdoblje;
    }

    /**
     * Sets the value of the razdoblje property.
     * @param value allowed object is
     * {@link SRazdoblje }
     */
	public void setRazdoblje(SRazdoblje value) {
        this.razdoblje = value;
    }

    /**
     * Gets the value of the podnositeljZahtjeva property.
     * @return possible object is
     * {@link PodnositeljZahtjeva }
     */
	public PodnositeljZahtjeva getPodnositeljZahtjeva() {
        return podnositeljZahtjeva;
    }

    /**
     * Sets the value of the podnositeljZahtjeva property.
     * @param value allowed object is
     * {@link PodnositeljZahtjeva }
     */
	public void setPodnositeljZahtjeva(PodnositeljZahtjeva value) {
        this.podnositeljZahtjeva = value;
    }

    /**
     * Gets the value of the identifikator property.
     * @return possible object is
     * {@link String }
     */
	public String getIdentifikator() {
        return identifikator;
    }

    /**
     * Sets the value of the identifikator property.
     * @param value allowed object is
     * {@link String }
     */
	public void setIdentifikator(String value) {
        this.identifikator = value;
    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;extension base="{http://e-porezna.porezna-uprava.hr/sheme/Metapodaci/v3-0}sPoslovniSubjekt">
     *       &lt;sequence>
     *         &lt;element name="Adresa" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacID/v3-0}sAdresaOpcine"/>
     *       &lt;/sequence>
     *     &lt;/extension>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @SuppressWarnings("all") @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", 
    propOrder = {
        "adresa"
    })
    public static class PodnositeljZahtjeva
        extends SPoslovniSubjekt
    {

        // The namespace is stated explicitly because the inherited part comes from another schema
        // namespace; Adresa must stay in the ObrazacID namespace.
        @XmlElement(name = "Adresa", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacID/v3-0", 
        required = true)
        protected SAdresaOpcine adresa;

        /**
         * Gets the value of the adresa property.
         * @return possible object is
         * {@link SAdresaOpcine }
         */
		public SAdresaOpcine getAdresa() {
            return adresa;
        }

        /**
         * Sets the value of the adresa property.
         * @param value allowed object is
         * {@link SAdresaOpcine }
         */
		public void setAdresa(SAdresaOpcine value) {
            this.adresa = value;
        }

    }

}
