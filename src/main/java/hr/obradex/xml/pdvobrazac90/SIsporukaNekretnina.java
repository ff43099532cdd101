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

    @XmlElement(name = "Broj", required = true)
    protected BigInteger broj;
    @XmlElement(name = "Vrijednost", required = true)
    protected BigDecimal vrijednost;

    /**
     * Gets the value of the broj property.
     *
     * @return
     *     possible object is
     *     {@link BigInteger }
     *
     */
    public BigInteger getBroj() {
        return broj;
    }

    /**
     * Sets the value of the broj property.
     *
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *
     */
    public void setBroj(BigInteger value) {
        this.broj = value;
    }

    /**
     * Gets the value of the vrijednost property.
     *
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *
     */
    public BigDecimal getVrijednost() {
        return vrijednost;
    }

    /**
     * Sets the value of the vrijednost property.
     *
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *
     */
    public void setVrijednost(BigDecimal value) {
        this.vrijednost = value;
    }

}
