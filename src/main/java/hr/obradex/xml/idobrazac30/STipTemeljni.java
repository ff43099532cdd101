package hr.obradex.xml.idobrazac30;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * 				Tip dokumenta
 * 			
 * 
 * <p>Java class for sTipTemeljni complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="sTipTemeljni">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
 *       &lt;attribute name="dc" use="required" type="{http://www.w3.org/2001/XMLSchema}string" fixed="http://purl.org/dc/elements/1.1/type" />
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@SuppressWarnings("all") @XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sTipTemeljni", 
propOrder = {
    "value"
})
public class STipTemeljni {

    // The text content is the TTip enum, so only its one listed value can be read or written; any
    // other text does not map to a constant.
    @XmlValue
    protected TTip value;
    // Required attribute with a fixed value in the schema; the field stays null unless set or read
    // from input.
    @XmlAttribute(name = "dc", 
    required = true)
    protected String dc;

    /**
     * Gets the value of the value property.
     * @return possible object is
     * {@link TTip }
     */
	public TTip getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * @param value allowed object is
     * {@link TTip }
     */
	public void setValue(TTip value) {
        this.value = value;
    }

    /**
     * Gets the value of the dc property.
     * @return possible object is
     * {@link String }
     */
	public String getDc() {
        // When the attribute was never set or was absent, the schema's fixed value is returned
        // instead, so callers never see null here.
        if (dc == null) {
            return "http://purl.org/dc/elements/1.1/type";
        } else {
            return dc;
        }
    }

    /**
     * Sets the value of the dc property.
     * @param value allowed object is
     * {@link String }
     */
	public void setDc(String value) {
        this.dc = value;
    }

}
