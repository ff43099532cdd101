/*
 * Models the taxpayer as up to six child elements in fixed order, Naziv, Ime, Prezime, OIB,
 * SifraDjelatnosti and Adresa, the last holding a nested SAdresa; JAXB reads the fields directly.
 */
package hr.obradex.xml.pdvobrazac70;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sPoslovniSubjektProsireno", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v7-0", propOrder = {
    "naziv",
    "ime",
    "prezime",
    "oib",
    "sifraDjelatnosti",
    "adresa"
})
public class SPoslovniSubjektProsireno {
    @XmlElement(name = "Naziv")
    protected String naziv;
    @XmlElement(name = "Ime")
    protected String ime;
    @XmlElement(name = "Prezime")
    protected String prezime;
    @XmlElement(name = "OIB", required = true)
    protected String oib;
    @XmlElement(name = "SifraDjelatnosti", required = true)
    protected String sifraDjelatnosti;
    @XmlElement(name = "Adresa", required = true)
    protected SAdresa adresa;

    // Only Naziv, OIB and Adresa have setters here; Ime, Prezime and SifraDjelatnosti stay null
    // unless set through the protected fields, and null elements are omitted when marshalled.
    public void setNaziv(String value) {
        this.naziv = value;
    }

    public void setOIB(String value) {
        this.oib = value;
    }

    public void setAdresa(SAdresa value) {
        this.adresa = value;
    }

}
