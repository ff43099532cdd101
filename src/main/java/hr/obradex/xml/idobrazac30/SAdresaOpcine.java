/*
 * Binds the sAdresaOpcine schema type: the address content inherited from SAdresa plus one
 * SifraOpcine element, which JAXB writes after the inherited elements because superclass
 * properties come first.
 */
package hr.obradex.xml.idobrazac30;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sAdresaOpcine", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacID/v3-0", propOrder = {
    "sifraOpcine"
})
public class SAdresaOpcine
        extends SAdresa {

    @XmlElement(name = "SifraOpcine")
    protected String sifraOpcine;

    public String getSifraOpcine() {
        return sifraOpcine;
    }

    // No format check happens here; any string, including null, is stored as given.
    public void setSifraOpcine(String value) {
        this.sifraOpcine = value;
    }

}
