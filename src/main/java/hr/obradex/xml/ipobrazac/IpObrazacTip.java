package hr.obradex.xml.ipobrazac;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for IpObrazacTip complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IpObrazacTip", propOrder = {
	"obveznik",
	"mjeseci",
	"ukupno"
})
public class IpObrazacTip {

	// Element order on output follows propOrder (Obveznik, Mjeseci, Ukupno), not field order.
	@XmlElement(name = "Obveznik", required = true)
	protected ObveznikTip obveznik;
	@XmlElement(name = "Mjeseci", required = true)
	protected MjeseciTip mjeseci;
	@XmlElement(name = "Ukupno", required = true)
	protected IznosiTip ukupno;
	// The attribute is a String with no format check here; whatever is set is written as is.
	@XmlAttribute(name = "identifikator", required = true)
	protected String identifikator;
	// Primitive int, so an unset value is written as 0 and always appears as an attribute.
	@XmlAttribute(name = "isplataZaGodinu", required = true)
	protected int isplataZaGodinu;

	/**
	 * Gets the value of the obveznik property.
	 *
	 * @return
	 *     possible object is
	 *     {@link ObveznikTip }
	 *
	 */
	public ObveznikTip getObveznik() {
		return obveznik;
	}

	/**
	 * Sets the value of the obveznik property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link ObveznikTip }
	 *
	 */
	public void setObveznik(ObveznikTip value) {
		this.obveznik = value;
	}

	/**
	 * Gets the value of the mjeseci property.
	 *
	 * @return
	 *     possible object is
	 *     {@link MjeseciTip }
	 *
	 */
	public MjeseciTip getMjeseci() {
		return mjeseci;
	}

	/**
	 * Sets the value of the mjeseci property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link MjeseciTip }
	 *
	 */
	public void setMjeseci(MjeseciTip value) {
		this.mjeseci = value;
	}

	/**
	 * Gets the value of the ukupno property.
	 *
	 * @return
	 *     possible object is
	 *     {@link IznosiTip }
	 *
	 */
	public IznosiTip getUkupno() {
		return ukupno;
	}

	/**
	 * Sets the value of the ukupno property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link IznosiTip }
	 *
	 */
	public void setUkupno(IznosiTip value) {
		this.ukupno = value;
	}

	/**
	 * Gets the value of the identifikator property.
	 *
	 * @return
	 *     possible object is
	 *     {@link String }
	 *
	 */
	public String getIdentifikator() {
		return identifikator;
	}

	/**
	 * Sets the value of the identifikator property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *
	 */
	public void setIdentifikator(String value) {
		this.identifikator = value;
	}

	/**
	 * Gets the value of the isplataZaGodinu property.
	 *
	 */
	public int getIsplataZaGodinu() {
		return isplataZaGodinu;
	}

	/**
	 * Sets the value of the isplataZaGodinu property.
	 *
	 */
	public void setIsplataZaGodinu(int value) {
		this.isplataZaGodinu = value;
	}

}
