package hr.obradex.xml.sepa113;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Max35Text_NP.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="Max35Text_NP">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="NOTPROVIDED"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "Max35Text_NP")
@XmlEnum
public enum Max35TextNP {

    /**
     * NOTPROVIDED is the single allowed value, matching the restriction shown in the schema
     * fragment.
     */
    NOTPROVIDED;

    public String value() {
        return name();
    }

    public static Max35TextNP fromValue(String v) {
        // valueOf throws IllegalArgumentException for any string other than NOTPROVIDED, and
        // NullPointerException for null.
        return valueOf(v);
    }

}
