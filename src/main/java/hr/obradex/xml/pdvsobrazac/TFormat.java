/*
 * Enumerates the single allowed tFormat value, text/xml, and fromValue maps that exact string back
 * to its constant.
 */
package hr.obradex.xml.pdvsobrazac;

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

    /**
     * Compares case-sensitively against every constant, so any other string such as 'TEXT/XML', or
     * null, throws IllegalArgumentException carrying that input.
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
