/*
 * One named tax entry with its rate, base and amount, all kept as strings so the text goes into
 * the XML exactly as set. No accessors are declared, so JAXB reads and writes the fields directly.
 */
package hr.obradex.xml.racun;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PorezOstaloType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PorezOstaloType", namespace = "http://www.apis-it.hr/fin/2012/types/f73", propOrder = {
        "naziv",
        "stopa",
        "osnovica",
        "iznos"
})
public class PorezOstaloType {

    // These elements are written in propOrder order (Naziv, Stopa, Osnovica, Iznos), not in field
    // order.
    @XmlElement(name = "Naziv", required = true)
    protected String naziv;
    @XmlElement(name = "Stopa", required = true)
    protected String stopa;
    @XmlElement(name = "Osnovica", required = true)
    protected String osnovica;
    @XmlElement(name = "Iznos", required = true)
    protected String iznos;

}
