package hr.obradex.xml.pdvobrazac70;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for tTip.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="tTip">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="Elektronički obrazac"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "tTip", namespace = "http://e-porezna.porezna-uprava.hr/sheme/TemeljniTipovi/v2-1")
@XmlEnum
public enum TTip {
  /**
   * The XML value contains a non-ASCII letter, so the source file and the output encoding must
   * keep it intact or matching fails.
   */
  @XmlEnumValue("Elektronički obrazac") ELEKTRONIČKI_OBRAZAC("Elektronički obrazac");

  /**
   * This is the exact text compared by fromValue. The constant name is only the Java identifier
   * and never appears in XML.
   */
  private final String value;

  TTip(String v) {
    value = v;
  }

  /**
   * An exact string match means any difference in Unicode form of the accented letter makes the
   * lookup throw IllegalArgumentException.
   */
  public static TTip fromValue(String v) {
    for (TTip c : TTip.values()) {
      if (c.value.equals(v)) {
        return c;
      }
    }
    // As in the other enums, the rejected text becomes the exception message, which shows a
    // mismatched accent directly in logs.
    throw new IllegalArgumentException(v);
  }

}
