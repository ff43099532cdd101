package hr.obradex.xml.obrazacjoppd1c;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>Java class for sNaslovTemeljni complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sNaslovTemeljni", namespace = "http://e-porezna.porezna-uprava.hr/sheme/Metapodaci/v2-0", propOrder = {
    "value"
})
public class SNaslovTemeljni {

  // XmlValue makes this string the element's text content, which is why the type has no child
  // elements and propOrder lists only value.
  @XmlValue
  protected String value;
  // Marked required, but a null field is left null rather than replaced; only getDc substitutes a
  // default.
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
    // A null dc reads back as the Dublin Core title term, so callers never see null from this
    // getter. The field itself is unchanged, and whether the attribute is written then depends on
    // JAXB reading the field, not this getter.
    if (dc == null) {
      return "http://purl.org/dc/elements/1.1/title";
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
