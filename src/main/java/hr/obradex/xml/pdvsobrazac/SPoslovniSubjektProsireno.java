/*
 * Binds sPoslovniSubjektProsireno for the ObrazacPDVS form: optional Naziv, Ime and Prezime, then
 * a required OIB and Adresa, written in that order.
 */
package hr.obradex.xml.pdvsobrazac;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sPoslovniSubjektProsireno", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDVS/v1-0", propOrder = {"naziv", "ime", "prezime", "oib", "adresa"})
public class SPoslovniSubjektProsireno {

    @XmlElement(name = "Naziv")
    protected String naziv;
    @XmlElement(name = "Ime")
    protected String ime;
    @XmlElement(name = "Prezime")
    protected String prezime;
    @XmlElement(name = "OIB", required = true)
    protected String oib;
    @XmlElement(name = "Adresa", required = true)
    protected SAdresa adresa;

    // Ime and Prezime have no setter, so they stay null and are omitted unless set some other way.
    public void setNaziv(String value) {
        this.naziv = value;
    }

    public void setOIB(String value) {
        this.oib = value;
    }
    
    // Stores the address object by reference, so later changes to it show up in the marshalled
    // output.
    public void setAdresa(SAdresa value) {
        this.adresa = value;
    }
}
