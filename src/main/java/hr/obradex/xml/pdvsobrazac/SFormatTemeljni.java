/*
 * Holds a TFormat constant as element text together with a dc attribute. getDc returns the Dublin
 * Core format term URI when no dc was set or parsed.
 */
package hr.obradex.xml.pdvsobrazac;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sFormatTemeljni", propOrder = {
    "value"
})
public class SFormatTemeljni {

    // Bound to TFormat, so text other than "text/xml" cannot be represented in this field when
    // read.
    @XmlValue
    protected TFormat value;
    @XmlAttribute(name = "dc", required = true)
    protected String dc;

    /**
     * Fizički ili digitalni medij informacija .
     * 
     */
    public TFormat getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     {@link TFormat }
     *     
     */
    public void setValue(TFormat value) {
        this.value = value;
    }


    // Gives a default to readers only; since the field stays null, marshalling an object without
    // setDc writes no dc attribute.
    public String getDc() {
        if (dc == null) {
            return "http://purl.org/dc/elements/1.1/format";
        } else {
            return dc;
        }
    }

    public void setDc(String value) {
        this.dc = value;
    }

}
