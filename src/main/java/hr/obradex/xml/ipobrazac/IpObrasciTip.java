package hr.obradex.xml.ipobrazac;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for IpObrasciTip complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IpObrasciTip", propOrder = {
	"ipObrazacs"
})
public class IpObrasciTip {

	// Each list entry becomes one repeated IpObrazac element, in list order.
	@XmlElement(name = "IpObrazac", required = true)
	protected List<IpObrazacTip> ipObrazacs;

	/**
	 * Gets the value of the ipObrazacs property.
	 *
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the ipObrazacs property.
	 *
	 * <p>
	 * For example,
	 * to add a new item, do as follows:
	 * <pre>
	 *    getIpObrazacs().add(newItem);
	 * </pre>
	 *
	 *
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link IpObrazacTip }
	 *
	 *
	 */
	public List<IpObrazacTip> getIpObrazacs() {
		// Created lazily so a freshly built or unmarshalled object with no entries never returns
		// null; callers must add through the returned list.
		if (ipObrazacs == null) {
			ipObrazacs = new ArrayList<IpObrazacTip>();
		}
		return this.ipObrazacs;
	}

}
