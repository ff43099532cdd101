/*
 * Binds sZastupnik for the ObrazacPDVS form as a single required OIB element, with no accessors.
 */
package hr.obradex.xml.pdvsobrazac;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sZastupnik", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDVS/v1-0", propOrder = {"oib"})
public class SZastupnik {

    // A null here drops the element from the output even though it is marked required.
    @XmlElement(name = "OIB", required = true)
    protected String oib;

}
