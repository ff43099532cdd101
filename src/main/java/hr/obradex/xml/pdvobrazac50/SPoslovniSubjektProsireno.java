package hr.obradex.xml.pdvobrazac50;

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
 *         &lt;element name="Naziv" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v5-0}tNazivOIB20R" minOccurs="0"/>
 *         &lt;element name="Ime" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v5-0}tImePrezime" minOccurs="0"/>
 *         &lt;element name="Prezime" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v5-0}tImePrezime" minOccurs="0"/>
 *         &lt;element name="OIB" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v5-0}sOIB"/>
 *         &lt;element name="SifraDjelatnosti" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v5-0}sPDVSifraDjelatnosti"/>
 *         &lt;element name="Adresa" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v5-0}sAdresa"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sPoslovniSubjektProsireno", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v5-0", propOrder = {
    "naziv",
    "ime",
    "prezime",
    "oib",
    "sifraDjelatnosti",
    "adresa"
})
public class SPoslovniSubjektProsireno {

  // Naziv, Ime and Prezime are optional (minOccurs 0). A null field here just leaves its element
  // out.
  @XmlElement(name = "Naziv")
  protected String naziv;
  @XmlElement(name = "Ime")
  protected String ime;
  @XmlElement(name = "Prezime")
  protected String prezime;
  // The element name is the upper-case "OIB", while the field and accessors are oib and
  // getOIB/setOIB. Keep the name in the annotation when renaming.
  @XmlElement(name = "OIB", required = true)
  protected String oib;
  // This is a string, so any leading zeros in the code are kept exactly.
  @XmlElement(name = "SifraDjelatnosti", required = true)
  protected String sifraDjelatnosti;
  // The nested address is written in place. The reference is shared, not copied.
  @XmlElement(name = "Adresa", required = true)
  protected SAdresa adresa;

  /**
   * Gets the value of the naziv property.
   *
   * @return possible object is
   *     {@link String }
   *
   */
  public String getNaziv() {
    return naziv;
  }

  /**
   * Sets the value of the naziv property.
   *
   * @param value allowed object is
   *              {@link String }
   *
   */
  public void setNaziv(String value) {
    this.naziv = value;
  }

  /**
   * Gets the value of the ime property.
   *
   * @return possible object is
   *     {@link String }
   *
   */
  public String getIme() {
    return ime;
  }

  /**
   * Sets the value of the ime property.
   *
   * @param value allowed object is
   *              {@link String }
   *
   */
  public void setIme(String value) {
    this.ime = value;
  }

  /**
   * Gets the value of the prezime property.
   *
   * @return possible object is
   *     {@link String }
   *
   */
  public String getPrezime() {
    return prezime;
  }

  /**
   * Sets the value of the prezime property.
   *
   * @param value allowed object is
   *              {@link String }
   *
   */
  public void setPrezime(String value) {
    this.prezime = value;
  }

  /**
   * Gets the value of the oib property.
   *
   * @return possible object is
   *     {@link String }
   *
   */
  public String getOIB() {
    // This may be null if OIB was absent from the input. Required is not enforced on read.
    return oib;
  }

  /**
   * Sets the value of the oib property.
   *
   * @param value allowed object is
   *              {@link String }
   *
   */
  public void setOIB(String value) {
    // The value is stored without any format or checksum check.
    this.oib = value;
  }

  /**
   * Gets the value of the sifraDjelatnosti property.
   *
   * @return possible object is
   *     {@link String }
   *
   */
  public String getSifraDjelatnosti() {
    return sifraDjelatnosti;
  }

  /**
   * Sets the value of the sifraDjelatnosti property.
   *
   * @param value allowed object is
   *              {@link String }
   *
   */
  public void setSifraDjelatnosti(String value) {
    this.sifraDjelatnosti = value;
  }

  /**
   * Gets the value of the adresa property.
   *
   * @return possible object is
   *     {@link SAdresa }
   *
   */
  public SAdresa getAdresa() {
    return adresa;
  }

  /**
   * Sets the value of the adresa property.
   *
   * @param value allowed object is
   *              {@link SAdresa }
   *
   */
  public void setAdresa(SAdresa value) {
    this.adresa = value;
  }

}
