/*
 * Holds the only document format this schema allows as an enum constant, so JAXB converts between
 * that XML text and Java, and callers can convert both ways.
 */
package hr.obradex.xml.pdvobrazac40;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for tFormat.
 * 
 */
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
     * Checks each constant in turn and matches the text exactly, case included, so null or any
     * other string throws IllegalArgumentException.
     */
    public static TFormat fromValue(String v) {
        for (TFormat c: TFormat.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
