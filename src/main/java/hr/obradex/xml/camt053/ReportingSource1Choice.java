/*
 * Gives a reporting source as an optional Prtry string and an optional Cd string, marshalled in
 * that order when non-null.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReportingSource1Choice", propOrder = {"prtry", "cd"})
public class ReportingSource1Choice
{

    @XmlElement(name = "Prtry")
    protected String prtry;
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

    // Does not touch prtry, so a source can carry both values at once.
    public void setCd(String value)
    {
        cd = value;
    }
}
