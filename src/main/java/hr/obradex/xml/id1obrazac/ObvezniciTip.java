package hr.obradex.xml.id1obrazac;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ObvezniciTip complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ObvezniciTip", propOrder = {
    "obvezniks"
})
public class ObvezniciTip {

    // At least one Obveznik is expected by the schema. An empty list marshals no elements, though,
    // and is not rejected here.
    @XmlElement(name = "Obveznik", required = true)
    protected List<ObveznikTip> obvezniks;

    /**
     * Gets the value of the obvezniks property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the obvezniks property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getObvezniks().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ObveznikTip }
     * 
     * 
     */
    public List<ObveznikTip> getObvezniks() {
        // Lazy initialisation: the list is created on the first read and is never null afterwards.
        // No setter exists, so add entries through this getter.
        if (obvezniks == null) {
            obvezniks = new ArrayList<ObveznikTip>();
        }
        return this.obvezniks;
    }

}
