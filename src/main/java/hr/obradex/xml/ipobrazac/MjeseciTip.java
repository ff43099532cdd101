package hr.obradex.xml.ipobrazac;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for MjeseciTip complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MjeseciTip", propOrder = {
	"mjesecs"
})
public class MjeseciTip {

	// Not required, so an empty list produces an empty Mjeseci wrapper with no Mjesec children.
	@XmlElement(name = "Mjesec")
	protected List<MjesecniIznosiTip> mjesecs;

	/**
	 * Gets the value of the mjesecs property.
	 *
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the mjesecs property.
	 *
	 * <p>
	 * For example,
	 * to add a new item, do as follows:
	 * <pre>
	 *    getMjesecs().add(newItem);
	 * </pre>
	 *
	 *
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link MjesecniIznosiTip }
	 *
	 *
	 */
	public List<MjesecniIznosiTip> getMjesecs() {
		// Lazy creation keeps the getter non-null; an element with no months unmarshals to null
		// and becomes an empty list on first access.
		if (mjesecs == null) {
			mjesecs = new ArrayList<MjesecniIznosiTip>();
		}
		return this.mjesecs;
	}

}
