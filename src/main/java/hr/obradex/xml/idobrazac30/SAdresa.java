package hr.obradex.xml.idobrazac30;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * <p>
 * Java class for sAdresa complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="sAdresa">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Mjesto" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Ulica" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Broj" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sAdresa", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacID/v3-0", propOrder = {
	"mjesto",
	"ulica",
	"broj"
})
@XmlSeeAlso({
	// Registering the subclass lets an SAdresaOpcine instance be marshalled wherever an SAdresa is
	// expected.
	SAdresaOpcine.class
})
public class SAdresa {

	// All three parts are required strings and are written in the order Mjesto, Ulica, Broj. Broj
	// is text, so values that are not purely numeric are kept as they are.
	@XmlElement(name = "Mjesto", required = true)
	protected String mjesto;
	@XmlElement(name = "Ulica", required = true)
	protected String ulica;
	@XmlElement(name = "Broj", required = true)
	protected String broj;

	/**
	 * Gets the value of the mjesto property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getMjesto() {
		return mjesto;
	}

	/**
	 * Sets the value of the mjesto property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setMjesto(String value) {
		this.mjesto = value;
	}

	/**
	 * Gets the value of the ulica property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getUlica() {
		return ulica;
	}

	/**
	 * Sets the value of the ulica property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setUlica(String value) {
		this.ulica = value;
	}

	/**
	 * Gets the value of the broj property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getBroj() {
		return broj;
	}

	/**
	 * Sets the value of the broj property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setBroj(String value) {
		this.broj = value;
	}

}
