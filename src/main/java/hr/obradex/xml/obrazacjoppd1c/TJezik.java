package hr.obradex.xml.obrazacjoppd1c;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Maps the shared tJezik type from the base-types namespace; only one language value is allowed.
 */
@XmlType(name = "tJezik", namespace = "http://e-porezna.porezna-uprava.hr/sheme/TemeljniTipovi/v2-1")
@XmlEnum
public enum TJezik {

    /**
     * The exact lexical form JAXB reads and writes; "hr-hr" or "HR-HR" would not match.
     */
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
     * Case-sensitive match against value; anything else, including null, throws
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
