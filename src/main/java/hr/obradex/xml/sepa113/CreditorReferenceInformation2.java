package hr.obradex.xml.sepa113;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CreditorReferenceInformation2 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CreditorReferenceInformation2", propOrder = {
		"tp",
		"ref"
})
public class CreditorReferenceInformation2 {

	// Tp and Ref are both optional, and each is left out while null. Tp is held by reference.
	@XmlElement(name = "Tp")
	protected CreditorReferenceType2 tp;
	@XmlElement(name = "Ref")
	protected String ref;

	/**
	 * Sets the value of the tp property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link CreditorReferenceType2 }
	 *
	 */
	public void setTp(CreditorReferenceType2 value) {
		this.tp = value;
	}

	/**
	 * Sets the value of the ref property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *
	 */
	public void setRef(String value) {
		this.ref = value;
	}

}
