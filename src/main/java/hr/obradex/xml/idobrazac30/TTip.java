package hr.obradex.xml.idobrazac30;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 					Tipovi dokumenata
 * 				
 * 
 * <p>Java class for tTip.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="tTip">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="Elektronički obrazac"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@SuppressWarnings("all") @XmlType(name = "tTip", namespace = "http://e-porezna.porezna-uprava.hr/sheme/TemeljniTipovi/v2-1")
@XmlEnum
public enum TTip {

    /**
     * The value contains a non-ASCII letter, so the XML must be read and written in an encoding
     * that keeps it, or matching fails.
     */
    @XmlEnumValue("Elektronički obrazac")
    ELEKTRONIČKI_OBRAZAC("Elektronički obrazac");
    private final String value;

    TTip(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matching is exact, so a value that differs only in accents or case throws
     * IllegalArgumentException.
     */
    public static TTip fromValue(String v) {
        for (TTip c: TTip.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
