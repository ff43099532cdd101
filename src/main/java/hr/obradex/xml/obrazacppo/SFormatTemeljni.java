package hr.obradex.xml.obrazacppo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>
 * Java class for sFormatTemeljni complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="sFormatTemeljni">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://e-porezna.porezna-uprava.hr/sheme/Metapodaci/v2-0>tFormat">
 *       &lt;attribute name="dc" use="required" type="{http://www.w3.org/2001/XMLSchema}anyURI" />
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sFormatTemeljni", namespace = "http://e-porezna.porezna-uprava.hr/sheme/Metapodaci/v2-0", propOrder = {
		"value" })
public class SFormatTemeljni {

	// The text content is bound through @XmlValue, so this class can carry no child elements.
	// Adding an @XmlElement field would make JAXB reject the class.
	@XmlValue
	protected TFormat value;
	// The attribute is marked required for schema generation, yet unmarshalling leaves the field
	// null when the attribute is missing.
	@XmlAttribute(name = "dc", required = true)

	protected String dc;

	/**
	 * Gets the value of the value property.
	 * 
	 * @return possible object is {@link TFormat }
	 * 
	 */
	public TFormat getValue() {
		return value;
	}

	/**
	 * Sets the value of the value property.
	 * 
	 * @param value allowed object is {@link TFormat }
	 * 
	 */
	public void setValue(TFormat value) {
		this.value = value;
	}

	/**
	 * Gets the value of the dc property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDc() {
		// A null dc means it was never set or was absent from the input. The getter then reports
		// the fixed Dublin Core format term, but the raw field stays null.
		if (dc == null) {
			return "http://purl.org/dc/elements/1.1/format";
		} else {
			return dc;
		}
	}

	/**
	 * Sets the value of the dc property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setDc(String value) {
		this.dc = value;
	}

}
