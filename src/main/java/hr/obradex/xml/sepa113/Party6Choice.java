package hr.obradex.xml.sepa113;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for Party6Choice complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Party6Choice", propOrder = { "prvtId", "orgId" })
public class Party6Choice {

	// The choice between PrvtId and OrgId is not enforced here; a caller setting both gets both
	// elements written.
	@XmlElement(name = "PrvtId")
	protected PersonIdentification5 prvtId;
	// Written after PrvtId because propOrder lists prvtId first.
	@XmlElement(name = "OrgId")
	protected OrganisationIdentification4 orgId;

	/**
	 * Gets the value of the prvtId property.
	 * 
	 * @return possible object is {@link PersonIdentification5 }
	 * 
	 */
	public PersonIdentification5 getPrvtId() {
		// Null means no PrvtId element; check getOrgId before treating the party as unidentified.
		return prvtId;
	}

	/**
	 * Sets the value of the prvtId property.
	 * 
	 * @param value
	 *            allowed object is {@link PersonIdentification5 }
	 * 
	 */
	public void setPrvtId(PersonIdentification5 value) {
		this.prvtId = value;
	}

	/**
	 * Gets the value of the orgId property.
	 * 
	 * @return possible object is {@link OrganisationIdentification4 }
	 * 
	 */
	public OrganisationIdentification4 getOrgId() {
		return orgId;
	}

	/**
	 * Sets the value of the orgId property.
	 * 
	 * @param value
	 *            allowed object is {@link OrganisationIdentification4 }
	 * 
	 */
	public void setOrgId(OrganisationIdentification4 value) {
		this.orgId = value;
	}

}
