/*
 * Identifies a party through a PersonIdentification5 under PrvtId or an
 * OrganisationIdentification4 under OrgId. JAXB reads and writes the two fields directly, in that
 * order.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * FIELD access means JAXB bypasses these getters and setters when unmarshalling, so logic added to
 * them would not run on parsed input.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Party6Choice", propOrder = {"prvtId", "orgId"})
public class Party6Choice
{

    @XmlElement(name = "PrvtId")
    protected PersonIdentification5 prvtId;
    @XmlElement(name = "OrgId")
    protected OrganisationIdentification4 orgId;

    public PersonIdentification5 getPrvtId()
    {
        return prvtId;
    }

    public void setPrvtId(PersonIdentification5 value)
    {
        prvtId = value;
    }

    public OrganisationIdentification4 getOrgId()
    {
        return orgId;
    }

    public void setOrgId(OrganisationIdentification4 value)
    {
        orgId = value;
    }
}
