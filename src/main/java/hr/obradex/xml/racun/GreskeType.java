/*
 * JAXB wrapper for the Greske element, holding a repeated list of GreskaType entries bound to
 * Greska children.
 */
package hr.obradex.xml.racun;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GreskeType", namespace = "http://www.apis-it.hr/fin/2012/types/f73", propOrder = {
    "greska"
})
public class GreskeType {

    @XmlElement(name = "Greska", required = true)
    protected List<GreskaType> greska;

    // The list is created on first access, so this never returns null; callers add or remove
    // entries on the returned list itself, as there is no setter.
    public List<GreskaType> getGreska() {
        if (greska == null) {
            greska = new ArrayList<GreskaType>();
        }
        return this.greska;
    }

}
