package hr.obradex.xml.obrazacjoppd1c;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>
 * Java class for sTipTemeljni complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="sTipTemeljni">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://e-porezna.porezna-uprava.hr/sheme/Metapodaci/v2-0>tTip">
 *       &lt;attribute name="dc" use="required" type="{http://www.w3.org/2001/XMLSchema}anyURI" />
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sTipTemeljni", namespace = "http://e-porezna.porezna-uprava.hr/sheme/Metapodaci/v2-0", propOrder = {
		"value" })
public class STipTemeljni {

	// TTip is bound as the element's text. That type must map to simple content.
	@XmlValue
	protected TTip value;
	// The required flag is not enforced when unmarshalling.
	@XmlAttribute(name = "dc", required = true)

	protected String dc;

	/**
	 * Sets the value of the value property.
	 * 
	 * @param value allowed object is {@link TTip }
	 * 
	 */
	public void setValue(TTip value) {
		// Null leaves the text empty. TTip has one constant, so ELEKTRONIČKI_OBRAZAC is the only
		// value that can be set.
		this.value = value;
	}

	/**
	 * Sets the value of the dc property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setDc(String value) {
		// dc is written as a plain attribute string. No URI syntax check is made, even though the
		// schema types it as anyURI.
		this.dc = value;
	}

}
