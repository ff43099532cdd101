/*
 * Holds the header section for JAXB binding, with Razdoblje, Obveznik, ObracunSastavio and
 * Ispostava, then the optional Napomena and Zastupnik, written in that order. Fields are bound
 * directly, so the setters do no checking, and a required element left null is not caught here.
 */
package hr.obradex.xml.pdvobrazac50;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * The propOrder list fixes the output order and must name every bound field exactly.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sZaglavlje", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v5-0", propOrder = {
    "razdoblje",
    "obveznik",
    "obracunSastavio",
    "ispostava",
    "napomena",
    "zastupnik"
})
public class SZaglavlje {

    @XmlElement(name = "Razdoblje", required = true)
    protected SRazdoblje razdoblje;
    @XmlElement(name = "Obveznik", required = true)
    protected SPoslovniSubjektProsireno obveznik;
    @XmlElement(name = "ObracunSastavio", required = true)
    protected SObracunSastavio obracunSastavio;
    // On unmarshal, the collapsed-string adapter trims the text and turns each run of whitespace
    // into one space, so "  a   b " reads as "a b". On marshal, the value passes through
    // unchanged.
    @XmlElement(name = "Ispostava", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String ispostava;
    // Napomena has no adapter, so its whitespace is kept exactly as read.
    @XmlElement(name = "Napomena")
    protected String napomena;
    // Optional like Napomena; leave it null to omit the Zastupnik element.
    @XmlElement(name = "Zastupnik")
    protected SZastupnik zastupnik;

    public SRazdoblje getRazdoblje() {
        return razdoblje;
    }

    public void setRazdoblje(SRazdoblje value) {
        this.razdoblje = value;
    }

    public SPoslovniSubjektProsireno getObveznik() {
        return obveznik;
    }

    public void setObveznik(SPoslovniSubjektProsireno value) {
        this.obveznik = value;
    }

    public SObracunSastavio getObracunSastavio() {
        return obracunSastavio;
    }

    public void setObracunSastavio(SObracunSastavio value) {
        this.obracunSastavio = value;
    }

    public String getIspostava() {
        return ispostava;
    }

    public void setIspostava(String value) {
        this.ispostava = value;
    }

    public String getNapomena() {
        return napomena;
    }

    public void setNapomena(String value) {
        this.napomena = value;
    }

    public SZastupnik getZastupnik() {
        return zastupnik;
    }

    public void setZastupnik(SZastupnik value) {
        this.zastupnik = value;
    }

}
