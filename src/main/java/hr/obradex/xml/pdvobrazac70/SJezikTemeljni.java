/*
 * Wraps a TJezik value as element text content with a required dc attribute; JAXB uses the fields
 * directly, so the setters only store what callers pass, null included.
 */
package hr.obradex.xml.pdvobrazac70;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sJezikTemeljni", propOrder = {
    "value"
})
public class SJezikTemeljni {
    @XmlValue
    protected TJezik value;
    @XmlAttribute(name = "dc", required = true)
    protected String dc;

    public void setValue(TJezik value) {
        this.value = value;
    }

    public void setDc(String value) {
        this.dc = value;
    }

}
