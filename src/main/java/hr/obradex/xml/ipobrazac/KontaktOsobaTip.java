package hr.obradex.xml.ipobrazac;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for KontaktOsobaTip complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "KontaktOsobaTip", propOrder = {
		"ime",
		"prezime",
		"telefoni",
		"email"
})
public class KontaktOsobaTip {

	@XmlElement(name = "Ime", required = true)
	protected String ime;
	@XmlElement(name = "Prezime", required = true)
	protected String prezime;
	@XmlElement(name = "Telefoni", required = true)
	protected TelefoniTip telefoni;
	@XmlElement(name = "Email")
	protected String email;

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
	 * Gets the value of the telefoni property.
	 *
	 * @return
	 *     possible object is
	 *     {@link TelefoniTip }
	 *
	 */
	public TelefoniTip getTelefoni() {
		return telefoni;
	}

	/**
	 * Sets the value of the telefoni property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link TelefoniTip }
	 *
	 */
	public void setTelefoni(TelefoniTip value) {
		this.telefoni = value;
	}

	/**
	 * Gets the value of the email property.
	 *
	 * @return
	 *     possible object is
	 *     {@link String }
	 *
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * Sets the value of the email property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *
	 */
	public void setEmail(String value) {
		this.email = value;
	}

}
