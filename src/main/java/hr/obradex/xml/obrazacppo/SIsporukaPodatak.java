package hr.obradex.xml.obrazacppo;

import java.math.BigDecimal;
import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>
 * Java class for sIsporukaPodatak complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="sIsporukaPodatak">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Podaci" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/AIP/PPO/v1-0}sPodaci"/>
 *         &lt;element name="Iznos" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="DatumOd" type="{http://www.w3.org/2001/XMLSchema}date"/>
 *         &lt;element name="DatumDo" type="{http://www.w3.org/2001/XMLSchema}date"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sIsporukaPodatak", propOrder = { "podaci", "iznos", "datumOd", "datumDo" })
public class SIsporukaPodatak {

	// Element order Podaci, Iznos, DatumOd, DatumDo follows propOrder. The schema sequence
	// requires exactly this order.
	@XmlElement(name = "Podaci", required = true)
	protected SPodaci podaci;
	// The amount is kept as BigDecimal with its original scale.
	@XmlElement(name = "Iznos", required = true)

	protected BigDecimal iznos;
	// Adapter2 converts between the xs:date text and Calendar. The declared type String is the
	// adapter's XML-side type, not the field type. Removing the adapter breaks binding of this
	// Calendar field.
	@XmlElement(name = "DatumOd", required = true, type = String.class)
	@XmlJavaTypeAdapter(Adapter2.class)
	@XmlSchemaType(name = "date")

	protected Calendar datumOd;
	// The setters do not check that DatumDo is on or after DatumOd. Any such check has to happen
	// before marshalling.
	@XmlElement(name = "DatumDo", required = true, type = String.class)
	@XmlJavaTypeAdapter(Adapter2.class)
	@XmlSchemaType(name = "date")

	protected Calendar datumDo;

	/**
	 * Gets the value of the podaci property.
	 * 
	 * @return possible object is {@link SPodaci }
	 * 
	 */
	public SPodaci getPodaci() {
		return podaci;
	}

	/**
	 * Sets the value of the podaci property.
	 * 
	 * @param value allowed object is {@link SPodaci }
	 * 
	 */
	public void setPodaci(SPodaci value) {
		this.podaci = value;
	}

	/**
	 * Gets the value of the iznos property.
	 * 
	 * @return possible object is {@link BigDecimal }
	 * 
	 */
	public BigDecimal getIznos() {
		return iznos;
	}

	/**
	 * Sets the value of the iznos property.
	 * 
	 * @param value allowed object is {@link BigDecimal }
	 * 
	 */
	public void setIznos(BigDecimal value) {
		this.iznos = value;
	}

	/**
	 * Gets the value of the datumOd property.
	 * 
	 * @return possible object is {@link Calendar }
	 * 
	 */
	public Calendar getDatumOd() {
		return datumOd;
	}

	/**
	 * Sets the value of the datumOd property.
	 * 
	 * @param value allowed object is {@link Calendar }
	 * 
	 */
	public void setDatumOd(Calendar value) {
		this.datumOd = value;
	}

	/**
	 * Gets the value of the datumDo property.
	 * 
	 * @return possible object is {@link Calendar }
	 * 
	 */
	public Calendar getDatumDo() {
		return datumDo;
	}

	/**
	 * Sets the value of the datumDo property.
	 * 
	 * @param value allowed object is {@link Calendar }
	 * 
	 */
	public void setDatumDo(Calendar value) {
		this.datumDo = value;
	}

}
