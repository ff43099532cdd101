/*
 * Binds the Zastupnik element to two required text children, Naziv and OIB, in that order.
 */
package hr.obradex.xml.pdvobrazac50;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sZastupnik", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v5-0", propOrder = {
    "naziv",
    "oib"
})
public class SZastupnik {

    @XmlElement(name = "Naziv", required = true)
    protected String naziv;
    @XmlElement(name = "OIB", required = true)
    protected String oib;

    public String getNaziv() {
        return naziv;
    }

    public void setNaziv(String value) {
        this.naziv = value;
    }

    // The getter name matches the element, not the field. Binding uses the field oib, so renaming
    // these methods leaves the XML unchanged.
    public String getOIB() {
        return oib;
    }

    public void setOIB(String value) {
        this.oib = value;
    }

}
