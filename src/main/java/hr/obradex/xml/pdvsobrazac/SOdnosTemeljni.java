package hr.obradex.xml.pdvsobrazac;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * Same shape as the title wrapper, but with the relation term as its default dc.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sOdnosTemeljni", propOrder = {"value"})
public class SOdnosTemeljni {

    @XmlValue
    protected String value;
    @XmlAttribute(name = "dc", required = true)
    protected String dc;

    /**
     * Gets the value of the value property.
     * 
     * @return possible object is {@link String}
     * 
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value allowed object is {@link String}
     * 
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Gets the value of the dc property.
     * 
     * @return possible object is {@link String}
     * 
     */
    public String getDc() {
        // A null dc reads back as the Dublin Core relation term; the stored field stays null.
        if(dc == null)
            return "http://purl.org/dc/elements/1.1/relation";
        else
            return dc;
    }

    /**
     * Sets the value of the dc property.
     * 
     * @param value allowed object is {@link String}
     * 
     */
    public void setDc(String value) {
        this.dc = value;
    }

}
