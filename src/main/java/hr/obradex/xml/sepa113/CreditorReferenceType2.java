package hr.obradex.xml.sepa113;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CreditorReferenceType2 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CreditorReferenceType2", propOrder = {
		"cdOrPrtry",
		"issr"
})
public class CreditorReferenceType2 {

	// The required CdOrPrtry is held by reference. Issr is optional and omitted while null.
	@XmlElement(name = "CdOrPrtry", required = true)
	protected CreditorReferenceType1Choice cdOrPrtry;
	@XmlElement(name = "Issr")
	protected String issr;

	/**
	 * Sets the value of the cdOrPrtry property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link CreditorReferenceType1Choice }
	 *
	 */
	public void setCdOrPrtry(CreditorReferenceType1Choice value) {
		this.cdOrPrtry = value;
	}

}
