/*
 * Holds a Calendar as the text content of an element, written through Adapter1, together with a
 * required dc attribute; JAXB reads and writes the two fields directly, so the setters are the
 * only way callers fill them.
 */
package hr.obradex.xml.pdvobrazac70;

import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sDatumTemeljni", propOrder = {
    "value"
})
public class SDatumTemeljni {
    @XmlValue
    @XmlJavaTypeAdapter(Adapter1 .class)
    protected Calendar value;
    @XmlAttribute(name = "dc", required = true)
    protected String dc;

    public void setValue(Calendar value) {
        this.value = value;
    }

    public void setDc(String value) {
        this.dc = value;
    }

}
