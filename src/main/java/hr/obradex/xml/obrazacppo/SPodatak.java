package hr.obradex.xml.obrazacppo;

import java.math.BigDecimal;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for sPodatak complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="sPodatak">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="RedniBroj" type="{http://www.w3.org/2001/XMLSchema}nonNegativeInteger"/>
 *         &lt;element name="OIB" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/AIP/PPO/v1-0}token"/>
 *         &lt;element name="Iznos" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sPodatak", propOrder = { "redniBroj", "oib", "iznos" })
public class SPodatak {

	// RedniBroj is nonNegativeInteger in the schema. The setter accepts negative BigInteger
	// values, so the caller must keep the value at zero or above.
	@XmlElement(name = "RedniBroj", required = true)
	@XmlSchemaType(name = "nonNegativeInteger")

	protected BigInteger redniBroj;
	// The OIB is stored as a plain String. Unlike Ispostava in SZaglavlje, no
	// whitespace-collapsing adapter is applied.
	@XmlElement(name = "OIB", required = true)

	protected String oib;
	// The amount is kept as BigDecimal with its original scale.
	@XmlElement(name = "Iznos", required = true)

	protected BigDecimal iznos;

	/**
	 * Gets the value of the redniBroj property.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getRedniBroj() {
		return redniBroj;
	}

	/**
	 * Sets the value of the redniBroj property.
	 * 
	 * @param value allowed object is {@link BigInteger }
	 * 
	 */
	public void setRedniBroj(BigInteger value) {
		this.redniBroj = value;
	}

	/**
	 * Gets the value of the oib property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getOIB() {
		return oib;
	}

	/**
	 * Sets the value of the oib property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setOIB(String value) {
		this.oib = value;
	}

	/**
	 * Gets the value of the iznos property.
	 * 
	 * @return possible object is {@link BigDecimal }
	 * 
	 */
	public BigDecimal getIznos() {
		return iznos;
	}

	/**
	 * Sets the value of the iznos property.
	 * 
	 * @param value allowed object is {@link BigDecimal }
	 * 
	 */
	public void setIznos(BigDecimal value) {
		this.iznos = value;
	}

}
