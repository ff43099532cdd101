/*
 * JAXB wrapper for the OstaliPorezi element, holding a repeated list of PorezOstaloType entries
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
@XmlType(name = "OstaliPoreziType", namespace = "http://www.apis-it.hr/fin/2012/types/f73", propOrder = {
    "porez"
})
public class OstaliPoreziType {

    @XmlElement(name = "Porez", required = true)
    protected List<PorezOstaloType> porez;

    // The list is created on first call, so this never returns null; fill it through the returned
    // list itself, since there is no setter.
    public List<PorezOstaloType> getPorez() {
        if (porez == null) {
            porez = new ArrayList<PorezOstaloType>();
        }
        return this.porez;
    }

}
