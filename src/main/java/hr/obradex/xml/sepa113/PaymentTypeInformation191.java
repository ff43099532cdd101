package hr.obradex.xml.sepa113;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PaymentTypeInformation191 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PaymentTypeInformation191", propOrder = {
		"instrPrty",
		"svcLvl",
		"lclInstrm",
		"ctgyPurp"
})
public class PaymentTypeInformation191 {

	@XmlElement(name = "InstrPrty")
	@XmlSchemaType(name = "string")
	protected Priority2Code instrPrty;
	@XmlElement(name = "SvcLvl")
	protected ServiceLevel8Choice svcLvl;
	@XmlElement(name = "LclInstrm")
	protected LocalInstrument2Choice lclInstrm;
	@XmlElement(name = "CtgyPurp")
	protected CategoryPurpose1Choice ctgyPurp;

	/**
	 * Gets the value of the instrPrty property.
	 *
	 * @return
	 *     possible object is
	 *     {@link Priority2Code }
	 *
	 */
	public Priority2Code getInstrPrty() {
		return instrPrty;
	}

	/**
	 * Sets the value of the instrPrty property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link Priority2Code }
	 *
	 */
	public void setInstrPrty(Priority2Code value) {
		this.instrPrty = value;
	}

	/**
	 * Gets the value of the svcLvl property.
	 *
	 * @return
	 *     possible object is
	 *     {@link ServiceLevel8Choice }
	 *
	 */
	public ServiceLevel8Choice getSvcLvl() {
		return svcLvl;
	}

	/**
	 * Sets the value of the svcLvl property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link ServiceLevel8Choice }
	 *
	 */
	public void setSvcLvl(ServiceLevel8Choice value) {
		this.svcLvl = value;
	}

	/**
	 * Gets the value of the lclInstrm property.
	 *
	 * @return
	 *     possible object is
	 *     {@link LocalInstrument2Choice }
	 *
	 */
	public LocalInstrument2Choice getLclInstrm() {
		return lclInstrm;
	}

	/**
	 * Sets the value of the lclInstrm property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link LocalInstrument2Choice }
	 *
	 */
	public void setLclInstrm(LocalInstrument2Choice value) {
		this.lclInstrm = value;
	}

	/**
	 * Gets the value of the ctgyPurp property.
	 *
	 * @return
	 *     possible object is
	 *     {@link CategoryPurpose1Choice }
	 *
	 */
	public CategoryPurpose1Choice getCtgyPurp() {
		return ctgyPurp;
	}

	/**
	 * Sets the value of the ctgyPurp property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link CategoryPurpose1Choice }
	 *
	 */
	public void setCtgyPurp(CategoryPurpose1Choice value) {
		this.ctgyPurp = value;
	}

}
