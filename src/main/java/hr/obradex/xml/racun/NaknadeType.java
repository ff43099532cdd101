/*
 * JAXB wrapper for the Naknade element, holding a repeated list of NaknadaType entries bound to
 * Naknada children.
 */
package hr.obradex.xml.racun;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NaknadeType", namespace = "http://www.apis-it.hr/fin/2012/types/f73", propOrder = {
    "naknada"
})
public class NaknadeType {

    @XmlElement(name = "Naknada", required = true)
    protected List<NaknadaType> naknada;

    // The list is created lazily, so this never returns null; because no setter exists, entries
    // are added by mutating the returned list directly.
    public List<NaknadaType> getNaknada() {
        if (naknada == null) {
            naknada = new ArrayList<NaknadaType>();
        }
        return this.naknada;
    }

}
