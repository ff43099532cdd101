package hr.obradex.xml.obrazacppo;

import java.math.BigInteger;
import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>
 * Java class for sRazdoblje complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="sRazdoblje">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="DatumOd" type="{http://www.w3.org/2001/XMLSchema}date"/>
 *         &lt;element name="DatumDo" type="{http://www.w3.org/2001/XMLSchema}date"/>
 *         &lt;element name="Tromjesecje" type="{http://www.w3.org/2001/XMLSchema}nonNegativeInteger" minOccurs="0"/>
 *         &lt;element name="Godina" type="{http://www.w3.org/2001/XMLSchema}nonNegativeInteger" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sRazdoblje", propOrder = { "datumOd", "datumDo", "tromjesecje", "godina" })
public class SRazdoblje {

	// Adapter2 handles the conversion between xs:date text and Calendar. The declared type String
	// is the adapter's XML-side type.
	@XmlElement(name = "DatumOd", required = true, type = String.class)
	@XmlJavaTypeAdapter(Adapter2.class)
	@XmlSchemaType(name = "date")

	protected Calendar datumOd;
	// The setters do not enforce that DatumDo is not before DatumOd.
	@XmlElement(name = "DatumDo", required = true, type = String.class)
	@XmlJavaTypeAdapter(Adapter2.class)
	@XmlSchemaType(name = "date")

	protected Calendar datumDo;
	// Tromjesecje and Godina are optional, and a null value omits the element. Their
	// nonNegativeInteger range is not checked in the setters.
	@XmlElement(name = "Tromjesecje")
	@XmlSchemaType(name = "nonNegativeInteger")

	protected BigInteger tromjesecje;
	// BigInteger imposes no upper bound, so any year the caller supplies is written out as given.
	@XmlElement(name = "Godina")
	@XmlSchemaType(name = "nonNegativeInteger")

	protected BigInteger godina;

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

	/**
	 * Gets the value of the tromjesecje property.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getTromjesecje() {
		return tromjesecje;
	}

	/**
	 * Sets the value of the tromjesecje property.
	 * 
	 * @param value allowed object is {@link BigInteger }
	 * 
	 */
	public void setTromjesecje(BigInteger value) {
		this.tromjesecje = value;
	}

	/**
	 * Gets the value of the godina property.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getGodina() {
		return godina;
	}

	/**
	 * Sets the value of the godina property.
	 * 
	 * @param value allowed object is {@link BigInteger }
	 * 
	 */
	public void setGodina(BigInteger value) {
		this.godina = value;
	}

}
