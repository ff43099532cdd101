/*
 * JAXB enum with one constant, PL, whose XML text is its Java name.
 */
package hr.obradex.xml.ipobrazac;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for VrPrimanjaRadnikTip.
 */
@XmlType(name = "VrPrimanjaRadnikTip")
@XmlEnum
public enum VrPrimanjaRadnikTip {

    PL;

    public String value() {
        return name();
    }

    public static VrPrimanjaRadnikTip fromValue(String v) {
        // valueOf throws IllegalArgumentException for any other text.
        return valueOf(v);
    }

}
