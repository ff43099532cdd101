package hr.obradex.xml.obrazacppo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for sIsporuke complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="sIsporuke">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Isporuka" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/AIP/PPO/v1-0}sIsporukaPodatak" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sIsporuke", propOrder = { "isporukas" })
public class SIsporuke {

	// Each list entry is written as one repeated Isporuka element. The schema requires at least
	// one, but the list can be empty here.
	@XmlElement(name = "Isporuka", required = true)
	protected List<SIsporukaPodatak> isporukas;

	/**
	 * Gets the value of the isporukas property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot.
	 * Therefore any modification you make to the returned list will be present
	 * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
	 * for the isporukas property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getIsporukas().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link SIsporukaPodatak }
	 * 
	 * 
	 */
	public List<SIsporukaPodatak> getIsporukas() {
		// The list is created lazily on first access, so the getter never returns null. There is
		// no setter, and callers change the contents through the returned live list.
		if (isporukas == null) {
			isporukas = new ArrayList<SIsporukaPodatak>();
		}
		return this.isporukas;
	}

}
