package hr.obradex.xml.opzstat1;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for sKupci complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="sKupci">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Kupac" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacOPZ/v1-0}sKupac" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sKupci", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacOPZ/v1-0", propOrder = {
    "kupacs"
})
public class SKupci {

    // The schema needs at least one Kupac. An empty list marshals to no Kupac elements and fails
    // validation.
    @XmlElement(name = "Kupac", required = true)
    protected List<SKupac> kupacs;

    /**
     * Gets the value of the kupacs property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the kupacs property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getKupacs().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link SKupac }
     *
     *
     * @return
     *     The value of the kupacs property.
     */
    public List<SKupac> getKupacs() {
        // The list is created lazily, so the getter never returns null and there is no setter.
        if (kupacs == null) {
            kupacs = new ArrayList<>();
        }
        // This returns the live list. Callers add buyers through it, and any changes show up in
        // the marshalled output.
        return this.kupacs;
    }

}
