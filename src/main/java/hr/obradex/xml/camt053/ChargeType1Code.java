package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ChargeType1Code.
 * 
 */
@XmlType(name = "ChargeType1Code")
@XmlEnum
public enum ChargeType1Code {

    BRKF,
    COMM;

    public String value() {
        return name();
    }

    /**
     * Throws IllegalArgumentException for a value this type does not name.
     */
    public static ChargeType1Code fromValue(String v) {
        return valueOf(v);
    }
}
