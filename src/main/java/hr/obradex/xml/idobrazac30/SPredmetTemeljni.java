/*
 * Binds a string as element text with a required dc attribute. It registers SPredmettemeljni3
 * through XmlSeeAlso, so building a JAXBContext from this class also binds that subclass.
 */
package hr.obradex.xml.idobrazac30;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sPredmetTemeljni", propOrder = {
    "value"
})
@XmlSeeAlso({
    SPredmettemeljni3 .class
})
public class SPredmetTemeljni {

    @XmlValue
    protected String value;
    @XmlAttribute(name = "dc", required = true)
    protected String dc;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Returns the Dublin Core subject element URI when no value is set.
     */
    public String getDc() {
        // A null dc yields a fixed URI here but stays null in the field. With field access JAXB
        // marshals the field, so the attribute is written only after setDc.
        if (dc == null) {
            return "http://purl.org/dc/elements/1.1/subject";
        } else {
            return dc;
        }
    }

    public void setDc(String value) {
        this.dc = value;
    }

}
