package hr.obradex.xml.pdvobrazac70;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>
 * Java class for sTipTemeljni complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="sTipTemeljni">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://e-porezna.porezna-uprava.hr/sheme/TemeljniTipovi/v2-1>tTip">
 *       &lt;attribute ref="{http://purl.org/dc/elements/1.1/}type use="required""/>
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sTipTemeljni", propOrder = {
    "value"
})
public class STipTemeljni {

  // The enum forms the element text content, and the dc attribute is written next to it.
  @XmlValue
  protected TTip value;
  // The attribute is declared required, but the field itself may be null; the getter hides that by
  // returning a default, while marshalling reads the field directly.
  @XmlAttribute(name = "dc", required = true)
  protected String dc;

  /**
   * Sets the value of the value property.
   * 
   * @param value allowed object is {@link TTip }
   * 
   */
  public void setValue(TTip value) {
    // The enum constant becomes the element text through its XmlEnumValue, so
    // TTip.ELEKTRONIČKI_OBRAZAC is written as "Elektronički obrazac", not as the constant name.
    this.value = value;
  }

  /**
   * Sets the value of the dc property.
   * 
   * @param value allowed object is {@link String }
   * 
   */
  public void setDc(String value) {
    // The string goes out unchanged in the attribute named dc, and its content is not checked
    // against any list of allowed values.
    this.dc = value;
  }

}
