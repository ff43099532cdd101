package hr.obradex.xml.pdvobrazac70;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>
 * Java class for sUskladjenostTemeljni complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="sUskladjenostTemeljni">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
 *       &lt;attribute ref="{http://purl.org/dc/terms/}conformsTo use="required""/>
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sUskladjenostTemeljni", propOrder = {
    "value"
})
@XmlSeeAlso({
    // Listing the subclass here lets the JAXB context know SUskladjenost when only this base class
    // is bound.
    SUskladjenost.class
})
public class SUskladjenostTemeljni {

  // Plain string content with no enum or pattern check, so any text is accepted on both read and
  // write.
  @XmlValue
  protected String value;
  // The field starts as null and nothing in this class fills it, so the attribute is written only
  // after setDc has been called.
  @XmlAttribute(name = "dc", required = true)
  protected String dc;

  /**
   * Sets the value of the value property.
   * 
   * @param value allowed object is {@link String }
   * 
   */
  public void setValue(String value) {
    // Whitespace and case are kept exactly, because the value is plain text with no adapter in
    // between.
    this.value = value;
  }

  /**
   * Sets the value of the dc property.
   * 
   * @param value allowed object is {@link String }
   * 
   */
  public void setDc(String value) {
    // SUskladjenost inherits this field, so calling setDc on a subclass instance writes the same
    // attribute.
    this.dc = value;
  }

}
