/*
 * Enum with one constant for the only allowed type text, used as the element value in
 * STipTemeljni.
 */
package hr.obradex.xml.pdvobrazac50;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "tTip", namespace = "http://e-porezna.porezna-uprava.hr/sheme/TemeljniTipovi/v2-1")
@XmlEnum
public enum TTip {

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
     * The match includes the accented letter, so text without it, or null, throws
     * IllegalArgumentException.
     */
    public static TTip fromValue(String v) {
        for (TTip c : TTip.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
