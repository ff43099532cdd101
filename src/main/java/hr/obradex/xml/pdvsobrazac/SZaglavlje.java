/*
 * Binds sZaglavlje for the ObrazacPDVS form, grouping Razdoblje, Obveznik, ObracunSastavio,
 * Ispostava and an optional Zastupnik in that order. Callers build the child objects first and
 * attach them through setters, and JAXB then reads the fields directly.
 */
package hr.obradex.xml.pdvsobrazac;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sZaglavlje", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDVS/v1-0", propOrder = {"razdoblje", "obveznik", "obracunSastavio", "ispostava", "zastupnik"})
public class SZaglavlje {

    @XmlElement(name = "Razdoblje", required = true)
    protected SRazdoblje razdoblje;
    @XmlElement(name = "Obveznik", required = true)
    protected SPoslovniSubjektProsireno obveznik;
    @XmlElement(name = "ObracunSastavio", required = true)
    protected SObracunSastavio obracunSastavio;
    // On unmarshalling, CollapsedStringAdapter trims Ispostava and collapses inner whitespace runs
    // to one space, so ' a  b ' becomes 'a b'; marshalling writes the value as it was set.
    @XmlElement(name = "Ispostava", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String ispostava;
    // Zastupnik has no setter, so the header marshals without it unless the field is set some
    // other way.
    @XmlElement(name = "Zastupnik")
    protected SZastupnik zastupnik;

    public void setRazdoblje(SRazdoblje value) {
        this.razdoblje = value;
    }

    public void setObveznik(SPoslovniSubjektProsireno value) {
        this.obveznik = value;
    }

    public void setObracunSastavio(SObracunSastavio value) {
        this.obracunSastavio = value;
    }

    public void setIspostava(String value) {
        this.ispostava = value;
    }

}
