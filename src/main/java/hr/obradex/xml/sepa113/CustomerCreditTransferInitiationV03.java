package hr.obradex.xml.sepa113;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CustomerCreditTransferInitiationV03 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustomerCreditTransferInitiationV03", propOrder = {
		"grpHdr",
		"pmtInves"
})
public class CustomerCreditTransferInitiationV03 {

	@XmlElement(name = "GrpHdr", required = true)
	protected GroupHeader32 grpHdr;
	// The field is named pmtInves, but the element is PmtInf. Each list entry is written as its
	// own PmtInf element, in list order.
	@XmlElement(name = "PmtInf", required = true)
	protected List<PaymentInstructionInformation3> pmtInves;

	/**
	 * Sets the value of the grpHdr property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link GroupHeader32 }
	 *
	 */
	public void setGrpHdr(GroupHeader32 value) {
		this.grpHdr = value;
	}

	/**
	 * Gets the value of the pmtInves property.
	 *
	 * <p>The live list is returned, not a copy, so entries added to it are marshalled;
	 * there is no setter.
	 *
	 * @return
	 *     a {@link List } of {@link PaymentInstructionInformation3 }
	 *
	 */
	public List<PaymentInstructionInformation3> getPmtInves() {
		// Lazy creation means the getter never returns null. Later adds go into this same list.
		if (pmtInves == null) {
			pmtInves = new ArrayList<PaymentInstructionInformation3>();
		}
		return this.pmtInves;
	}

}
