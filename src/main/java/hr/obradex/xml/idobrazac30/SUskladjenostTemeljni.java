package hr.obradex.xml.idobrazac30;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * 				Usklađenost
 * 			
 * 
 * <p>Java class for sUskladjenostTemeljni complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="sUskladjenostTemeljni">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
 *       &lt;attribute name="dc" use="required" type="{http://www.w3.org/2001/XMLSchema}string" fixed="http://purl.org/dc/terms/conformsTo" />
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@SuppressWarnings("all") @XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sUskladjenostTemeljni", 
propOrder = {
    "value"
})
@XmlSeeAlso({
    // Lets JAXB know the subclass, so an SUskladjenost instance can be bound through this base
    // type.
    SUskladjenost.class
})
public class SUskladjenostTemeljni {

    @XmlValue
    protected String value;
    // Required attribute with a fixed schema value; left null unless set or read.
    @XmlAttribute(name = "dc", 
    required = true)
    protected String dc;

    /**
     * Gets the value of the value property.
     * @return possible object is
     * {@link String }
     */
	public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * @param value allowed object is
     * {@link String }
     */
	public void setValue(String value) {
        this.value = value;
    }

    /**
     * Gets the value of the dc property.
     * @return possible object is
     * {@link String }
     */
	public String getDc() {
        // Falls back to the fixed conformsTo value when dc is null, so the getter never returns
        // null.
        if (dc == null) {
            return "http://purl.org/dc/terms/conformsTo";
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
