/*
 * Holds the form's title as plain element text together with a dc attribute. getDc returns the
 * Dublin Core title term URI when no dc was set or parsed.
 */
package hr.obradex.xml.pdvsobrazac;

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

    // The full text of the element, kept as a string; JAXB stores null here when no text was
    // parsed or set.
    @XmlValue
    protected String value;
    @XmlAttribute(name = "dc", required = true)
    protected String dc;

    /**
     * Naziv obrasca.
     * 
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setValue(String value) {
        this.value = value;
    }


    // The default appears only through this getter; the field stays null, so JAXB's field access
    // writes no dc attribute for an unset value.
    public String getDc() {
        if (dc == null) {
            return "http://purl.org/dc/elements/1.1/title";
        } else {
            return dc;
        }
    }

    public void setDc(String value) {
        this.dc = value;
    }

}
