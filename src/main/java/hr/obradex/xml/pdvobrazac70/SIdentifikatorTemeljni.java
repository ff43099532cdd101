/*
 * Carries a plain string as element text together with a required dc attribute; with field access
 * JAXB writes both fields as they stand, and a null field is left out of the output.
 */
package hr.obradex.xml.pdvobrazac70;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sIdentifikatorTemeljni", propOrder = {
    "value"
})
public class SIdentifikatorTemeljni {
    @XmlValue
    protected String value;
    @XmlAttribute(name = "dc", required = true)
    protected String dc;

    public void setValue(String value) {
        this.value = value;
    }

    public void setDc(String value) {
        this.dc = value;
    }

}
