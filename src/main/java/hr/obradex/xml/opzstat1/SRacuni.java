package hr.obradex.xml.opzstat1;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for sRacuni complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="sRacuni">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Racun" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacOPZ/v1-0}sRacun" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sRacuni", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacOPZ/v1-0", propOrder = {
"racuns"
})
public class SRacuni {

    // The list stays null until getRacuns is first called or unmarshalling fills it. With zero
    // Racun elements it may stay null, which the getter hides.
    @XmlElement(name = "Racun")
    protected List<SRacun> racuns;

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
     * {@link SRacun }
     * 
     * 
     */
    public List<SRacun> getRacuns() {
        // Creating the list lazily means callers never get null, even when the input had no Racun
        // elements, which minOccurs 0 allows.
        if (racuns == null) {
            racuns = new ArrayList<SRacun>();
        }
        // This returns the live list, not a copy, so adding to or clearing it changes what is
        // marshalled.
        return this.racuns;
    }

}
