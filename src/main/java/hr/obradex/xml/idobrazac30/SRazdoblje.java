package hr.obradex.xml.idobrazac30;

import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * 
 * 				1.2. Razdoblje poreza
 * 			
 * 
 * <p>Java class for sRazdoblje complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="sRazdoblje">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="DatumOd" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="DatumDo" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@SuppressWarnings("all") @XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sRazdoblje", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacID/v3-0", 
propOrder = {
    "datumOd",
    "datumDo"
})
public class SRazdoblje {

    // The Java field is a Calendar but the element is declared with type String, so JAXB writes
    // whatever string Adapter2 produces; changing the adapter changes the date text on the wire.
    @XmlElement(name = "DatumOd", required = true, 
    type = String.class)
    @XmlJavaTypeAdapter(Adapter2 .class)
    @XmlSchemaType(name = "date")	
    protected Calendar datumOd;
    // Same mapping as DatumOd; both dates go through Adapter2, so they stay in one format.
    @XmlElement(name = "DatumDo", required = true, 
    type = String.class)
    @XmlJavaTypeAdapter(Adapter2 .class)
    @XmlSchemaType(name = "date")	
    protected Calendar datumDo;

    /**
     * Gets the value of the datumOd property.
     * @return possible object is
     * {@link Calendar }
     */
	public Calendar getDatumOd() {
        // Returns the held Calendar itself, so a caller that mutates it changes this period too.
        return datumOd;
    }

    /**
     * Sets the value of the datumOd property.
     * @param value allowed object is
     * {@link Calendar }
     */
	public void setDatumOd(Calendar value) {
        // Stores the reference as given; null is accepted here even though the element is
        // required, and JAXB does not check that when writing.
        this.datumOd = value;
    }

    /**
     * Gets the value of the datumDo property.
     * @return possible object is
     * {@link Calendar }
     */
	public Calendar getDatumDo() {
        return datumDo;
    }

    /**
     * Sets the value of the datumDo property.
     * @param value allowed object is
     * {@link Calendar }
     */
	public void setDatumDo(Calendar value) {
        this.datumDo = value;
    }

}
