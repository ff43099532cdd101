package hr.obradex.xml.pdvobrazac70;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Address with three required string elements, written in the order place, street, number.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sAdresa", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v7-0", propOrder = {
    "mjesto",
    "ulica",
    "broj"
})
public class SAdresa {

    // required affects only the schema; a null string leaves the element out instead of failing
    // marshalling.
    @XmlElement(name = "Mjesto", required = true)
    protected String mjesto;
    // An empty string still writes an empty Ulica element, while null drops the element entirely.
    @XmlElement(name = "Ulica", required = true)
    protected String ulica;
    // The house number is a string, so values such as "12a" need no conversion.
    @XmlElement(name = "Broj", required = true)
    protected String broj;

    /**
     * Sets the value of the mjesto property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMjesto(String value) {
        // Values are stored as given and not trimmed, so surrounding spaces reach the XML
        // unchanged.
        this.mjesto = value;
    }

    /**
     * Sets the value of the ulica property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUlica(String value) {
        this.ulica = value;
    }

    /**
     * Sets the value of the broj property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBroj(String value) {
        this.broj = value;
    }

}
