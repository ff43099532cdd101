/*
 * Defines the one document-type value the metadata accepts, so that JAXB can map the text
 * "Elektronički obrazac" to its constant and back.
 */
package hr.obradex.xml.pdvobrazac90;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "tTip", namespace = "http://e-porezna.porezna-uprava.hr/sheme/TemeljniTipovi/v2-1")
@XmlEnum
public enum TTip {

    @XmlEnumValue("Elektronički obrazac")
    ELEKTRONIČKI_OBRAZAC("Elektronički obrazac");
    private final String value;

    TTip(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matching is exact, so the input must keep the space and the accented letter; "Elektronicki
     * obrazac" throws IllegalArgumentException.
     */
    public static TTip fromValue(String v) {
        for (TTip c: TTip.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
