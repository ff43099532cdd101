/*
 * Maps payment method codes to and from XML, each constant's name being its XML text.
 */
package hr.obradex.xml.sepa113;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for PaymentMethod3Code.
 * 
 */
@XmlType(name = "PaymentMethod3Code")
@XmlEnum
public enum PaymentMethod3Code {

    TRF,
    CHK;

    public String value() {
        return name();
    }

    public static PaymentMethod3Code fromValue(String v) {
        // Unknown text throws IllegalArgumentException, and null throws NullPointerException.
        return valueOf(v);
    }
}
