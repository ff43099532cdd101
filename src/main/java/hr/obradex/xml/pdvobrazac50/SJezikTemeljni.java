package hr.obradex.xml.pdvobrazac50;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>Java class for sJezikTemeljni complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sJezikTemeljni", propOrder = {
    "value"
})
public class SJezikTemeljni {

  // The element text must be a TJezik value for this field to be filled on unmarshal.
  @XmlValue
  protected TJezik value;
  @XmlAttribute(name = "dc", required = true)
  protected String dc;

  /**
   * Gets the value of the value property.
   *
   * @return possible object is
   *     {@link TJezik }
   *
   */
  public TJezik getValue() {
    return value;
  }

  /**
   * Sets the value of the value property.
   *
   * @param value allowed object is
   *              {@link TJezik }
   *
   */
  public void setValue(TJezik value) {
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
    // Null is reported as the language term, but nothing is written unless the field was set.
    if (dc == null) {
      return "http://purl.org/dc/elements/1.1/language";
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
