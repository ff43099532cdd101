package hr.obradex.xml.racun;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for OznakaZatvaranjaType.
 * 
 */
@XmlType(name = "OznakaZatvaranjaType", namespace = "http://www.apis-it.hr/fin/2012/types/f73")
@XmlEnum
public enum OznakaZatvaranjaType {

    Z;

    /**
     * Throws IllegalArgumentException for a value this type does not name.
     */
    public static OznakaZatvaranjaType fromValue(String v) {
        // valueOf matches the exact, case-sensitive constant name, so only "Z" is accepted; a null
        // argument throws NullPointerException.
        return valueOf(v);
    }
}
