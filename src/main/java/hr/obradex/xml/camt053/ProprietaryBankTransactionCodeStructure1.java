/*
 * Holds a proprietary bank transaction code as a required Cd string and an optional Issr string,
 * bound in that order to the Cd and Issr elements.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProprietaryBankTransactionCodeStructure1", propOrder = {"cd", "issr"})
public class ProprietaryBankTransactionCodeStructure1
{

    // required = true only shapes the schema view of Cd; setCd still accepts null.
    @XmlElement(name = "Cd", required = true)
    protected String cd;
    @XmlElement(name = "Issr")
    protected String issr;

    public String getCd()
    {
        return cd;
    }

    public void setCd(String value)
    {
        cd = value;
    }

    public String getIssr()
    {
        return issr;
    }

    public void setIssr(String value)
    {
        issr = value;
    }
}
