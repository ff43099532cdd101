package hr.obradex.xml.idobrazac30;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Holds the repeated ObracunatiPorez entries, one per municipality or city record, in list order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sObracunatiPorez", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacID/v3-0", propOrder = {
    "obracunatiPorezs"
})
public class SObracunatiPorez {

    // Null until first accessed; both a null list and an empty list write no ObracunatiPorez
    // elements.
    @XmlElement(name = "ObracunatiPorez")
    protected List<SPorezIprirezPremaOpciniGradu> obracunatiPorezs;

    /**
     * Gets the value of the obracunatiPorezs property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the obracunatiPorezs property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getObracunatiPorezs().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link SPorezIprirezPremaOpciniGradu }
     * 
     * 
     */
    public List<SPorezIprirezPremaOpciniGradu> getObracunatiPorezs() {
        // Lazily creates the list, so this getter never returns null and callers can add entries
        // straight away.
        if (obracunatiPorezs == null) {
            obracunatiPorezs = new ArrayList<SPorezIprirezPremaOpciniGradu>();
        }
        return this.obracunatiPorezs;
    }

}
