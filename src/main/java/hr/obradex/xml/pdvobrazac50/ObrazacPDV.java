package hr.obradex.xml.pdvobrazac50;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for sObrazacPDV complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="sObrazacPDV">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://e-porezna.porezna-uprava.hr/sheme/Metapodaci/v2-0}Metapodaci"/>
 *         &lt;element name="Zaglavlje" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v5-0}sZaglavlje"/>
 *         &lt;element name="Tijelo" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v5-0}sTijelo"/>
 *       &lt;/sequence>
 *       &lt;attribute name="verzijaSheme" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" fixed="5.0" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sObrazacPDV", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v5-0", propOrder = {
    "metapodaci",
    "zaglavlje",
    "tijelo"
})
@XmlRootElement(name = "ObrazacPDV", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v5-0")
public class ObrazacPDV {

  // Metapodaci sits in its own namespace, not in the ObrazacPDV namespace. If this namespace is
  // removed, the element will not match on unmarshal.
  @XmlElement(name = "Metapodaci", namespace = "http://e-porezna.porezna-uprava.hr/sheme/Metapodaci/v2-0", required = true)
  protected Metapodaci metapodaci;
  // These elements have no namespace of their own. They take the package default, which is not set
  // in these classes.
  @XmlElement(name = "Zaglavlje", required = true)
  protected SZaglavlje zaglavlje;
  @XmlElement(name = "Tijelo", required = true)
  protected STijelo tijelo;
  // The schema marks this attribute as fixed at 5.0. The field stays null unless it is set or read
  // from input.
  @XmlAttribute(name = "verzijaSheme", required = true)
  @XmlSchemaType(name = "anySimpleType")
  protected String verzijaSheme;

  /**
   * Gets the value of the metapodaci property.
   *
   * @return possible object is
   *     {@link Metapodaci }
   *
   */
  public Metapodaci getMetapodaci() {
    return metapodaci;
  }

  /**
   * Sets the value of the metapodaci property.
   *
   * @param value allowed object is
   *              {@link Metapodaci }
   *
   */
  public void setMetapodaci(Metapodaci value) {
    this.metapodaci = value;
  }

  /**
   * Gets the value of the zaglavlje property.
   *
   * @return possible object is
   *     {@link SZaglavlje }
   *
   */
  public SZaglavlje getZaglavlje() {
    return zaglavlje;
  }

  /**
   * Sets the value of the zaglavlje property.
   *
   * @param value allowed object is
   *              {@link SZaglavlje }
   *
   */
  public void setZaglavlje(SZaglavlje value) {
    this.zaglavlje = value;
  }

  /**
   * Gets the value of the tijelo property.
   *
   * @return possible object is
   *     {@link STijelo }
   *
   */
  public STijelo getTijelo() {
    return tijelo;
  }

  /**
   * Sets the value of the tijelo property.
   *
   * @param value allowed object is
   *              {@link STijelo }
   *
   */
  public void setTijelo(STijelo value) {
    this.tijelo = value;
  }

  /**
   * Gets the value of the verzijaSheme property.
   *
   * @return possible object is
   *     {@link String }
   *
   */
  public String getVerzijaSheme() {
    // A null field is reported as "5.0", the fixed value, but only the field itself is marshalled.
    // A never-set version is therefore left out of the output, even though this getter shows 5.0.
    if (verzijaSheme == null) {
      return "5.0";
    } else {
      return verzijaSheme;
    }
  }

  /**
   * Sets the value of the verzijaSheme property.
   *
   * @param value allowed object is
   *              {@link String }
   *
   */
  public void setVerzijaSheme(String value) {
    this.verzijaSheme = value;
  }

}
