/*
 * Binds sIsporukaNekretnina as a whole-number Broj followed by a decimal Vrijednost, both required
 * and both in the v9-0 form namespace.
 */
package hr.obradex.xml.pdvobrazac90;

import java.math.BigDecimal;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for sIsporukaNekretnina complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sIsporukaNekretnina", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v9-0", propOrder = {
        "broj",
        "vrijednost"
})
public class SIsporukaNekretnina {

    // BigInteger admits no fraction and has no size limit, unlike the BigDecimal Vrijednost below.
    @XmlElement(name = "Broj", required = true)
    protected BigInteger broj;
    @XmlElement(name = "Vrijednost", required = true)
    protected BigDecimal vrijednost;

}
