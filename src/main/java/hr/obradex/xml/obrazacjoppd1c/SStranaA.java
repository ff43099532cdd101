package hr.obradex.xml.obrazacjoppd1c;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for sStranaA complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sStranaA", propOrder = {
    "datumIzvjesca",
    "oznakaIzvjesca",
    "vrstaIzvjesca",
    "podnositeljIzvjesca",
    "obveznikPlacanja",
    "brojOsoba",
    "brojRedaka",
    "predujamPoreza",
    "doprinosi",
    "isplaceniNeoporeziviPrimici",
    "kamataMO2",
    "ukupniNeoporeziviPrimici",
    "naknadaZaposljavanjeInvalida",
    "izvjesceSastavio"
})
public class SStranaA {

  // Written as a String via Adapter2 with the date schema type, so the Calendar must carry the
  // intended calendar day. The day depends on its time zone when the adapter formats it.
  @XmlElement(name = "DatumIzvjesca", required = true, type = String.class)
  @XmlJavaTypeAdapter(Adapter2.class)
  @XmlSchemaType(name = "date")
  protected Calendar datumIzvjesca;
  @XmlElement(name = "OznakaIzvjesca", required = true)
  protected String oznakaIzvjesca;
  // BigInteger, so any size is accepted here; no range check exists on the Java side.
  @XmlElement(name = "VrstaIzvjesca", required = true)
  protected BigInteger vrstaIzvjesca;
  @XmlElement(name = "PodnositeljIzvjesca", required = true)
  protected SPodnositeljIzvjesca podnositeljIzvjesca;
  // Optional, so null leaves the element out. When present it is written after
  // PodnositeljIzvjesca, as fixed by propOrder.
  @XmlElement(name = "ObveznikPlacanja")
  protected SObveznikPlacanja obveznikPlacanja;
  // Boxed Integer and Long keep an absent count as null and omit it. nonNegativeInteger is
  // declared in the schema only; the setters accept negative values.
  @XmlElement(name = "BrojOsoba")
  @XmlSchemaType(name = "nonNegativeInteger")
  protected Integer brojOsoba;
  @XmlElement(name = "BrojRedaka")
  @XmlSchemaType(name = "nonNegativeInteger")
  protected Long brojRedaka;
  @XmlElement(name = "PredujamPoreza")
  protected SPredujamPoreza predujamPoreza;
  @XmlElement(name = "Doprinosi")
  protected SDoprinosi doprinosi;
  // Optional amounts: null omits the element, while BigDecimal.ZERO writes an explicit zero. The
  // two are not equivalent in the output.
  @XmlElement(name = "IsplaceniNeoporeziviPrimici")
  protected BigDecimal isplaceniNeoporeziviPrimici;
  @XmlElement(name = "KamataMO2")
  protected BigDecimal kamataMO2;
  @XmlElement(name = "UkupniNeoporeziviPrimici")
  protected BigDecimal ukupniNeoporeziviPrimici;
  @XmlElement(name = "NaknadaZaposljavanjeInvalida")
  protected SNaknadaZaposljavanjeInvalida naknadaZaposljavanjeInvalida;
  // Required and last in the sequence; a null is not rejected here and only fails schema
  // validation.
  @XmlElement(name = "IzvjesceSastavio", required = true)
  protected SIzvjesceSastavio izvjesceSastavio;

  /**
   * Gets the value of the datumIzvjesca property.
   *  @return
   *     possible object is
   *     {@link Calendar }
   *     */
  public Calendar getDatumIzvjesca() {
    return datumIzvjesca;
  }

  /**
   * Sets the value of the datumIzvjesca property.
   * 
   * @param value
   *     allowed object is
   *     {@link Calendar }
   *     */
  public void setDatumIzvjesca(Calendar value) {
    this.datumIzvjesca = value;
  }

  /**
   * Gets the value of the oznakaIzvjesca property.
   *  @return
   *     possible object is
   *     {@link String }
   *     */
  public String getOznakaIzvjesca() {
    return oznakaIzvjesca;
  }

  /**
   * Sets the value of the oznakaIzvjesca property.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     */
  public void setOznakaIzvjesca(String value) {
    this.oznakaIzvjesca = value;
  }

  /**
   * Gets the value of the vrstaIzvjesca property.
   *  @return
   *     possible object is
   *     {@link BigInteger }
   *     */
  public BigInteger getVrstaIzvjesca() {
    return vrstaIzvjesca;
  }

  /**
   * Sets the value of the vrstaIzvjesca property.
   * 
   * @param value
   *     allowed object is
   *     {@link BigInteger }
   *     */
  public void setVrstaIzvjesca(BigInteger value) {
    this.vrstaIzvjesca = value;
  }

  /**
   * Gets the value of the podnositeljIzvjesca property.
   *  @return
   *     possible object is
   *     {@link SPodnositeljIzvjesca }
   *     */
  public SPodnositeljIzvjesca getPodnositeljIzvjesca() {
    return podnositeljIzvjesca;
  }

  /**
   * Sets the value of the podnositeljIzvjesca property.
   * 
   * @param value
   *     allowed object is
   *     {@link SPodnositeljIzvjesca }
   *     */
  public void setPodnositeljIzvjesca(SPodnositeljIzvjesca value) {
    this.podnositeljIzvjesca = value;
  }

