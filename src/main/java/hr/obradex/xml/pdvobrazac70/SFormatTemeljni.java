package hr.obradex.xml.pdvobrazac70;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * TFormat becomes the element text, so it must be a type JAXB can render as simple text.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sFormatTemeljni", propOrder = {
    "value"
})
public class SFormatTemeljni {
    @XmlValue
    protected TFormat value;
    @XmlAttribute(name = "dc", required = true)
    protected String dc;

    public TFormat getValue() {
        return value;
    }

    public void setValue(TFormat value) {
        this.value = value;
    }

    // When dc is null, this returns the format term. The field itself is unchanged, so nothing is
    // written for it.
    public String getDc() {
        if (dc == null) {
            return "http://purl.org/dc/elements/1.1/format";
        } else {
            return dc;
        }
    }

    public void setDc(String value) {
        this.dc = value;
    }

}
