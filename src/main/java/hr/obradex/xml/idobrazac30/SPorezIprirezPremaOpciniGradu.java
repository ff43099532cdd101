package hr.obradex.xml.idobrazac30;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlType;

/**
 * The child elements are kept as one mixed list, so their order and how often each repeats come
 * only from the list contents.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sPorezIprirezPremaOpciniGradu", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacID/v3-0", propOrder = {
    "sifrasAndUkupnosAndPrirezas"
})
public class SPorezIprirezPremaOpciniGradu {

    // Each entry must be a JAXBElement carrying one of these four names; the element name, not the
    // Java type, tells Sifra, Ukupno, Poreza and Prireza apart.
    @XmlElementRefs({
        @XmlElementRef(name = "Poreza", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacID/v3-0", type = JAXBElement.class, required = false),
        @XmlElementRef(name = "Ukupno", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacID/v3-0", type = JAXBElement.class, required = false),
        @XmlElementRef(name = "Sifra", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacID/v3-0", type = JAXBElement.class, required = false),
        @XmlElementRef(name = "Prireza", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacID/v3-0", type = JAXBElement.class, required = false)
    })
    protected List<JAXBElement<? extends Serializable>> sifrasAndUkupnosAndPrirezas;

    /**
     * Gets the value of the sifrasAndUkupnosAndPrirezas property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the sifrasAndUkupnosAndPrirezas property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSifrasAndUkupnosAndPrirezas().add(newItem);
     * </pre>
     * 
     * 
     */
    public List<JAXBElement<? extends Serializable>> getSifrasAndUkupnosAndPrirezas() {
        // Lazily creates the list so callers can add entries directly; they are written out in
        // insertion order.
        if (sifrasAndUkupnosAndPrirezas == null) {
            sifrasAndUkupnosAndPrirezas = new ArrayList<JAXBElement<? extends Serializable>>();
        }
        return this.sifrasAndUkupnosAndPrirezas;
    }

}
