package hr.obradex.xml.sepa113;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CreditorReferenceType1Choice complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CreditorReferenceType1Choice", propOrder = { "cd" })
public class CreditorReferenceType1Choice
{

	// Cd is the required enum code. It is marshalled as a string through the XmlSchemaType
	// annotation.
	@XmlElement(name = "Cd", required = true)
	@XmlSchemaType(name = "string")
	protected DocumentType3Code cd;

	/**
	 * Gets the value of the cd property.
	 * 
	 * @return possible object is {@link DocumentType3Code }
	 */
	public DocumentType3Code getCd()
	{
		return cd;
	}

	/**
	 * Sets the value of the cd property.
	 * 
	 * @param value
	 *            allowed object is {@link DocumentType3Code }
	 */
	public void setCd(DocumentType3Code value)
	{
		this.cd = value;
	}

}
