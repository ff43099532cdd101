package hr.obradex.xml.pdvobrazac50;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for sIsporuka complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="sIsporuka">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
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
@XmlType(name = "sIsporuka", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v5-0", propOrder = {
    "vrijednost",
    "porez"
})
public class SIsporuka {

  // Amounts are BigDecimal, so the scale is kept. For example, 100.00 is written as "100.00", not
  // "100".
  @XmlElement(name = "Vrijednost", required = true)
  protected BigDecimal vrijednost;
  // Both amounts are required by the schema, but a null one is simply left out of the output.
  @XmlElement(name = "Porez", required = true)
  protected BigDecimal porez;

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
    // The reference is stored as given. The type itself applies no rounding or scale.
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
