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

	// propOrder lists these field names, and that list fixes the element order InstrPrty, SvcLvl,
	// LclInstrm, CtgyPurp; renaming a field means renaming it there too.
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
