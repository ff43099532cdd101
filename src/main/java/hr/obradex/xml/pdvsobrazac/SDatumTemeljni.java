/*
 * Holds a Calendar as element text together with a dc attribute. Adapter1 converts the text, and
 * getDc returns the Dublin Core date term URI when the attribute is unset.
 */
package hr.obradex.xml.pdvsobrazac;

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

    // Adapter1 parses the element text into this Calendar on read and formats it back on write,
    // both through DateTimeAdapter.
    @XmlValue
    @XmlJavaTypeAdapter(Adapter1 .class)
    protected Calendar value;
    @XmlAttribute(name = "dc", required = true)
    protected String dc;

    /**
     * Vremenska točka sastavljanja ili slanja obrasca.
     * 
     */
    public Calendar getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     {@link Calendar }
     *     
     */
    public void setValue(Calendar value) {
        this.value = value;
    }


    // The default exists only in this getter; the field stays null, so JAXB's field access leaves
    // the dc attribute out when marshalling.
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
