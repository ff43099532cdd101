package hr.obradex.xml.pdvobrazac50;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>Java class for sNaslovTemeljni complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="sNaslovTemeljni">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
 *       &lt;attribute ref="{http://purl.org/dc/elements/1.1/}title use="required""/>
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sNaslovTemeljni", propOrder = {
    "value"
})
public class SNaslovTemeljni {

  @XmlValue
  protected String value;
  // The attribute is literally named "dc", in no namespace.
  @XmlAttribute(name = "dc", required = true)
  protected String dc;

  /**
   * Gets the value of the value property.
   *
   * @return possible object is
   *     {@link String }
   *
   */
  public String getValue() {
    return value;
  }

  /**
   * Sets the value of the value property.
   *
   * @param value allowed object is
   *              {@link String }
   *
   */
  public void setValue(String value) {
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
    // Null falls back to the title term in the getter only. Marshalling leaves the attribute out
    // until it is set.
    if (dc == null) {
      return "http://purl.org/dc/elements/1.1/title";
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
