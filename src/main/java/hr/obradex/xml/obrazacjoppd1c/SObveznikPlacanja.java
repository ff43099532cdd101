package hr.obradex.xml.obrazacjoppd1c;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for sObveznikPlacanja complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sObveznikPlacanja", propOrder = {
    "naziv",
    "ime",
    "prezime",
    "adresa",
    "email",
    "oib"
})
public class SObveznikPlacanja {

  // Naziv, Ime and Prezime are all optional, so the class does not enforce whether a name or a
  // first and last name is filled in. Any such rule has to be checked by the caller or the schema.
  @XmlElement(name = "Naziv")
  protected String naziv;
  @XmlElement(name = "Ime")
  protected String ime;
  @XmlElement(name = "Prezime")
  protected String prezime;
  // Required in the schema, yet nothing here rejects null. A null Adresa is simply not written,
  // and the resulting document fails schema validation rather than Java code.
  @XmlElement(name = "Adresa", required = true)
  protected SAdresa adresa;
  @XmlElement(name = "Email", required = true)
  protected String email;
  // Kept as a String, so leading zeros survive and no length or digit check happens here. The
  // accessor names use OIB in capitals, unlike the field.
  @XmlElement(name = "OIB", required = true)
  protected String oib;

  /**
   * Gets the value of the naziv property.
   *  @return
   *     possible object is
   *     {@link String }
   *     */
  public String getNaziv() {
    return naziv;
  }

  /**
   * Sets the value of the naziv property.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     */
  public void setNaziv(String value) {
    this.naziv = value;
  }

  /**
   * Gets the value of the ime property.
   *  @return
   *     possible object is
   *     {@link String }
   *     */
  public String getIme() {
    return ime;
  }

  /**
   * Sets the value of the ime property.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     */
  public void setIme(String value) {
    this.ime = value;
  }

  /**
   * Gets the value of the prezime property.
   *  @return
   *     possible object is
   *     {@link String }
   *     */
  public String getPrezime() {
    return prezime;
  }

  /**
   * Sets the value of the prezime property.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     */
  public void setPrezime(String value) {
    this.prezime = value;
  }

  /**
   * Gets the value of the adresa property.
   *  @return
   *     possible object is
   *     {@link SAdresa }
   *     */
  public SAdresa getAdresa() {
    return adresa;
  }

  /**
   * Sets the value of the adresa property.
   * 
   * @param value
   *     allowed object is
   *     {@link SAdresa }
   *     */
  public void setAdresa(SAdresa value) {
    this.adresa = value;
  }

  /**
   * Gets the value of the email property.
   *  @return
   *     possible object is
   *     {@link String }
   *     */
  public String getEmail() {
    return email;
  }

  /**
   * Sets the value of the email property.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     */
  public void setEmail(String value) {
    this.email = value;
  }

  /**
   * Gets the value of the oib property.
   *  @return
   *     possible object is
   *     {@link String }
   *     */
  public String getOIB() {
    return oib;
  }

  /**
   * Sets the value of the oib property.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     */
  public void setOIB(String value) {
    this.oib = value;
  }
}
