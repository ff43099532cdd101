package hr.obradex.xml.obrazacppo;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for sTijelo complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="sTijelo">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Isporuke" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/AIP/PPO/v1-0}sIsporuke"/>
 *         &lt;element name="Ukupno" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sTijelo", propOrder = { "isporuke", "ukupno" })
public class STijelo {

	// Isporuke is required. Leaving it null breaks schema conformance of the output.
	@XmlElement(name = "Isporuke", required = true)
	protected SIsporuke isporuke;
	// Ukupno is stored independently of the delivery amounts. Nothing here computes it or checks
	// it against the per-delivery sums.
	@XmlElement(name = "Ukupno", required = true)

	protected BigDecimal ukupno;

	/**
	 * Gets the value of the isporuke property.
	 * 
	 * @return possible object is {@link SIsporuke }
	 * 
	 */
	public SIsporuke getIsporuke() {
		return isporuke;
	}

	/**
	 * Sets the value of the isporuke property.
	 * 
	 * @param value allowed object is {@link SIsporuke }
	 * 
	 */
	public void setIsporuke(SIsporuke value) {
		this.isporuke = value;
	}

	/**
	 * Gets the value of the ukupno property.
	 * 
	 * @return possible object is {@link BigDecimal }
	 * 
	 */
	public BigDecimal getUkupno() {
		return ukupno;
	}

	/**
	 * Sets the value of the ukupno property.
	 * 
	 * @param value allowed object is {@link BigDecimal }
	 * 
	 */
	public void setUkupno(BigDecimal value) {
		this.ukupno = value;
	}

}
