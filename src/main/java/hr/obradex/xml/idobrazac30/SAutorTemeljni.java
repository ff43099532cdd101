/*
 * Holds a string that JAXB writes as the element's text, plus a required dc attribute. SAutor is
 * registered as a subtype through XmlSeeAlso.
 */
package hr.obradex.xml.idobrazac30;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sAutorTemeljni", propOrder = {
    "value"
})
@XmlSeeAlso({
    SAutor.class
})
public class SAutorTemeljni {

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

    /**
     * Returns the Dublin Core creator element URI when no value is set.
     */
    public String getDc() {
        // The default is applied only on read: the field itself stays null, and because access is
        // by field, JAXB marshals the field and not this getter.
        if (dc == null) {
            return "http://purl.org/dc/elements/1.1/creator";
        } else {
            return dc;
        }
    }

    public void setDc(String value) {
        this.dc = value;
    }

}
