package hr.obradex.xml.opzstat1;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for tTip.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="tTip">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="Elektroni&amp;\#x010D;ki obrazac"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "tTip", namespace = "http://e-porezna.porezna-uprava.hr/sheme/TemeljniTipovi/v2-1")
@XmlEnum
public enum TTip {

    /**
     * The value contains U+010D, so the source encoding and the XML encoding must keep that
     * character for the exact match to work.
     */
    @XmlEnumValue("Elektroni\u010dki obrazac")
    ELEKTRONIČKI_OBRAZAC("Elektroni\u010dki obrazac");
    private final String value;

    TTip(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The comparison is exact, so a decomposed or differently encoded form of the accented
     * character is not found and throws IllegalArgumentException.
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
