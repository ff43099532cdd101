package hr.obradex.xml.opzstat1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>Java class for sAutorTemeljni complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="sAutorTemeljni">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
 *       &lt;attribute ref="{http://e-porezna.porezna-uprava.hr/sheme/Metapodaci/v2-0}dc use="required""/>
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sAutorTemeljni", propOrder = {
    "value"
})
public class SAutorTemeljni {

    // The author name is the element's text content, and dc is an attribute on the same element.
    @XmlValue
    protected String value;
    @XmlAttribute(name = "dc", required = true)
    protected String dc;

    /**
     * Gets the value of the value property.
     *
     * @return
     *     possible object is
     *     {@link String }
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

    /**
     * Gets the value of the dc property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getDc() {
        // When dc is unset, the Dublin Core creator term is reported. The field stays null, so it
        // is not marshalled unless it is set.
        if (dc == null) {
            // This URI is the fixed identity of this element. Changing it changes what readers see
            // for unset dc.
            return "http://purl.org/dc/elements/1.1/creator";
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
