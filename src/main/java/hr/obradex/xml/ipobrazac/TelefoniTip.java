package hr.obradex.xml.ipobrazac;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TelefoniTip complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TelefoniTip", propOrder = {
	"telefons"
})
public class TelefoniTip {

	// Required in the schema, yet an empty list still marshals with no Telefon elements; JAXB does
	// not enforce the minimum.
	@XmlElement(name = "Telefon", required = true)
	protected List<String> telefons;

	/**
	 * Gets the value of the telefons property.
	 *
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the telefons property.
	 *
	 * <p>
	 * For example,
	 * to add a new item, do as follows:
	 * <pre>
	 *    getTelefons().add(newItem);
	 * </pre>
	 *
	 *
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link String }
	 *
	 *
	 */
	public List<String> getTelefons() {
		// Lazily created like the other list getters, so it never returns null.
		if (telefons == null) {
			telefons = new ArrayList<String>();
		}
		return this.telefons;
	}

}
