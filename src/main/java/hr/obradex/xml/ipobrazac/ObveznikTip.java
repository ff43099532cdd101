package hr.obradex.xml.ipobrazac;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ObveznikTip complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ObveznikTip", propOrder = {
	"umirovljenik",
	"radnik"
})
public class ObveznikTip {

	// Both members are optional and nothing here prevents setting both or neither; which one is
	// used is left to the caller.
	@XmlElement(name = "Umirovljenik")
	protected UmirovljenikTip umirovljenik;
	@XmlElement(name = "Radnik")
	protected RadnikTip radnik;

	/**
	 * Gets the value of the umirovljenik property.
	 *
	 * @return
	 *     possible object is
	 *     {@link UmirovljenikTip }
	 *
	 */
	public UmirovljenikTip getUmirovljenik() {
		return umirovljenik;
	}

	/**
	 * Sets the value of the umirovljenik property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link UmirovljenikTip }
	 *
	 */
	public void setUmirovljenik(UmirovljenikTip value) {
		this.umirovljenik = value;
	}

	/**
	 * Gets the value of the radnik property.
	 *
	 * @return
	 *     possible object is
	 *     {@link RadnikTip }
	 *
	 */
	public RadnikTip getRadnik() {
		return radnik;
	}

	/**
	 * Sets the value of the radnik property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link RadnikTip }
	 *
	 */
	public void setRadnik(RadnikTip value) {
		this.radnik = value;
	}

}
