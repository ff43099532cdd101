package hr.obradex.xml.obrazacjoppd1c;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for sNaknadaZaposljavanjeInvalida complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sNaknadaZaposljavanjeInvalida", propOrder = {
    "p1",
    "p2"
})
public class SNaknadaZaposljavanjeInvalida {

  // Boxed Integer so an absent P1 stays null and is left out of the output; a primitive would
  // always write 0. The nonNegativeInteger schema type is not checked by the Java setter, so
  // negative values pass through to the XML.
  @XmlElement(name = "P1")
  @XmlSchemaType(name = "nonNegativeInteger")
  protected Integer p1;
  // Optional like P1: null omits the element. BigDecimal keeps the scale it was given, so 10.5 and
  // 10.50 serialise differently.
  @XmlElement(name = "P2")
  protected BigDecimal p2;

  /**
   * Gets the value of the p1 property.
   *  @return
   *     possible object is
   *     {@link Integer }
   *     */
  public Integer getP1() {
    return p1;
  }

  /**
   * Sets the value of the p1 property.
   * 
   * @param value
   *     allowed object is
   *     {@link Integer }
   *     */
  public void setP1(Integer value) {
    this.p1 = value;
  }

  /**
   * Gets the value of the p2 property.
   *  @return
   *     possible object is
   *     {@link BigDecimal }
   *     */
  public BigDecimal getP2() {
    return p2;
  }

  /**
   * Sets the value of the p2 property.
   * 
   * @param value
   *     allowed object is
   *     {@link BigDecimal }
   *     */
  public void setP2(BigDecimal value) {
    this.p2 = value;
  }
}
