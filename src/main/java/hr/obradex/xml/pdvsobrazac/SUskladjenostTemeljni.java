package hr.obradex.xml.pdvsobrazac;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * XmlSeeAlso makes the JAXB context know the subclass when only this base class is given to it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sUskladjenostTemeljni", propOrder = {"value"})
@XmlSeeAlso({
    // Without this entry, a context built from the base class alone would not know SUskladjenost
    // and could not marshal an instance of it.
    SUskladjenost.class
})
public class SUskladjenostTemeljni {

    @XmlValue
    protected String value;
    // Required only in the schema; a null leaves the attribute out.
    @XmlAttribute(name = "dc", required = true)
    protected String dc;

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
     * Sets the value of the dc property.
     * 
     * @param value allowed object is {@link String}
     * 
     */
    public void setDc(String value) {
        this.dc = value;
    }

}
