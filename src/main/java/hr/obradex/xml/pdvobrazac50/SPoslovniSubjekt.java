/*
 * Binds a party with optional Naziv, Ime and Prezime and a required OIB, written in that order.
 * The type name is in the TemeljniTipovi v2-1 namespace. JAXB alone sets and reads the fields,
 * since the class has no methods.
 */
package hr.obradex.xml.pdvobrazac50;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for sPoslovniSubjekt complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sPoslovniSubjekt", namespace = "http://e-porezna.porezna-uprava.hr/sheme/TemeljniTipovi/v2-1", propOrder = {
        "naziv",
        "ime",
        "prezime",
        "oib"
})
public class SPoslovniSubjekt {

    // Null values in these optional fields are left out of the marshalled XML.
    @XmlElement(name = "Naziv")
    protected String naziv;
    @XmlElement(name = "Ime")
    protected String ime;
    @XmlElement(name = "Prezime")
    protected String prezime;
    @XmlElement(name = "OIB", required = true)
    protected String oib;

}
