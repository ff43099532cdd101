/*
 * Wraps a Calendar as element text with a required dc attribute; Adapter1 converts between the XML
 * text and the Calendar when marshalling and unmarshalling.
 */
package hr.obradex.xml.idobrazac30;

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

    // JAXB needs the adapter to bind a Calendar as simple text content. setValue keeps the
    // caller's instance itself, so later changes to that Calendar show up here.
    @XmlValue
    @XmlJavaTypeAdapter(Adapter1 .class)
    protected Calendar value;
    @XmlAttribute(name = "dc", required = true)
    protected String dc;

    public Calendar getValue() {
        return value;
    }

    public void setValue(Calendar value) {
        this.value = value;
    }

    /**
     * Returns the Dublin Core date element URI when no value is set.
     */
    public String getDc() {
        if (dc == null) {
            return "http://purl.org/dc/elements/1.1/date";
        } else {
            return dc;
        }
    }

    public void setDc(String value) {
        this.dc = value;
    }

}
