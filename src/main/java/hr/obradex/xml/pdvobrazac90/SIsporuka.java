/*
 * Binds sIsporuka as two required decimal amounts, Vrijednost then Porez, in the v9-0 form
 * namespace.
 */
package hr.obradex.xml.pdvobrazac90;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sIsporuka", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v9-0", propOrder = {
    "vrijednost",
    "porez"
})
public class SIsporuka {
    // BigDecimal keeps the amounts' decimal digits exactly, unlike double.
    @XmlElement(name = "Vrijednost", required = true)
    protected BigDecimal vrijednost;
    @XmlElement(name = "Porez", required = true)
    protected BigDecimal porez;

}
