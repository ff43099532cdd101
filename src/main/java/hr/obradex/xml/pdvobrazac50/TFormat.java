/*
 * Maps the single allowed format string to a constant for JAXB; value and fromValue convert
 * between the two.
 */
package hr.obradex.xml.pdvobrazac50;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "tFormat", namespace = "http://e-porezna.porezna-uprava.hr/sheme/TemeljniTipovi/v2-1")
@XmlEnum
public enum TFormat {

    @XmlEnumValue("text/xml")
    TEXT_XML("text/xml");
    private final String value;

    TFormat(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matching is exact and case-sensitive: "TEXT/XML" or null finds no constant and throws
     * IllegalArgumentException.
     */
    public static TFormat fromValue(String v) {
        for (TFormat c : TFormat.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
