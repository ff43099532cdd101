package hr.obradex.xml.pdvobrazac50;

import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for sDatumTemeljni complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="sDatumTemeljni">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>dateTime">
 *       &lt;attribute ref="{http://purl.org/dc/elements/1.1/}date use="required""/>
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sDatumTemeljni", propOrder = {
    "value"
})
public class SDatumTemeljni {

  // The element text is parsed and written through Adapter1, that is, as a dateTime. A parse
  // failure there leaves this field unset.
  @XmlValue
  @XmlJavaTypeAdapter(Adapter1.class)
  protected Calendar value;
  // The attribute is literally named "dc", with no namespace.
  @XmlAttribute(name = "dc", required = true)
  protected String dc;

  /**
   * Gets the value of the value property.
   *
   * @return possible object is
   *     {@link Calendar }
   *
   */
  public Calendar getValue() {
    return value;
  }

  /**
   * Sets the value of the value property.
   *
   * @param value allowed object is
   *              {@link Calendar }
   *
   */
  public void setValue(Calendar value) {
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
    // When the field is null, the getter reports the date term, but marshalling writes no
    // attribute.
    if (dc == null) {
      return "http://purl.org/dc/elements/1.1/date";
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
