/*
 * Stores a person identification scheme name as two optional strings, Prtry and Cd, which JAXB
 * writes in that order when non-null.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PersonIdentificationSchemeName1Choice", propOrder = {"prtry", "cd"})
public class PersonIdentificationSchemeName1Choice
{

    @XmlElement(name = "Prtry")
    protected String prtry;
    @XmlElement(name = "Cd")
    protected String cd;

    public String getPrtry()
    {
        return prtry;
    }

    // Independent of setCd: setting one never clears the other.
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
