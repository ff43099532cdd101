package hr.obradex.xml.pdvsobrazac;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>Java class for sAdresantTemeljni complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sAdresantTemeljni", propOrder = {
        "value"
})
public class SAdresantTemeljni {

    // XmlValue makes this the element's text content; with no namespace on XmlType, the type
    // belongs to the package's metadata namespace.
    @XmlValue
    protected String value;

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

}
