package hr.obradex.xml.pdvobrazac50;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for sIsporukaProsireno complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="sIsporukaProsireno">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="PorezNeOdb" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v5-0}tIznos"/>
 *         &lt;element name="Vrijednost" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v5-0}tIznos"/>
 *         &lt;element name="Porez" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v5-0}tIznos"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sIsporukaProsireno", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v5-0", propOrder = {
    "porezNeOdb",
    "vrijednost",
    "porez"
})
public class SIsporukaProsireno {

  // PorezNeOdb comes first in propOrder, ahead of Vrijednost and Porez. The output element order
  // depends on this.
  @XmlElement(name = "PorezNeOdb", required = true)
  protected BigDecimal porezNeOdb;
  @XmlElement(name = "Vrijednost", required = true)
  protected BigDecimal vrijednost;
  // All three amounts are BigDecimal, so the written text keeps each value's scale.
  @XmlElement(name = "Porez", required = true)
  protected BigDecimal porez;

  /**
   * Gets the value of the porezNeOdb property.
   *
   * @return possible object is
   *     {@link BigDecimal }
   *
   */
  public BigDecimal getPorezNeOdb() {
    return porezNeOdb;
  }

  /**
   * Sets the value of the porezNeOdb property.
   *
   * @param value allowed object is
   *              {@link BigDecimal }
   *
   */
  public void setPorezNeOdb(BigDecimal value) {
    // Null is accepted. The element is then left out, although it is marked as required.
    this.porezNeOdb = value;
  }

  /**
   * Gets the value of the vrijednost property.
   *
   * @return possible object is
   *     {@link BigDecimal }
   *
   */
  public BigDecimal getVrijednost() {
    return vrijednost;
  }

  /**
   * Sets the value of the vrijednost property.
   *
   * @param value allowed object is
   *              {@link BigDecimal }
   *
   */
  public void setVrijednost(BigDecimal value) {
    // The value is stored as given, with no rounding or check of scale.
    this.vrijednost = value;
  }

  /**
   * Gets the value of the porez property.
   *
   * @return possible object is
   *     {@link BigDecimal }
   *
   */
  public BigDecimal getPorez() {
    return porez;
  }

  /**
   * Sets the value of the porez property.
   *
   * @param value allowed object is
   *              {@link BigDecimal }
   *
   */
  public void setPorez(BigDecimal value) {
    this.porez = value;
  }

}
