/*
 * Holds a person's identification as an optional DateAndPlaceOfBirth and a list of
 * GenericPersonIdentification1 entries. They are bound to DtAndPlcOfBirth and repeated Othr
 * elements, in that order.
 */
package hr.obradex.xml.camt053;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PersonIdentification5", propOrder = {"dtAndPlcOfBirth", "othrs"})
public class PersonIdentification5
{

    @XmlElement(name = "DtAndPlcOfBirth")
    protected DateAndPlaceOfBirth dtAndPlcOfBirth;
    @XmlElement(name = "Othr")
    protected List<GenericPersonIdentification1> othrs;

    public DateAndPlaceOfBirth getDtAndPlcOfBirth()
    {
        return dtAndPlcOfBirth;
    }

    public void setDtAndPlcOfBirth(DateAndPlaceOfBirth value)
    {
        dtAndPlcOfBirth = value;
    }

    // Creates the list on the first call and returns that same list afterwards, so callers never
    // see null and add identifiers through it. An empty list marshals to no Othr elements.
    public List<GenericPersonIdentification1> getOthrs()
    {
        if (othrs == null)
            othrs = new ArrayList();
        return othrs;
    }
}
