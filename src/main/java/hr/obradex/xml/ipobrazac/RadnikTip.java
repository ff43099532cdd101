package hr.obradex.xml.ipobrazac;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for RadnikTip complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RadnikTip", propOrder = {
	"vrPrimanja"
})
public class RadnikTip {

	// XmlSchemaType maps the enum to a plain string in the schema; the enum constant name is what
	// appears in the XML.
	@XmlElement(name = "VrPrimanja", required = true)
	@XmlSchemaType(name = "string")
	protected VrPrimanjaRadnikTip vrPrimanja;
	// Held as a String so leading zeros survive; no length or digit check is done here.
	@XmlAttribute(name = "oib", required = true)
	protected String oib;

	/**
	 * Gets the value of the vrPrimanja property.
	 *
	 * @return
	 *     possible object is
	 *     {@link VrPrimanjaRadnikTip }
	 *
	 */
	public VrPrimanjaRadnikTip getVrPrimanja() {
		return vrPrimanja;
	}

	/**
	 * Sets the value of the vrPrimanja property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link VrPrimanjaRadnikTip }
	 *
	 */
	public void setVrPrimanja(VrPrimanjaRadnikTip value) {
		this.vrPrimanja = value;
	}

	/**
	 * Gets the value of the oib property.
	 *
	 * @return
	 *     possible object is
	 *     {@link String }
	 *
	 */
	public String getOib() {
		return oib;
	}

	/**
	 * Sets the value of the oib property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *
	 */
	public void setOib(String value) {
		this.oib = value;
	}

}
