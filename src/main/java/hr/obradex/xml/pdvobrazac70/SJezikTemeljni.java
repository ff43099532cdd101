package hr.obradex.xml.pdvobrazac70;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * TJezik becomes the element text, so it must be a type JAXB can render as simple text.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sJezikTemeljni", propOrder = {
    "value"
})
public class SJezikTemeljni {
    @XmlValue
    protected TJezik value;
    @XmlAttribute(name = "dc", required = true)
    protected String dc;

    public TJezik getValue() {
        return value;
    }

    public void setValue(TJezik value) {
        this.value = value;
    }

    // The language term is a fallback on read only; the stored dc field is what gets marshalled.
    public String getDc() {
        if (dc == null) {
            return "http://purl.org/dc/elements/1.1/language";
        } else {
            return dc;
        }
    }

    public void setDc(String value) {
        this.dc = value;
    }

}
