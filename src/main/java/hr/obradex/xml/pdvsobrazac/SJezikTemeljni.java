/*
 * Holds a TJezik constant as element text together with a dc attribute. getDc returns the Dublin
 * Core language term URI when no dc was set or parsed.
 */
package hr.obradex.xml.pdvsobrazac;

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

    // Bound to TJezik, so only the text "hr-HR" maps to a constant when read.
    @XmlValue
    protected TJezik value;
    @XmlAttribute(name = "dc", required = true)
    protected String dc;

    /**
     * Jezik informacija..
     * 
     */
    public TJezik getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     {@link TJezik }
     *     
     */
    public void setValue(TJezik value) {
        this.value = value;
    }


    // Returns the default without storing it; the null field means no dc attribute appears when an
    // object without setDc is marshalled.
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
