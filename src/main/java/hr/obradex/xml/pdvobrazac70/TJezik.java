package hr.obradex.xml.pdvobrazac70;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for tJezik.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="tJezik">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="hr-HR"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "tJezik", namespace = "http://e-porezna.porezna-uprava.hr/sheme/TemeljniTipovi/v2-1")
@XmlEnum
public enum TJezik {

  @XmlEnumValue("hr-HR")
  HR_HR("hr-HR");
  /**
   * fromValue matches against this text, so "hr-HR" is what maps, rather than the name HR_HR.
   */
  private final String value;

  TJezik(String v) {
    value = v;
  }

  /**
   * The match is exact and case-sensitive; "hr-hr" or null throws IllegalArgumentException instead
   * of returning a value.
   */
  public static TJezik fromValue(String v) {
    for (TJezik c : TJezik.values()) {
      if (c.value.equals(v)) {
        return c;
      }
    }
    // The rejected text is used as the message; for null input the exception carries no message.
    throw new IllegalArgumentException(v);
  }

}
