/*
 * Enumerates the single allowed tJezik value, hr-HR, and maps that exact string back to HR_HR.
 */
package hr.obradex.xml.pdvsobrazac;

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

    /**
     * The match is exact and case-sensitive, so 'hr-hr' or null finds no constant and throws
     * IllegalArgumentException.
     */
    public static TJezik fromValue(String v) {
        for (TJezik c : TJezik.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
