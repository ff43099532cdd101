/*
 * Holds remittance information as a list of strings under Ustrd and a list of
 * StructuredRemittanceInformation7 under Strd. Each is written in list order, with all Ustrd
 * elements before any Strd element.
 */
package hr.obradex.xml.camt053;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RemittanceInformation5", propOrder = {"ustrds", "strds"})
public class RemittanceInformation5
{

    @XmlElement(name = "Ustrd")
    protected List<String> ustrds;
    @XmlElement(name = "Strd")
    protected List<StructuredRemittanceInformation7> strds;

    public List<String> getUstrds()
    {
        if (ustrds == null)
            ustrds = new ArrayList();
        return ustrds;
    }

    // Like getUstrds, allocates its list lazily and returns it live. There are no setters, so both
    // lists are filled by adding to these results.
    public List<StructuredRemittanceInformation7> getStrds()
    {
        if (strds == null)
            strds = new ArrayList();
        return strds;
    }
}
