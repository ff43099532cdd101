/*
 * Holds a plain string as element text together with a dc attribute. getDc returns the Dublin Core
 * source term URI when no dc was set or parsed.
 */
package hr.obradex.xml.pdvsobrazac;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sIzvorTemeljni", propOrder = {
    "value"
})
public class SIzvorTemeljni {

    // The whole text content of the element, not split further; null means no text was parsed or
    // set.
    @XmlValue
    protected String value;
    @XmlAttribute(name = "dc", required = true)
    protected String dc;

    /**
     * Referenca na izvor/primitivnu zbirku datoteka.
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


    // The fallback URI is returned but never stored, so with FIELD access an unset dc is still
    // left out when marshalling.
    public String getDc() {
        if (dc == null) {
            return "http://purl.org/dc/elements/1.1/source";
        } else {
            return dc;
        }
    }

    public void setDc(String value) {
        this.dc = value;
    }

}
