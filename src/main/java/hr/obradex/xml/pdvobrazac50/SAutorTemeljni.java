package hr.obradex.xml.pdvobrazac50;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>Java class for sAutorTemeljni complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="sAutorTemeljni">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
 *       &lt;attribute ref="{http://purl.org/dc/elements/1.1/}creator use="required""/>
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sAutorTemeljni", propOrder = {
    "value"
})
public class SAutorTemeljni {

  @XmlValue
  protected String value;
  // The Java name dc maps to an attribute literally named "dc", with no namespace. This is not the
  // dc:creator reference shown in the schema comment.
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
    // A null field is reported as the creator term, but nothing is written on marshal unless the
    // field was set.
    if (dc == null) {
      return "http://purl.org/dc/elements/1.1/creator";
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
