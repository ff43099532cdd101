package hr.obradex.xml.pdvobrazac70;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for tFormat.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="tFormat">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="text/xml"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "tFormat", namespace = "http://e-porezna.porezna-uprava.hr/sheme/TemeljniTipovi/v2-1")
@XmlEnum
public enum TFormat {

  @XmlEnumValue("text/xml")
  TEXT_XML("text/xml");
  /**
   * Holds the exact XML text for the constant; fromValue compares against this field, not against
   * the constant name.
   */
  private final String value;

  TFormat(String v) {
    value = v;
  }

  /**
   * The match is exact and case-sensitive, so only "text/xml" maps; any other text, including
   * null, throws IllegalArgumentException.
   */
  public static TFormat fromValue(String v) {
    for (TFormat c : TFormat.values()) {
      if (c.value.equals(v)) {
        return c;
      }
    }
    // The rejected text becomes the exception message, so for null input the exception carries no
    // message at all.
    throw new IllegalArgumentException(v);
  }

}
