package hr.obradex.xml.obrazacjoppd1c;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for sPodnositeljIzvjesca complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sPodnositeljIzvjesca", propOrder = {
    "naziv",
    "ime",
    "prezime",
    "adresa",
    "email",
    "oib",
    "oznaka"
})
public class SPodnositeljIzvjesca {

  // Same leading fields as SObveznikPlacanja in the same order, plus Oznaka at the end. The two
  // types are separate and share no base class, so a change to one must be made by hand in the
  // other.
  @XmlElement(name = "Naziv")
  protected String naziv;
  @XmlElement(name = "Ime")
  protected String ime;
  @XmlElement(name = "Prezime")
  protected String prezime;
  // Required element. A null reference is accepted by the setter and only shows up as a schema
  // violation once the document is validated.
  @XmlElement(name = "Adresa", required = true)
  protected SAdresa adresa;
  @XmlElement(name = "Email", required = true)
  protected String email;
  // String, so a value like an identifier with leading zeros keeps them; nothing here checks its
  // length or content.
  @XmlElement(name = "OIB", required = true)
  protected String oib;
  // Required and last in propOrder. Appending further fields after it changes element order in the
  // output and must match the schema sequence.
  @XmlElement(name = "Oznaka", required = true)
  protected String oznaka;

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

  /**
   * Gets the value of the oznaka property.
   *  @return
   *     possible object is
   *     {@link String }
   *     */
  public String getOznaka() {
    return oznaka;
  }

  /**
   * Sets the value of the oznaka property.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     */
  public void setOznaka(String value) {
    this.oznaka = value;
  }
}
