package hr.obradex.xml.obrazacjoppd1c;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>Java class for sOdnosTemeljni complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sOdnosTemeljni", namespace = "http://e-porezna.porezna-uprava.hr/sheme/Metapodaci/v2-0", propOrder = {
    "value"
})
public class SOdnosTemeljni {

  // XmlValue makes this string the element text. The attribute dc sits beside it, so no child
  // elements may be added while XmlValue is used.
  @XmlValue
  protected String value;
  @XmlAttribute(name = "dc", required = true)
  protected String dc;

  /**
   * Gets the value of the value property.
   *  @return
   *     possible object is
   *     {@link String }
   *     */
  public String getValue() {
    return value;
  }

  /**
   * Sets the value of the value property.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     */
  public void setValue(String value) {
    this.value = value;
  }

  /**
   * Gets the value of the dc property.
   *  @return
   *     possible object is
   *     {@link String }
   *     */
  public String getDc() {
    // A null dc reads back as the Dublin Core relation term. The stored field stays null, so
    // serialising the field directly can differ from what this getter reports.
    if (dc == null) {
      return "http://purl.org/dc/elements/1.1/relation";
    } else {
      return dc;
    }
  }

  /**
   * Sets the value of the dc property.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     */
  public void setDc(String value) {
    this.dc = value;
  }
}
