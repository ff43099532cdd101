package hr.obradex.xml.obrazacppo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for sPoslovniSubjektProsireno complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="sPoslovniSubjektProsireno">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;choice>
 *           &lt;element name="Naziv" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/AIP/PPO/v1-0}sGrupaNaziv" minOccurs="0"/>
 *           &lt;sequence>
 *             &lt;element name="Ime" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/AIP/PPO/v1-0}sOsobaImeOdabrani" minOccurs="0"/>
 *             &lt;element name="Prezime" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/AIP/PPO/v1-0}sOsobaPrezimeOdabrani" minOccurs="0"/>
 *             &lt;element name="PPOID" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/AIP/PPO/v1-0}sOsobaIdentifikator" minOccurs="0"/>
 *             &lt;element name="OIB" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/AIP/PPO/v1-0}sOsobaOIB" minOccurs="0"/>
 *           &lt;/sequence>
 *         &lt;/choice>
 *         &lt;element name="Adresa" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/AIP/PPO/v1-0}sAdresa"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sPoslovniSubjektProsireno", propOrder = { "naziv", "ime", "prezime", "ppoid", "oib", "adresa" })
public class SPoslovniSubjektProsireno {

	// Naziv and the Ime/Prezime/PPOID/OIB group are alternatives in a schema choice. Nothing here
	// stops both from being set, so the caller must fill only one branch.
	@XmlElement(name = "Naziv")

	protected String naziv;
	// Every name and identifier field is optional. A null field is simply omitted from the output.
	@XmlElement(name = "Ime")

	protected String ime;
	@XmlElement(name = "Prezime")

	protected String prezime;
	@XmlElement(name = "PPOID")

	protected String ppoid;
	// OIB is a plain String with no format or length check.
	@XmlElement(name = "OIB")

	protected String oib;
	// Adresa is the only required child. Leaving it null yields output that does not match the
	// schema.
	@XmlElement(name = "Adresa", required = true)

	protected SAdresa adresa;

	/**
	 * Gets the value of the naziv property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getNaziv() {
		return naziv;
	}

	/**
	 * Sets the value of the naziv property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setNaziv(String value) {
		this.naziv = value;
	}

	/**
	 * Gets the value of the ime property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getIme() {
		return ime;
	}

	/**
	 * Sets the value of the ime property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setIme(String value) {
		this.ime = value;
	}

	/**
	 * Gets the value of the prezime property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPrezime() {
		return prezime;
	}

	/**
	 * Sets the value of the prezime property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setPrezime(String value) {
		this.prezime = value;
	}

	/**
	 * Gets the value of the ppoid property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPPOID() {
		return ppoid;
	}

	/**
	 * Sets the value of the ppoid property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setPPOID(String value) {
		this.ppoid = value;
	}

	/**
	 * Gets the value of the oib property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getOIB() {
		return oib;
	}

	/**
	 * Sets the value of the oib property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setOIB(String value) {
		this.oib = value;
	}

	/**
	 * Gets the value of the adresa property.
	 * 
	 * @return possible object is {@link SAdresa }
	 * 
	 */
	public SAdresa getAdresa() {
		return adresa;
	}

	/**
	 * Sets the value of the adresa property.
	 * 
	 * @param value allowed object is {@link SAdresa }
	 * 
	 */
	public void setAdresa(SAdresa value) {
		this.adresa = value;
	}

}
