/*
 * Enum with one constant for the only allowed language code; value and fromValue convert between
 * the constant and its text.
 */
package hr.obradex.xml.pdvobrazac50;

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
     * Compares exactly, so "hr-hr" or "hr_HR" throws IllegalArgumentException carrying the
     * rejected text.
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
