package hr.obradex.xml.sepa113;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for PostalAddress6 complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PostalAddress6", propOrder = { "ctry", "adrLines" })
public class PostalAddress6 {

	// Ctry is written before any AdrLine elements.
	@XmlElement(name = "Ctry")
	protected String ctry;
	// Each list entry becomes one repeated AdrLine element; an empty list writes none.
	@XmlElement(name = "AdrLine")
	protected List<String> adrLines;

	/**
	 * Gets the value of the ctry property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCtry() {
		return ctry;
	}

	/**
	 * Sets the value of the ctry property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setCtry(String value) {
		this.ctry = value;
	}

	/**
	 * Gets the value of the adrLines property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the adrLines property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getAdrLines().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link String }
	 * 
	 * 
	 */
	public List<String> getAdrLines() {
		// Created lazily so callers never get null; with no setter, this live list is the only way
		// to add lines.
		if (adrLines == null) {
			adrLines = new ArrayList<String>();
		}
		return this.adrLines;
	}

}
