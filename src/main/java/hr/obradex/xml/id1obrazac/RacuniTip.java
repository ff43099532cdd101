package hr.obradex.xml.id1obrazac;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for RacuniTip complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RacuniTip", propOrder = {
    "racuns"
})
public class RacuniTip {

    // Repeated Racun elements. The list is created on first access, and with no setter it is
    // filled through getRacuns().
    @XmlElement(name = "Racun", required = true)
    protected List<RacunTip> racuns;

    /**
     * Gets the value of the racuns property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the racuns property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRacuns().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link RacunTip }
     * 
     * 
     */
    public List<RacunTip> getRacuns() {
        // After this check the list is never null, so callers may add to it directly.
        if (racuns == null) {
            racuns = new ArrayList<RacunTip>();
        }
        return this.racuns;
    }

}
