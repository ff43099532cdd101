package hr.obradex.xml.iddobrazac;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>Java class for sJezikTemeljni complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="sJezikTemeljni"&gt;
 *   &lt;simpleContent&gt;
 *     &lt;extension base="&lt;http://e-porezna.porezna-uprava.hr/sheme/Metapodaci/v2-0&gt;tJezik"&gt;
 *       &lt;attribute name="dc" use="required" type="{http://www.w3.org/2001/XMLSchema}string" fixed="http://purl.org/dc/elements/1.1/language" /&gt;
 *     &lt;/extension&gt;
 *   &lt;/simpleContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sJezikTemeljni", propOrder = {
    "value"
})
public class SJezikTemeljni {

    // TJezik is written as the element's text, so only its defined language values can appear.
    @XmlValue
    protected TJezik value;
    // Fixed in the schema to the language term; JAXB leaves the attribute out while the field is
    // null.
    @XmlAttribute(name = "dc", required = true)
    protected String dc;

    /**
     * Gets the value of the value property.
     * 
     * @return
     *     possible object is
     *     {@link TJezik }
     *     
     */
    public TJezik getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     {@link TJezik }
     *     
     */
    public void setValue(TJezik value) {
        this.value = value;
    }

    /**
     * Gets the value of the dc property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDc() {
        // Fallback for reads only; output still needs setDc so the required attribute is present.
        if (dc == null) {
            return "http://purl.org/dc/elements/1.1/language";
        } else {
            return dc;
        }
    }

    /**
     * Sets the value of the dc property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDc(String value) {
        this.dc = value;
    }

}
