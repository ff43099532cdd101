package hr.obradex.xml.racun;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for NacinPlacanjaType.
 * 
 */
@XmlType(name = "NacinPlacanjaType", namespace = "http://www.apis-it.hr/fin/2012/types/f73")
@XmlEnum
public enum NacinPlacanjaType {

    G,
    K,
    C,
    T,
    O;

    /**
     * Throws IllegalArgumentException for a value this type does not name.
     */
    public static NacinPlacanjaType fromValue(String v) {
        return valueOf(v);
    }
}
