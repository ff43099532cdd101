/*
 * Holds the only document type value the schema allows as an enum constant, which STipTemeljni
 * carries as its element text.
 */
package hr.obradex.xml.pdvobrazac40;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for tTip.
 * 
 */
@XmlType(name = "tTip", namespace = "http://e-porezna.porezna-uprava.hr/sheme/TemeljniTipovi/v2-1")
@XmlEnum
public enum TTip {


    /**
     * The Unicode escape keeps the source ASCII; the annotation and the constructor argument must
     * hold identical text.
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
     * Matches the decoded text exactly; no match, including null, throws IllegalArgumentException.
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
