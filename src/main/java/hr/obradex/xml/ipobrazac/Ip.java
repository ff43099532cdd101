package hr.obradex.xml.ipobrazac;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
	"isplataUGodini",
	"poslodavac",
	"ipObrasci"
})
@XmlRootElement(name = "Ip")
public class Ip {

	// A primitive int cannot be absent: an unset year marshals as 0 rather than being omitted.
	@XmlElement(name = "IsplataUGodini")
	protected int isplataUGodini;
	// required only shapes the schema; JAXB does not check it when marshalling, so a null here
	// simply drops the element.
	@XmlElement(name = "Poslodavac", required = true)
	protected PoslodavacTip poslodavac;
	@XmlElement(name = "IpObrasci", required = true)
	protected IpObrasciTip ipObrasci;
	// Boxed so an absent attribute stays null and is left out of the output, unlike the int
	// fields.
	@XmlAttribute(name = "storno")
	protected Boolean storno;

	/**
	 * Gets the value of the isplataUGodini property.
	 *
	 */
	public int getIsplataUGodini() {
		return isplataUGodini;
	}

	/**
	 * Sets the value of the isplataUGodini property.
	 *
	 */
	public void setIsplataUGodini(int value) {
		this.isplataUGodini = value;
	}

	/**
	 * Gets the value of the poslodavac property.
	 *
	 * @return
	 *     possible object is
	 *     {@link PoslodavacTip }
	 *
	 */
	public PoslodavacTip getPoslodavac() {
		return poslodavac;
	}

	/**
	 * Sets the value of the poslodavac property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link PoslodavacTip }
	 *
	 */
	public void setPoslodavac(PoslodavacTip value) {
		this.poslodavac = value;
	}

	/**
	 * Gets the value of the ipObrasci property.
	 *
	 * @return
	 *     possible object is
	 *     {@link IpObrasciTip }
	 *
	 */
	public IpObrasciTip getIpObrasci() {
		return ipObrasci;
	}

	/**
	 * Sets the value of the ipObrasci property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link IpObrasciTip }
	 *
	 */
	public void setIpObrasci(IpObrasciTip value) {
		this.ipObrasci = value;
	}

	/**
	 * Gets the value of the storno property; false when it is not set.
	 *
	 */
	public boolean isStorno() {
		// Absent attribute reads as false, so callers cannot tell "not set" from "false" through
		// this getter.
		if (storno == null) {
			return false;
		} else {
			return storno;
		}
	}

	/**
	 * Sets the value of the storno property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link Boolean }
	 *
	 */
	public void setStorno(Boolean value) {
		this.storno = value;
	}

}
