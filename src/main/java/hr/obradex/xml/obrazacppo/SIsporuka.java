package hr.obradex.xml.obrazacppo;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for sIsporuka complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="sIsporuka">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Vrijednost" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="Porez" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sIsporuka", propOrder = { "vrijednost", "porez" })
public class SIsporuka {

	// Both amounts are required. The order Vrijednost then Porez is fixed by propOrder, so
	// reordering the fields does not change the output.
	@XmlElement(name = "Vrijednost", required = true)
	protected BigDecimal vrijednost;
	// BigDecimal keeps the scale read from the XML. For example, 10.50 stays 10.50 and is written
	// back unchanged. The setter does no rounding.
	@XmlElement(name = "Porez", required = true)

	protected BigDecimal porez;

	/**
	 * Gets the value of the vrijednost property.
	 * 
	 * @return possible object is {@link BigDecimal }
	 * 
	 */
	public BigDecimal getVrijednost() {
		return vrijednost;
	}

	/**
	 * Sets the value of the vrijednost property.
	 * 
	 * @param value allowed object is {@link BigDecimal }
	 * 
	 */
	public void setVrijednost(BigDecimal value) {
		this.vrijednost = value;
	}

	/**
	 * Gets the value of the porez property.
	 * 
	 * @return possible object is {@link BigDecimal }
	 * 
	 */
	public BigDecimal getPorez() {
		return porez;
	}

	/**
	 * Sets the value of the porez property.
	 * 
	 * @param value allowed object is {@link BigDecimal }
	 * 
	 */
	public void setPorez(BigDecimal value) {
		this.porez = value;
	}

}
