/*
 * Records a purpose as a Prtry string and a Cd string, each optional, mapped to the Prtry and Cd
 * elements in that order.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Purpose2Choice", propOrder = {"prtry", "cd"})
public class Purpose2Choice
{

    @XmlElement(name = "Prtry")
    protected String prtry;
    // Cd is a plain String, so any text is accepted here without being checked against a code
    // list.
    @XmlElement(name = "Cd")
    protected String cd;

    public String getPrtry()
    {
        return prtry;
    }

    public void setPrtry(String value)
    {
        prtry = value;
    }

    public String getCd()
    {
        return cd;
    }

    public void setCd(String value)
    {
        cd = value;
    }
}
