package hr.obradex.xml.ipobrazac;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for UmirovljenikTip complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UmirovljenikTip", propOrder = {
	"vrPrimanja",
	"osobniBrojevi"
})
public class UmirovljenikTip {

	// Values outside the enum fail when converting the text and arrive as null.
	@XmlElement(name = "VrPrimanja", required = true)
	@XmlSchemaType(name = "string")
	protected VrPrimanjaUmirovljenikTip vrPrimanja;
	// The wrapper element is required, but the OsobniBroj entries inside it are not, so an empty
	// wrapper is valid here.
	@XmlElement(name = "OsobniBrojevi", required = true)
	protected OsobniBrojevi osobniBrojevi;
	// Same attribute name as on RadnikTip and PoslodavacTip, each held as a String.
	@XmlAttribute(name = "oib", required = true)
	protected String oib;

	/**
	 * Gets the value of the vrPrimanja property.
	 *
	 * @return
	 *     possible object is
	 *     {@link VrPrimanjaUmirovljenikTip }
	 *
	 */
	public VrPrimanjaUmirovljenikTip getVrPrimanja() {
		return vrPrimanja;
	}

	/**
	 * Sets the value of the vrPrimanja property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link VrPrimanjaUmirovljenikTip }
	 *
	 */
	public void setVrPrimanja(VrPrimanjaUmirovljenikTip value) {
		this.vrPrimanja = value;
	}

	/**
	 * Gets the value of the osobniBrojevi property.
	 *
	 * @return
	 *     possible object is
	 *     {@link OsobniBrojevi }
	 *
	 */
	public OsobniBrojevi getOsobniBrojevi() {
		return osobniBrojevi;
	}

	/**
	 * Sets the value of the osobniBrojevi property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link OsobniBrojevi }
	 *
	 */
	public void setOsobniBrojevi(OsobniBrojevi value) {
		this.osobniBrojevi = value;
	}

	/**
	 * Gets the value of the oib property.
	 *
	 * @return
	 *     possible object is
	 *     {@link String }
	 *
	 */
	public String getOib() {
		return oib;
	}

	/**
	 * Sets the value of the oib property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *
	 */
	public void setOib(String value) {
		this.oib = value;
	}


	/**
	 * <p>Java class for anonymous complex type.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {
		"osobniBrojs"
	})
	public static class OsobniBrojevi {

		// Each String becomes one OsobniBroj element; order and duplicates are kept exactly as in
		// the list.
		@XmlElement(name = "OsobniBroj")
		protected List<String> osobniBrojs;

		/**
		 * Gets the value of the osobniBrojs property.
		 *
		 * <p>
		 * This accessor method returns a reference to the live list,
		 * not a snapshot. Therefore any modification you make to the
		 * returned list will be present inside the JAXB object.
		 * This is why there is not a <CODE>set</CODE> method for the osobniBrojs property.
		 *
		 * <p>
		 * For example,
		 * to add a new item, do as follows:
		 * <pre>
		 *    getOsobniBrojs().add(newItem);
		 * </pre>
		 *
		 *
		 * <p>
		 * Objects of the following type(s) are allowed in the list
		 * {@link String }
		 *
		 *
		 */
		public List<String> getOsobniBrojs() {
			// Non-null on first access, so callers add to the returned list directly.
			if (osobniBrojs == null) {
				osobniBrojs = new ArrayList<String>();
			}
			return this.osobniBrojs;
		}

	}

}
