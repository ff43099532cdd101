package hr.obradex.xml.pdvsobrazac;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * Simple-content type: the String becomes the element text and dc is written as an attribute.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sAutorTemeljni", propOrder = {
    "value"
})
public class SAutorTemeljni {

    @XmlValue
    protected String value;
    // The required dc attribute names the Dublin Core term; it stays null in the field unless set.
    @XmlAttribute(name = "dc", required = true)
    protected String dc;

    /**
     * Fizička ili pravna osoba koja je pravno, komercijalno, i/ili autorski odgovorna za
     *                             sadržaj informacije.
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


    // Returns the creator term URI when dc is unset; the field is not filled in, so the attribute
    // is only written once set.
    public String getDc() {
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
