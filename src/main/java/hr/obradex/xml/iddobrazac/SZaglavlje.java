package hr.obradex.xml.iddobrazac;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * <p>
 * Java class for sZaglavlje complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="sZaglavlje">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="PodnositeljZahtjeva">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;extension base="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0}sPoslovniSubjekt">
 *                 &lt;sequence>
 *                   &lt;element ref="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0}Adresa"/>
 *                 &lt;/sequence>
 *               &lt;/extension>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name="Razdoblje" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0}sRazdoblje"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sZaglavlje", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", propOrder = {
	"podnositeljZahtjeva",
	"razdoblje"
})
public class SZaglavlje {

	// Both the submitter and the period are required and are marshalled in propOrder sequence.
	// Changing propOrder changes the element order in the output.
	@XmlElement(name = "PodnositeljZahtjeva", required = true)
	protected PodnositeljZahtjeva podnositeljZahtjeva;
	@XmlElement(name = "Razdoblje", required = true)
	protected SRazdoblje razdoblje;

	/**
	 * Gets the value of the podnositeljZahtjeva property.
	 * 
	 * @return possible object is {@link SZaglavlje.PodnositeljZahtjeva }
	 * 
	 */
	public PodnositeljZahtjeva getPodnositeljZahtjeva() {
		return podnositeljZahtjeva;
	}

	/**
	 * Sets the value of the podnositeljZahtjeva property.
	 * 
	 * @param value allowed object is {@link SZaglavlje.PodnositeljZahtjeva }
	 * 
	 */
	public void setPodnositeljZahtjeva(PodnositeljZahtjeva value) {
		this.podnositeljZahtjeva = value;
	}

	/**
	 * Gets the value of the razdoblje property.
	 * 
	 * @return possible object is {@link SRazdoblje }
	 * 
	 */
	public SRazdoblje getRazdoblje() {
		return razdoblje;
	}

	/**
	 * Sets the value of the razdoblje property.
	 * 
	 * @param value allowed object is {@link SRazdoblje }
	 * 
	 */
	public void setRazdoblje(SRazdoblje value) {
		this.razdoblje = value;
	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 * 
	 * <p>
	 * The following schema fragment specifies the expected content contained
	 * within this class.
	 * 
	 * <pre>
	 * &lt;complexType>
	 *   &lt;complexContent>
	 *     &lt;extension base="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0}sPoslovniSubjekt">
	 *       &lt;sequence>
	 *         &lt;element ref="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0}Adresa"/>
	 *       &lt;/sequence>
	 *     &lt;/extension>
	 *   &lt;/complexContent>
	 * &lt;/complexType>
	 * </pre>
	 * 
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {
		"adresa"
	})
	public static class PodnositeljZahtjeva extends SPoslovniSubjekt {

		// Adresa is placed in the IDD namespace explicitly. It therefore matches the referenced
		// global element rather than taking the package default namespace.
		@XmlElement(name = "Adresa", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", required = true)
		protected SAdresa adresa;

		/**
		 * Gets the value of the adresa property.
		 * 
		 * @return possible object is {@link SAdresa }
		 * 
		 */
		public SAdresa getAdresa() {
			return adresa;
		}

		/**
		 * Sets the value of the adresa property.
		 * 
		 * @param value allowed object is {@link SAdresa }
		 * 
		 */
		public void setAdresa(SAdresa value) {
			this.adresa = value;
		}

	}

}
