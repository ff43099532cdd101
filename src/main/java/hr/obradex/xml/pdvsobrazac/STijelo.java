/*
 * Binds sTijelo as an Isporuke wrapper holding a list of SIsporuka entries, followed by an
 * SIsporukeUkupno element. Callers attach both parts through setters and fill the list through
 * getIsporukas.
 */
package hr.obradex.xml.pdvsobrazac;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sTijelo", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDVS/v1-0", propOrder = {"isporuke", "isporukeUkupno"})
public class STijelo {

    @XmlElement(name = "Isporuke", required = true)
    protected Isporuke isporuke;
    @XmlElement(name = "IsporukeUkupno", required = true)
    protected SIsporukeUkupno isporukeUkupno;

    public void setIsporuke(Isporuke value) {
        this.isporuke = value;
    }

    public void setIsporukeUkupno(SIsporukeUkupno value) {
        this.isporukeUkupno = value;
    }

    // This is an anonymous wrapper type, so each list item is written as an Isporuka element
    // inside Isporuke.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = "isporukas")
    public static class Isporuke {

        @XmlElement(name = "Isporuka", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDVS/v1-0")
        protected List<SIsporuka> isporukas;

        public List<SIsporuka> getIsporukas() {
            // The list is created on first use and returned live, so callers add entries to it
            // directly; an empty list writes no Isporuka elements.
            if (isporukas == null) {
                isporukas = new ArrayList<SIsporuka>();
            }
            return this.isporukas;
        }

    }

}
