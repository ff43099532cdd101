/*
 * JAXB wrapper for the Pdv element, holding a repeated list of PorezType entries bound to Porez
 * children.
 */
package hr.obradex.xml.racun;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PdvType", namespace = "http://www.apis-it.hr/fin/2012/types/f73", propOrder = {
    "porez"
})
public class PdvType {

    @XmlElement(name = "Porez", required = true)
    protected List<PorezType> porez;

    // The list is built lazily, so this never returns null; callers change entries through the
    // returned list, as no setter exists.
    public List<PorezType> getPorez() {
        if (porez == null) {
            porez = new ArrayList<PorezType>();
        }
        return this.porez;
    }

}