  /**
   * Gets the value of the obveznikPlacanja property.
   *  @return
   *     possible object is
   *     {@link SObveznikPlacanja }
   *     */
  public SObveznikPlacanja getObveznikPlacanja() {
    return obveznikPlacanja;
  }
  /**
   * Sets the value of the obveznikPlacanja property.
   * 
   * @param value
   *     allowed object is
   *     {@link SObveznikPlacanja }
   *     */
  public void setObveznikPlacanja(SObveznikPlacanja value) {
    this.obveznikPlacanja = value;
  }
  /**
   * Gets the value of the brojOsoba property.
   *  @return
   *     possible object is
   *     {@link Integer }
   *     */
  public Integer getBrojOsoba() {
    return brojOsoba;
  }
  /**
   * Sets the value of the brojOsoba property.
   * 
   * @param value
   *     allowed object is
   *     {@link Integer }
   *     */
  public void setBrojOsoba(Integer value) {
    this.brojOsoba = value;
  }
  /**
   * Gets the value of the brojRedaka property.
   *  @return
   *     possible object is
   *     {@link Long }
   *     */
  public Long getBrojRedaka() {
    return brojRedaka;
  }
  /**
   * Sets the value of the brojRedaka property.
   * 
   * @param value
   *     allowed object is
   *     {@link Long }
   *     */
  public void setBrojRedaka(Long value) {
    this.brojRedaka = value;
  }
  /**
   * Gets the value of the predujamPoreza property.
   *  @return
   *     possible object is
   *     {@link SPredujamPoreza }
   *     */
  public SPredujamPoreza getPredujamPoreza() {
    return predujamPoreza;
  }
  /**
   * Sets the value of the predujamPoreza property.
   * 
   * @param value
   *     allowed object is
   *     {@link SPredujamPoreza }
   *     */
  public void setPredujamPoreza(SPredujamPoreza value) {
    this.predujamPoreza = value;
  }
  /**
   * Gets the value of the doprinosi property.
   *  @return
   *     possible object is
   *     {@link SDoprinosi }
   *     */
  public SDoprinosi getDoprinosi() {
    return doprinosi;
  }
  /**
   * Sets the value of the doprinosi property.
   * 
   * @param value
   *     allowed object is
   *     {@link SDoprinosi }
   *     */
  public void setDoprinosi(SDoprinosi value) {
    this.doprinosi = value;
  }
  /**
   * Gets the value of the isplaceniNeoporeziviPrimici property.
   *  @return
   *     possible object is
   *     {@link BigDecimal }
   *     */
  public BigDecimal getIsplaceniNeoporeziviPrimici() {
    return isplaceniNeoporeziviPrimici;
  }
  /**
   * Sets the value of the isplaceniNeoporeziviPrimici property.
   * 
   * @param value
   *     allowed object is
   *     {@link BigDecimal }
   *     */
  public void setIsplaceniNeoporeziviPrimici(BigDecimal value) {
    this.isplaceniNeoporeziviPrimici = value;
  }
  /**
   * Gets the value of the kamataMO2 property.
   *  @return
   *     possible object is
   *     {@link BigDecimal }
   *     */
  public BigDecimal getKamataMO2() {
    return kamataMO2;
  }
  /**
   * Sets the value of the kamataMO2 property.
   * 
   * @param value
   *     allowed object is
   *     {@link BigDecimal }
   *     */
  public void setKamataMO2(BigDecimal value) {
    this.kamataMO2 = value;
  }
  /**
   * Gets the value of the ukupniNeoporeziviPrimici property.
   *  @return
   *     possible object is
   *     {@link BigDecimal }
   *     */
  public BigDecimal getUkupniNeoporeziviPrimici() {
    return ukupniNeoporeziviPrimici;
  }
  /**
   * Sets the value of the ukupniNeoporeziviPrimici property.
   * 
   * @param value
   *     allowed object is
   *     {@link BigDecimal }
   *     */
  public void setUkupniNeoporeziviPrimici(BigDecimal value) {
    this.ukupniNeoporeziviPrimici = value;
  }
  /**
   * Gets the value of the naknadaZaposljavanjeInvalida property.
   *  @return
   *     possible object is
   *     {@link SNaknadaZaposljavanjeInvalida }
   *     */
  public SNaknadaZaposljavanjeInvalida getNaknadaZaposljavanjeInvalida() {
    return naknadaZaposljavanjeInvalida;
  }
  /**
   * Sets the value of the naknadaZaposljavanjeInvalida property.
   * 
   * @param value
   *     allowed object is
   *     {@link SNaknadaZaposljavanjeInvalida }
   *     */
  public void setNaknadaZaposljavanjeInvalida(SNaknadaZaposljavanjeInvalida value) {
    this.naknadaZaposljavanjeInvalida = value;
  }
  /**
   * Gets the value of the izvjesceSastavio property.
   *  @return
   *     possible object is
   *     {@link SIzvjesceSastavio }
   *     */
  public SIzvjesceSastavio getIzvjesceSastavio() {
    return izvjesceSastavio;
  }
  /**
   * Sets the value of the izvjesceSastavio property.
   * 
   * @param value
   *     allowed object is
   *     {@link SIzvjesceSastavio }
   *     */
  public void setIzvjesceSastavio(SIzvjesceSastavio value) {
    this.izvjesceSastavio = value;
  }
}
