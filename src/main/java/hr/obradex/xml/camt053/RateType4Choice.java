/*
 * Describes a rate type as text under Othr or a BigDecimal under Pctg. JAXB writes whichever
 * fields are non-null, Othr first.
 */
package hr.obradex.xml.camt053;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RateType4Choice", propOrder = {"othr", "pctg"})
public class RateType4Choice
{

    @XmlElement(name = "Othr")
    protected String othr;
    // BigDecimal keeps the exact value and scale, so 2.50 stays 2.50 rather than being rounded
    // through a double.
    @XmlElement(name = "Pctg")
    protected BigDecimal pctg;

    public String getOthr()
    {
        return othr;
    }

    public void setOthr(String value)
    {
        othr = value;
    }

    public BigDecimal getPctg()
    {
        return pctg;
    }

    public void setPctg(BigDecimal value)
    {
        pctg = value;
    }
}
