package hr.obradex.xml.obrazacppo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for sPodaci complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="sPodaci">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Podatak" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/AIP/PPO/v1-0}sPodatak" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sPodaci", propOrder = { "podataks" })
public class SPodaci {

	// Entries map to repeated Podatak elements, and the schema allows zero of them. An empty list
	// writes no Podatak elements at all.
	@XmlElement(name = "Podatak")
	protected List<SPodatak> podataks;

	/**
	 * Gets the value of the podataks property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot.
	 * Therefore any modification you make to the returned list will be present
	 * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
	 * for the podataks property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getPodataks().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link SPodatak }
	 * 
	 * 
	 */
	public List<SPodatak> getPodataks() {
		// The list is created lazily so the getter never returns null. Changes go through the live
		// list, since there is no setter.
		if (podataks == null) {
			podataks = new ArrayList<SPodatak>();
		}
		return this.podataks;
	}

}
