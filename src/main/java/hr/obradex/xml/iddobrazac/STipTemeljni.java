package hr.obradex.xml.iddobrazac;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * 
 * <p>
 * Java class for sTipTemeljni complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="sTipTemeljni">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://e-porezna.porezna-uprava.hr/sheme/TemeljniTipovi/v2-1>tTip">
 *       &lt;attribute name="dc" use="required">
 *         &lt;simpleType>
 *           &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *             &lt;enumeration value="http://purl.org/dc/elements/1.1/type"/>
 *             &lt;enumeration value="http://purl.org/dc/elements/1.1/title"/>
 *             &lt;enumeration value="http://purl.org/dc/elements/1.1/creator"/>
 *             &lt;enumeration value="http://purl.org/dc/elements/1.1/date"/>
 *             &lt;enumeration value="http://purl.org/dc/elements/1.1/format"/>
 *             &lt;enumeration value="http://purl.org/dc/elements/1.1/language"/>
 *             &lt;enumeration value="http://purl.org/dc/elements/1.1/source"/>
 *             &lt;enumeration value="http://purl.org/dc/elements/1.1/identifier"/>
 *             &lt;enumeration value="http://purl.org/dc/terms/conformsTo"/>
 *             &lt;enumeration value="http://purl.org/dc/terms/subject"/>
 *             &lt;enumeration value="http://purl.org/dc/terms/audience"/>
 *             &lt;enumeration value="http://purl.org/dc/elements/1.1/description"/>
 *           &lt;/restriction>
 *         &lt;/simpleType>
 *       &lt;/attribute>
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sTipTemeljni", propOrder = {
	"value"
})
public class STipTemeljni {

	// The element text is the TTip constant's XML value. Text that matches no constant cannot be
	// mapped to this field.
	@XmlValue
	protected TTip value;
	// The schema limits dc to a fixed set of Dublin Core URIs, but this field is a plain String
	// and accepts any text.
	@XmlAttribute(name = "dc", required = true)
	protected String dc;

	/**
	 * Gets the value of the value property.
	 * 
	 * @return possible object is {@link TTip }
	 * 
	 */
	public TTip getValue() {
		return value;
	}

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
	 * Gets the value of the dc property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDc() {
		// Falls back to the dc type URI when the attribute is unset. The getter then reports a
		// value even though the field stays null.
		if (dc == null) {
			return "http://purl.org/dc/elements/1.1/type";
		} else {
			return dc;
		}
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
