/*
 * Enumerates the single allowed tTip value, kept as its exact XML text, and fromValue maps that
 * text back to the constant.
 */
package hr.obradex.xml.pdvsobrazac;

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

    /**
     * Matching is exact, including the accented character, so a spelling without the accent, or
     * null, throws IllegalArgumentException.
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
