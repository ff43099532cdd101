package hr.obradex.xml.idobrazac30;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * <p>
 * Java class for sObrazacID complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="sObrazacID">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://e-porezna.porezna-uprava.hr/sheme/Metapodaci/v2-0}Metapodaci"/>
 *         &lt;element name="Zaglavlje" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacID/v3-0}sZaglavlje"/>
 *         &lt;element name="Tijelo" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacID/v3-0}sTijelo"/>
 *       &lt;/sequence>
 *       &lt;attribute name="verzijaSheme" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sObrazacID", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacID/v3-0", propOrder = {
	"metapodaci",
	"zaglavlje",
	"tijelo"
})
@XmlRootElement(name = "ObrazacID", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacID/v3-0")
public class ObrazacID {

	// Metapodaci is taken from its own namespace, unlike Zaglavlje and Tijelo, which fall back to
	// the package default.
	@XmlElement(name = "Metapodaci", namespace = "http://e-porezna.porezna-uprava.hr/sheme/Metapodaci/v2-0", required = true)
	protected Metapodaci metapodaci;
	@XmlElement(name = "Zaglavlje", required = true)
	protected SZaglavlje zaglavlje;
	@XmlElement(name = "Tijelo", required = true)
	protected STijelo tijelo;
	// verzijaSheme is required by the schema but left untyped (anySimpleType), so any string is
	// stored as given.
	@XmlAttribute(name = "verzijaSheme", required = true)
	@XmlSchemaType(name = "anySimpleType")
	protected String verzijaSheme;

	/**
	 * Gets the value of the metapodaci property.
	 * 
	 * @return possible object is {@link Metapodaci }
	 * 
	 */
	public Metapodaci getMetapodaci() {
		return metapodaci;
	}

	/**
	 * Sets the value of the metapodaci property.
	 * 
	 * @param value allowed object is {@link Metapodaci }
	 * 
	 */
	public void setMetapodaci(Metapodaci value) {
		this.metapodaci = value;
	}

	/**
	 * Gets the value of the zaglavlje property.
	 * 
	 * @return possible object is {@link SZaglavlje }
	 * 
	 */
	public SZaglavlje getZaglavlje() {
		return zaglavlje;
	}

	/**
	 * Sets the value of the zaglavlje property.
	 * 
	 * @param value allowed object is {@link SZaglavlje }
	 * 
	 */
	public void setZaglavlje(SZaglavlje value) {
		this.zaglavlje = value;
	}

	/**
	 * Gets the value of the tijelo property.
	 * 
	 * @return possible object is {@link STijelo }
	 * 
	 */
	public STijelo getTijelo() {
		return tijelo;
	}

	/**
	 * Sets the value of the tijelo property.
	 * 
	 * @param value allowed object is {@link STijelo }
	 * 
	 */
	public void setTijelo(STijelo value) {
		this.tijelo = value;
	}

	/**
	 * Gets the value of the verzijaSheme property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getVerzijaSheme() {
		// An unset version reads as "3.0", matching the v3-0 namespace of this form, while the
		// field itself stays null.
		if (verzijaSheme == null) {
			return "3.0";
		} else {
			return verzijaSheme;
		}
	}

	/**
	 * Sets the value of the verzijaSheme property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setVerzijaSheme(String value) {
		this.verzijaSheme = value;
	}

}
