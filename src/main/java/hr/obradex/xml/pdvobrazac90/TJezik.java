/*
 * Defines the one language value the metadata accepts, so that JAXB can map the XML text "hr-HR"
 * to HR_HR and back.
 */
package hr.obradex.xml.pdvobrazac90;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "tJezik", namespace = "http://e-porezna.porezna-uprava.hr/sheme/TemeljniTipovi/v2-1")
@XmlEnum
public enum TJezik {

    @XmlEnumValue("hr-HR")
    HR_HR("hr-HR");
    private final String value;

    TJezik(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Does a case-sensitive lookup, so "hr-hr" or null fails with an IllegalArgumentException that
     * carries the rejected input.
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
