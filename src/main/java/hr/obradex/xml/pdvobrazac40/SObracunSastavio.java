/*
 * Binds the sObracunSastavio type of the ObrazacPDV v4-0 namespace: a contact person's first name,
 * surname, phone, fax and email. The elements are always written in that order, whatever order the
 * setters were called in.
 */
package hr.obradex.xml.pdvobrazac40;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * With FIELD access, JAXB binds the fields themselves; each setter is a plain assignment with no
 * checks, so null is accepted.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sObracunSastavio", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v4-0", propOrder = {"ime", "prezime", "telefon", "fax", "email"})
public class SObracunSastavio {

    // The schema requires Ime and Prezime, so set both before marshalling.
    @XmlElement(name = "Ime", required = true)
    protected String ime;
    @XmlElement(name = "Prezime", required = true)
    protected String prezime;
    // Telefon, Fax and Email are optional; a null field yields no element in the output.
    @XmlElement(name = "Telefon")
    protected String telefon;
    @XmlElement(name = "Fax")
    protected String fax;
    @XmlElement(name = "Email")
    protected String email;

    public void setIme(String value) {
        this.ime = value;
    }

    public void setPrezime(String value) {
        this.prezime = value;
    }

    public void setTelefon(String value) {
        this.telefon = value;
    }

    public void setFax(String value) {
        this.fax = value;
    }

    public void setEmail(String value) {
        this.email = value;
    }

}
