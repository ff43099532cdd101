/*
 * Binds an element whose text is a TTip constant and which carries a required dc attribute.
 */
package hr.obradex.xml.pdvobrazac50;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sTipTemeljni", propOrder = {
    "value"
})
public class STipTemeljni {

    @XmlValue
    protected TTip value;
    @XmlAttribute(name = "dc", required = true)
    protected String dc;

    public TTip getValue() {
        return value;
    }

    public void setValue(TTip value) {
        this.value = value;
    }

    // Falls back to a fixed URI when dc is unset, but only for Java callers: binding reads the
    // field, so a null dc is not written.
    public String getDc() {
        if (dc == null) {
            return "http://purl.org/dc/elements/1.1/type";
        } else {
            return dc;
        }
    }

    public void setDc(String value) {
        this.dc = value;
    }

}
