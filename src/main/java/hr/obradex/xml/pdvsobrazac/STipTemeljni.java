package hr.obradex.xml.pdvsobrazac;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * Value is an enum, so any text not matching a TTip constant fails to unmarshal.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sTipTemeljni", propOrder = {"value"})
public class STipTemeljni {

    @XmlValue
    protected TTip value;
    @XmlAttribute(name = "dc", required = true)
    protected String dc;

    /**
     * Gets the value of the value property.
     * 
     * @return possible object is {@link TTip }
     * 
     */
    public TTip getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value allowed object is {@link TTip }
     * 
     */
    public void setValue(TTip value) {
        this.value = value;
    }

    /**
     * Gets the value of the dc property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getDc() {
        // A null dc reads back as the Dublin Core type term.
        if (dc == null) {
            return "http://purl.org/dc/elements/1.1/type";
        } else {
            return dc;
        }
    }

    /**
     * Sets the value of the dc property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setDc(String value) {
        this.dc = value;
    }

}
