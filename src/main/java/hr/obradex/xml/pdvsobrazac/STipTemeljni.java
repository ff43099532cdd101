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

    // Written as the TTip's XmlEnumValue text, not its constant name.
    @XmlValue
    protected TTip value;
    // Required only in the schema; a null dc leaves the attribute out instead of failing
    // marshalling.
    @XmlAttribute(name = "dc", required = true)
    protected String dc;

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
     * Sets the value of the dc property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setDc(String value) {
        this.dc = value;
    }

}
