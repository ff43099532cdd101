package hr.obradex.xml.ipobrazac;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PoslodavacTip complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PoslodavacTip", propOrder = {
	"kontaktOsoba"
})
public class PoslodavacTip {

	// KontaktOsoba is the only child element; oib is written as an attribute on Poslodavac, not as
	// an element.
	@XmlElement(name = "KontaktOsoba", required = true)
	protected KontaktOsobaTip kontaktOsoba;
	@XmlAttribute(name = "oib", required = true)
	protected String oib;

	/**
	 * Gets the value of the kontaktOsoba property.
	 *
	 * @return
	 *     possible object is
	 *     {@link KontaktOsobaTip }
	 *
	 */
	public KontaktOsobaTip getKontaktOsoba() {
		return kontaktOsoba;
	}

	/**
	 * Sets the value of the kontaktOsoba property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link KontaktOsobaTip }
	 *
	 */
	public void setKontaktOsoba(KontaktOsobaTip value) {
		this.kontaktOsoba = value;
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
