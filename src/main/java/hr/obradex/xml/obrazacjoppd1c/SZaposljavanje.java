package hr.obradex.xml.obrazacjoppd1c;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for sZaposljavanje complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sZaposljavanje", propOrder = {
        "p1",
        "p2"
})
public class SZaposljavanje {

    // Both amounts are optional. BigDecimal keeps the scale it was given, so 5.00 is written as
    // 5.00 and 5 as 5.
    @XmlElement(name = "P1")
    protected BigDecimal p1;
    @XmlElement(name = "P2")
    protected BigDecimal p2;

    /**
     * Sets the value of the p1 property.
     *
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *
     */
    public void setP1(BigDecimal value) {
        // Null omits P1 from the output rather than writing zero.
        this.p1 = value;
    }

    /**
     * Sets the value of the p2 property.
     *
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *
     */
    public void setP2(BigDecimal value) {
        this.p2 = value;
    }

}
