package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for InterestType1Code.
 * 
 */
@XmlType(name = "InterestType1Code")
@XmlEnum
public enum InterestType1Code {

    INDY,
    OVRN;

    public String value() {
        return name();
    }

    /**
     * Throws IllegalArgumentException for a value this type does not name.
     */
    public static InterestType1Code fromValue(String v) {
        return valueOf(v);
    }
}
