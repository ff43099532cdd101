package hr.obradex.xml.pdvobrazac90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Subject whose name can be given as Naziv, as Ime and Prezime, or both; all three are optional,
 * so the class does not enforce either choice.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sPoslovniSubjektProsireno", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v9-0", propOrder = {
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
    // OIB, activity code and address are required by the schema, but JAXB does not check them when
    // marshalling.
    @XmlElement(name = "OIB", required = true)
    protected String oib;
    @XmlElement(name = "SifraDjelatnosti", required = true)
    protected String sifraDjelatnosti;
    @XmlElement(name = "Adresa", required = true)
    protected SAdresa adresa;

    public String getNaziv() {
        return naziv;
    }

    public void setNaziv(String value) {
        this.naziv = value;
    }

    public String getIme() {
        return ime;
    }

    public void setIme(String value) {
        this.ime = value;
    }

    public String getPrezime() {
        return prezime;
    }

    public void setPrezime(String value) {
        this.prezime = value;
    }

    // Accessors are spelled OIB in upper case, while the field stays lower case; field access
    // means JAXB does not depend on this name.
    public String getOIB() {
        return oib;
    }

    public void setOIB(String value) {
        this.oib = value;
    }

    public String getSifraDjelatnosti() {
        return sifraDjelatnosti;
    }

    public void setSifraDjelatnosti(String value) {
        this.sifraDjelatnosti = value;
    }

    public SAdresa getAdresa() {
        return adresa;
    }

    public void setAdresa(SAdresa value) {
        this.adresa = value;
    }

}
