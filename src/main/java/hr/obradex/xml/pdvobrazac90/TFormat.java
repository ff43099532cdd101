/*
 * Defines the one format value the metadata accepts, so that JAXB can map the XML text "text/xml"
 * to TEXT_XML and back.
 */
package hr.obradex.xml.pdvobrazac90;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "tFormat", namespace = "http://e-porezna.porezna-uprava.hr/sheme/TemeljniTipovi/v2-1")
@XmlEnum
public enum TFormat {

    @XmlEnumValue("text/xml")
    TEXT_XML("text/xml");
    private final String value;

    TFormat(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Looks up the constant whose text exactly matches the input, case included; any other string,
     * null among them, throws IllegalArgumentException carrying that input.
     */
    public static TFormat fromValue(String v) {
        for (TFormat c: TFormat.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
