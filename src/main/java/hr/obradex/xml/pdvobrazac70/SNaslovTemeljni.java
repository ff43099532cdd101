/*
 * Stores a string as the element's text and a required dc attribute beside it; JAXB marshals the
 * fields directly, and nothing here checks or trims either value.
 */
package hr.obradex.xml.pdvobrazac70;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sNaslovTemeljni", propOrder = {
    "value"
})
public class SNaslovTemeljni {
    @XmlValue
    protected String value;
    @XmlAttribute(name = "dc", required = true)
    protected String dc;

    public void setValue(String value) {
        this.value = value;
    }

    public void setDc(String value) {
        this.dc = value;
    }

}
