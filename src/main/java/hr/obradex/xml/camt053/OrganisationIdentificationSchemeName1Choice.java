/*
 * Carries an organisation identification scheme name as a Prtry string and a Cd string, each
 * optional. JAXB binds them by field access to the Prtry and Cd elements, in that order.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OrganisationIdentificationSchemeName1Choice", propOrder = {"prtry", "cd"})
public class OrganisationIdentificationSchemeName1Choice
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

    // Setting Cd leaves Prtry as it was, so both may be non-null and both are then marshalled.
    public void setCd(String value)
    {
        cd = value;
    }
}
