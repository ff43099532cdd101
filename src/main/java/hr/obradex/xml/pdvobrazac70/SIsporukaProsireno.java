package hr.obradex.xml.pdvobrazac70;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Extended line item: PorezNeOdb comes before Vrijednost and Porez, following propOrder.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sIsporukaProsireno", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v7-0", propOrder = {
    "porezNeOdb",
    "vrijednost",
    "porez"
})
public class SIsporukaProsireno {
    // All three amounts are separate fields; none is derived from the others in this class.
    @XmlElement(name = "PorezNeOdb", required = true)
    protected BigDecimal porezNeOdb;
    @XmlElement(name = "Vrijednost", required = true)
    protected BigDecimal vrijednost;
    @XmlElement(name = "Porez", required = true)
    protected BigDecimal porez;

    public BigDecimal getPorezNeOdb() {
        return porezNeOdb;
    }

    public void setPorezNeOdb(BigDecimal value) {
        this.porezNeOdb = value;
    }

    public BigDecimal getVrijednost() {
        return vrijednost;
    }

    public void setVrijednost(BigDecimal value) {
        this.vrijednost = value;
    }

    public BigDecimal getPorez() {
        return porez;
    }

    public void setPorez(BigDecimal value) {
        this.porez = value;
    }

}
