/*
 * Holds the only language code the schema allows as an enum constant, so JAXB converts the XML
 * text to Java and back.
 */
package hr.obradex.xml.pdvobrazac40;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for tJezik.
 * 
 */
@XmlType(name = "tJezik", namespace = "http://e-porezna.porezna-uprava.hr/sheme/TemeljniTipovi/v2-1")
@XmlEnum
public enum TJezik {


    /**
     * 
     *                 Hrvatski jezik
     *             
     * 
     */
    @XmlEnumValue("hr-HR")
    HR_HR("hr-HR");
    /**
     * This is the exact XML text of the constant; it must stay equal to the XmlEnumValue above it.
     */
    private final String value;

    TJezik(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Compares each constant's text using equals, so "hr-hr" does not match "hr-HR" and ends in
     * IllegalArgumentException.
     */
    public static TJezik fromValue(String v) {
        for (TJezik c: TJezik.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
