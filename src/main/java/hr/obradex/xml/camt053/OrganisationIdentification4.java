/*
 * Holds an organisation identification as one bicOrBEI string and any number of
 * GenericOrganisationIdentification1 entries. JAXB binds them by field access to a BICOrBEI
 * element followed by repeated Othr elements.
 */
package hr.obradex.xml.camt053;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OrganisationIdentification4", propOrder = {"bicOrBEI", "othrs"})
public class OrganisationIdentification4
{

    @XmlElement(name = "BICOrBEI")
    protected String bicOrBEI;
    @XmlElement(name = "Othr")
    protected List<GenericOrganisationIdentification1> othrs;

    public String getBICOrBEI()
    {
        return bicOrBEI;
    }

    public void setBICOrBEI(String value)
    {
        bicOrBEI = value;
    }

    // Returns the live list, creating it on the first call, so callers add entries to it directly;
    // there is no setter.
    public List<GenericOrganisationIdentification1> getOthrs()
    {
        if (othrs == null)
            othrs = new ArrayList();
        return othrs;
    }
}
