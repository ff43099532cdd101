package hr.obradex.xml.idobrazac30;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * <p>
 * Java class for sIDmetapodaci complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="sIDmetapodaci">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://e-porezna.porezna-uprava.hr/sheme/Metapodaci/v2-0}Naslov"/>
 *         &lt;element ref="{http://e-porezna.porezna-uprava.hr/sheme/Metapodaci/v2-0}Autor"/>
 *         &lt;element ref="{http://e-porezna.porezna-uprava.hr/sheme/Metapodaci/v2-0}Datum"/>
 *         &lt;element ref="{http://e-porezna.porezna-uprava.hr/sheme/Metapodaci/v2-0}Format"/>
 *         &lt;element ref="{http://e-porezna.porezna-uprava.hr/sheme/Metapodaci/v2-0}Jezik"/>
 *         &lt;element ref="{http://e-porezna.porezna-uprava.hr/sheme/Metapodaci/v2-0}Izvor" minOccurs="0"/>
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
@XmlType(name = "sIDmetapodaci", propOrder = {
	"naslov",
	"autor",
	"datum",
	"format",
	"jezik",
	"izvor",
	"identifikator",
	"uskladjenost",
	"tip",
	"adresant"
})
@XmlRootElement(name = "Metapodaci")
public class Metapodaci {

	// Fields are marshalled in propOrder, which mirrors the schema sequence. Reordering the list
	// produces XML that the schema would reject.
	@XmlElement(name = "Naslov", required = true)
	protected SNaslov naslov;
	@XmlElement(name = "Autor", required = true)
	protected SAutor autor;
	// The field types are the base (Temeljni) types, so subclasses known to the JAXB context may
	// appear in these slots.
	@XmlElement(name = "Datum", required = true)
	protected SDatumTemeljni datum;
	@XmlElement(name = "Format", required = true)
	protected SFormat format;
	@XmlElement(name = "Jezik", required = true)
	protected SJezik jezik;
	// Izvor is the only optional child (minOccurs 0). When it is null, the element is omitted from
	// the output.
	@XmlElement(name = "Izvor")
	protected SIzvorTemeljni izvor;
	@XmlElement(name = "Identifikator", required = true)
	protected SIdentifikatorTemeljni identifikator;
	// The field is declared with the base type, so an SUskladjenost instance can be stored here.
	@XmlElement(name = "Uskladjenost", required = true)
	protected SUskladjenostTemeljni uskladjenost;
	@XmlElement(name = "Tip", required = true)
	protected STipTemeljni tip;
	// Each required element is enforced only when schema validation is turned on. Otherwise a null
	// field is simply left out of the output.
	@XmlElement(name = "Adresant", required = true)
	protected SAdresant adresant;

	/**
	 * Gets the value of the naslov property.
	 * 
	 * @return possible object is {@link SNaslov }
	 * 
	 */
	public SNaslov getNaslov() {
		return naslov;
	}

	/**
	 * Sets the value of the naslov property.
	 * 
	 * @param value allowed object is {@link SNaslov }
	 * 
	 */
	public void setNaslov(SNaslov value) {
		this.naslov = value;
	}

	/**
	 * Gets the value of the autor property.
	 * 
	 * @return possible object is {@link SAutor }
	 * 
	 */
	public SAutor getAutor() {
		return autor;
	}

	/**
	 * Sets the value of the autor property.
	 * 
	 * @param value allowed object is {@link SAutor }
	 * 
	 */
	public void setAutor(SAutor value) {
		this.autor = value;
	}

	/**
	 * Gets the value of the datum property.
	 * 
	 * @return possible object is {@link SDatumTemeljni }
	 * 
	 */
	public SDatumTemeljni getDatum() {
		return datum;
	}

	/**
	 * Sets the value of the datum property.
	 * 
	 * @param value allowed object is {@link SDatumTemeljni }
	 * 
	 */
	public void setDatum(SDatumTemeljni value) {
		this.datum = value;
	}

	/**
	 * Gets the value of the format property.
	 * 
	 * @return possible object is {@link SFormat }
	 * 
	 */
	public SFormat getFormat() {
		return format;
	}

	/**
	 * Sets the value of the format property.
	 * 
	 * @param value allowed object is {@link SFormat }
	 * 
	 */
	public void setFormat(SFormat value) {
		this.format = value;
	}

	/**
	 * Gets the value of the jezik property.
	 * 
	 * @return possible object is {@link SJezik }
	 * 
	 */
	public SJezik getJezik() {
		return jezik;
	}

	/**
	 * Sets the value of the jezik property.
	 * 
	 * @param value allowed object is {@link SJezik }
	 * 
	 */
	public void setJezik(SJezik value) {
		this.jezik = value;
	}

	/**
	 * Gets the value of the izvor property.
	 * 
	 * @return possible object is {@link SIzvorTemeljni }
	 * 
	 */
	public SIzvorTemeljni getIzvor() {
		return izvor;
	}

	/**
	 * Sets the value of the izvor property.
	 * 
	 * @param value allowed object is {@link SIzvorTemeljni }
	 * 
	 */
	public void setIzvor(SIzvorTemeljni value) {
		this.izvor = value;
	}

	/**
	 * Gets the value of the identifikator property.
	 * 
	 * @return possible object is {@link SIdentifikatorTemeljni }
	 * 
	 */
	public SIdentifikatorTemeljni getIdentifikator() {
		return identifikator;
	}

	/**
	 * Sets the value of the identifikator property.
	 * 
	 * @param value allowed object is {@link SIdentifikatorTemeljni }
	 * 
	 */
	public void setIdentifikator(SIdentifikatorTemeljni value) {
		this.identifikator = value;
	}

	/**
	 * Gets the value of the uskladjenost property.
	 * 
	 * @return possible object is {@link SUskladjenostTemeljni }
	 * 
	 */
	public SUskladjenostTemeljni getUskladjenost() {
		return uskladjenost;
	}

	/**
	 * Sets the value of the uskladjenost property.
	 * 
	 * @param value allowed object is {@link SUskladjenostTemeljni }
	 * 
	 */
	public void setUskladjenost(SUskladjenostTemeljni value) {
		this.uskladjenost = value;
	}

	/**
	 * Gets the value of the tip property.
	 * 
	 * @return possible object is {@link STipTemeljni }
	 * 
	 */
	public STipTemeljni getTip() {
		return tip;
	}

	/**
	 * Sets the value of the tip property.
	 * 
	 * @param value allowed object is {@link STipTemeljni }
	 * 
	 */
	public void setTip(STipTemeljni value) {
		this.tip = value;
	}

	/**
	 * Gets the value of the adresant property.
	 * 
	 * @return possible object is {@link SAdresant }
	 * 
	 */
	public SAdresant getAdresant() {
		return adresant;
	}

	/**
	 * Sets the value of the adresant property.
	 * 
	 * @param value allowed object is {@link SAdresant }
	 * 
	 */
	public void setAdresant(SAdresant value) {
		this.adresant = value;
	}

}
