package hr.obradex.xml.pdvobrazac50;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>Java class for sFormatTemeljni complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sFormatTemeljni", propOrder = {
    "value"
})
public class SFormatTemeljni {

  // The element text must match a TFormat value. JAXB does not fill the field for text it cannot
  // map.
  @XmlValue
  protected TFormat value;
  @XmlAttribute(name = "dc", required = true)
  protected String dc;

  /**
   * Gets the value of the value property.
   *
   * @return possible object is
   *     {@link TFormat }
   *
   */
  public TFormat getValue() {
    return value;
  }

  /**
   * Sets the value of the value property.
   *
   * @param value allowed object is
   *              {@link TFormat }
   *
   */
  public void setValue(TFormat value) {
    this.value = value;
  }

  /**
   * Gets the value of the dc property.
   *
   * @return possible object is
   *     {@link String }
   *
   */
  public String getDc() {
    // Null is reported as the format term. The attribute is only written if the field has been
    // set.
    if (dc == null) {
      return "http://purl.org/dc/elements/1.1/format";
    } else {
      return dc;
    }
  }

  /**
   * Sets the value of the dc property.
   *
   * @param value allowed object is
   *              {@link String }
   *
   */
  public void setDc(String value) {
    this.dc = value;
  }

}
