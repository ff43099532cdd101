package hr.obradex.xml.sepa113;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CategoryPurpose1Choice complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CategoryPurpose1Choice", propOrder = {
		"cd",
		"prtry"
})
public class CategoryPurpose1Choice {

	// Both elements are optional and written when non-null. setCd does not clear prtry.
	@XmlElement(name = "Cd")
	protected String cd;
	@XmlElement(name = "Prtry")
	protected String prtry;

	/**
	 * Sets the value of the cd property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *
	 */
	public void setCd(String value) {
		this.cd = value;
	}

}
