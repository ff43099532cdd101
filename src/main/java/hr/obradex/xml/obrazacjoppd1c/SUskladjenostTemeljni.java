package hr.obradex.xml.obrazacjoppd1c;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>
 * Java class for sUskladjenostTemeljni complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="sUskladjenostTemeljni">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://e-porezna.porezna-uprava.hr/sheme/Metapodaci/v2-0>tNormaliziraniTekst256">
 *       &lt;attribute name="dc" use="required" type="{http://www.w3.org/2001/XMLSchema}anyURI" />
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sUskladjenostTemeljni", namespace = "http://e-porezna.porezna-uprava.hr/sheme/Metapodaci/v2-0", propOrder = {
		"value" })
@XmlSeeAlso({ SUskladjenost.class })
public class SUskladjenostTemeljni {

	// This base class is also used by SUskladjenost through @XmlSeeAlso, so changes to these
	// fields affect the subclass too.
	@XmlValue
	protected String value;
	// The attribute may still be null after unmarshalling, even though it is marked required.
	@XmlAttribute(name = "dc", required = true)

	protected String dc;

	/**
	 * Sets the value of the value property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setValue(String value) {
		// The schema types the text as tNormaliziraniTekst256. This setter applies no length or
		// whitespace check.
		this.value = value;
	}

	/**
	 * Sets the value of the dc property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setDc(String value) {
		// For SUskladjenost the schema fixes dc to a single URI. This setter does not enforce
		// that, so callers must pass the fixed value from that schema fragment.
		this.dc = value;
	}

}
