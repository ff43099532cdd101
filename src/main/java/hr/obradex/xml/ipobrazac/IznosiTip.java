package hr.obradex.xml.ipobrazac;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for IznosiTip complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IznosiTip", propOrder = {
	"isplPlMir",
	"uplDopr",
	"uplPremOsig",
	"dohodak",
	"osobOdb",
	"porOsn",
	"uplPorPrir",
	"posPorez",
	"netoIspl"
})
@XmlSeeAlso({
	// Lets JAXB know the subclass so MjesecniIznosiTip instances bound where an IznosiTip is
	// expected are handled.
	MjesecniIznosiTip.class
})
public class IznosiTip {

	// defaultValue applies only when unmarshalling an empty element; a null field is omitted when
	// marshalling, not written as 0.00.
	@XmlElement(name = "IsplPlMir", required = true, defaultValue = "0.00")
	protected BigDecimal isplPlMir;
	@XmlElement(name = "UplDopr", required = true, defaultValue = "0.00")
	protected BigDecimal uplDopr;
	// One of two amounts not marked required, so null here is expected and the element may be
	// missing on input.
	@XmlElement(name = "UplPremOsig", defaultValue = "0.00")
	protected BigDecimal uplPremOsig;
	@XmlElement(name = "Dohodak", required = true, defaultValue = "0.00")
	protected BigDecimal dohodak;
	@XmlElement(name = "OsobOdb", required = true, defaultValue = "0.00")
	protected BigDecimal osobOdb;
	@XmlElement(name = "PorOsn", required = true, defaultValue = "0.00")
	protected BigDecimal porOsn;
	@XmlElement(name = "UplPorPrir", required = true, defaultValue = "0.00")
	protected BigDecimal uplPorPrir;
	// Also optional; code reading totals must treat a null as absent rather than assume a value.
	@XmlElement(name = "PosPorez", defaultValue = "0.00")
	protected BigDecimal posPorez;
	// BigDecimal keeps the scale it was given, so 5 and 5.00 marshal differently; set the scale
	// before assigning if two decimals are expected.
	@XmlElement(name = "NetoIspl", required = true, defaultValue = "0.00")
	protected BigDecimal netoIspl;

	/**
	 * Gets the value of the isplPlMir property.
	 *
	 * @return
	 *     possible object is
	 *     {@link BigDecimal }
	 *
	 */
	public BigDecimal getIsplPlMir() {
		return isplPlMir;
	}

	/**
	 * Sets the value of the isplPlMir property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link BigDecimal }
	 *
	 */
	public void setIsplPlMir(BigDecimal value) {
		this.isplPlMir = value;
	}

	/**
	 * Gets the value of the uplDopr property.
	 *
	 * @return
	 *     possible object is
	 *     {@link BigDecimal }
	 *
	 */
	public BigDecimal getUplDopr() {
		return uplDopr;
	}

	/**
	 * Sets the value of the uplDopr property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link BigDecimal }
	 *
	 */
	public void setUplDopr(BigDecimal value) {
		this.uplDopr = value;
	}

	/**
	 * Gets the value of the uplPremOsig property.
	 *
	 * @return
	 *     possible object is
	 *     {@link BigDecimal }
	 *
	 */
	public BigDecimal getUplPremOsig() {
		return uplPremOsig;
	}

	/**
	 * Sets the value of the uplPremOsig property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link BigDecimal }
	 *
	 */
	public void setUplPremOsig(BigDecimal value) {
		this.uplPremOsig = value;
	}

	/**
	 * Gets the value of the dohodak property.
	 *
	 * @return
	 *     possible object is
	 *     {@link BigDecimal }
	 *
	 */
	public BigDecimal getDohodak() {
		return dohodak;
	}

	/**
	 * Sets the value of the dohodak property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link BigDecimal }
	 *
	 */
	public void setDohodak(BigDecimal value) {
		this.dohodak = value;
	}

	/**
	 * Gets the value of the osobOdb property.
	 *
	 * @return
	 *     possible object is
	 *     {@link BigDecimal }
	 *
	 */
	public BigDecimal getOsobOdb() {
		return osobOdb;
	}

	/**
	 * Sets the value of the osobOdb property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link BigDecimal }
	 *
	 */
	public void setOsobOdb(BigDecimal value) {
		this.osobOdb = value;
	}

	/**
	 * Gets the value of the porOsn property.
	 *
	 * @return
	 *     possible object is
	 *     {@link BigDecimal }
	 *
	 */
	public BigDecimal getPorOsn() {
		return porOsn;
	}

	/**
	 * Sets the value of the porOsn property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link BigDecimal }
	 *
	 */
	public void setPorOsn(BigDecimal value) {
		this.porOsn = value;
	}

	/**
	 * Gets the value of the uplPorPrir property.
	 *
	 * @return
	 *     possible object is
	 *     {@link BigDecimal }
	 *
	 */
	public BigDecimal getUplPorPrir() {
		return uplPorPrir;
	}

	/**
	 * Sets the value of the uplPorPrir property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link BigDecimal }
	 *
	 */
	public void setUplPorPrir(BigDecimal value) {
		this.uplPorPrir = value;
	}

	/**
	 * Gets the value of the posPorez property.
	 *
	 * @return
	 *     possible object is
	 *     {@link BigDecimal }
	 *
	 */
	public BigDecimal getPosPorez() {
		return posPorez;
	}

	/**
	 * Sets the value of the posPorez property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link BigDecimal }
	 *
	 */
	public void setPosPorez(BigDecimal value) {
		this.posPorez = value;
	}

	/**
	 * Gets the value of the netoIspl property.
	 *
	 * @return
	 *     possible object is
	 *     {@link BigDecimal }
	 *
	 */
	public BigDecimal getNetoIspl() {
		return netoIspl;
	}

	/**
	 * Sets the value of the netoIspl property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link BigDecimal }
	 *
	 */
	public void setNetoIspl(BigDecimal value) {
		this.netoIspl = value;
	}

}
