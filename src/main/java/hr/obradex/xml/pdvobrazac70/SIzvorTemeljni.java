package hr.obradex.xml.pdvobrazac70;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * Wrapper for the source term; it has no field in Metapodaci, so it is reached only through the
 * factory.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sIzvorTemeljni", propOrder = {
    "value"
})
public class SIzvorTemeljni {

    @XmlValue
    protected String value;
    @XmlAttribute(name = "dc", required = true)
    protected String dc;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    // When dc is null, this getter gives the source term; marshalling still uses the null field.
    public String getDc() {
        if (dc == null) {
            return "http://purl.org/dc/elements/1.1/source";
        } else {
            return dc;
        }
    }

    public void setDc(String value) {
        this.dc = value;
    }

}
