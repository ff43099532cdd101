/*
 * JAXB wrapper for the PorezNaPotrosnju element, holding a repeated list of PorezType entries
 * bound to Porez children.
 */
package hr.obradex.xml.racun;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PorezNaPotrosnjuType", namespace = "http://www.apis-it.hr/fin/2012/types/f73", propOrder = {
    "porez"
})
public class PorezNaPotrosnjuType {

    @XmlElement(name = "Porez", required = true)
    protected List<PorezType> porez;

    // The list is created on first access, so this never returns null; entries are added to the
    // returned list directly, since there is no setter.
    public List<PorezType> getPorez() {
        if (porez == null) {
            porez = new ArrayList<PorezType>();
        }
        return this.porez;
    }

}
