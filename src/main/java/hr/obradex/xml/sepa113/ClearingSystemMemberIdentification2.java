package hr.obradex.xml.sepa113;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ClearingSystemMemberIdentification2 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ClearingSystemMemberIdentification2", propOrder = { "mmbId" })
public class ClearingSystemMemberIdentification2
{

	// MmbId is the only element and is required. A null value gives an empty clearing member
	// identification.
	@XmlElement(name = "MmbId", required = true)
	protected String mmbId;

	/**
	 * Gets the value of the mmbId property.
	 * 
	 * @return possible object is {@link String }
	 */
	public String getMmbId()
	{
		return mmbId;
	}

	/**
	 * Sets the value of the mmbId property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 */
	public void setMmbId(String value)
	{
		this.mmbId = value;
	}

}
