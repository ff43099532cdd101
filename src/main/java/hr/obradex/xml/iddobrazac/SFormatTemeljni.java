package hr.obradex.xml.iddobrazac;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>Java class for sFormatTemeljni complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="sFormatTemeljni"&gt;
 *   &lt;simpleContent&gt;
 *     &lt;extension base="&lt;http://e-porezna.porezna-uprava.hr/sheme/Metapodaci/v2-0&gt;tFormat"&gt;
 *       &lt;attribute name="dc" use="required" type="{http://www.w3.org/2001/XMLSchema}string" fixed="http://purl.org/dc/elements/1.1/format" /&gt;
 *     &lt;/extension&gt;
 *   &lt;/simpleContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sFormatTemeljni", propOrder = {
    "value"
})
public class SFormatTemeljni {

    // TFormat is written as the element's text, so only its defined values can appear.
    @XmlValue
    protected TFormat value;
    // Fixed in the schema to the format term; JAXB leaves the attribute out when the field is
    // null.
    @XmlAttribute(name = "dc", required = true)
    protected String dc;

    /**
     * Gets the value of the value property.
     * 
     * @return
     *     possible object is
     *     {@link TFormat }
     *     
     */
    public TFormat getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     {@link TFormat }
     *     
     */
    public void setValue(TFormat value) {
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
        // Getter fallback only; it does not set the field, so marshalling still sees null.
        if (dc == null) {
            return "http://purl.org/dc/elements/1.1/format";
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
