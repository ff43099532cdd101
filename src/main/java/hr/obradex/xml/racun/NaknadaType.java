package hr.obradex.xml.racun;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for NaknadaType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NaknadaType", namespace = "http://www.apis-it.hr/fin/2012/types/f73", propOrder = {
        "nazivN",
        "iznosN"
})
public class NaknadaType {

    // Both fields are required only in the schema; a null leaves its element out when marshalling.
    @XmlElement(name = "NazivN", required = true)
    protected String nazivN;
    // The amount is a String, so its decimal format is whatever the caller passes; nothing here
    // parses or rounds it.
    @XmlElement(name = "IznosN", required = true)
    protected String iznosN;

    /**
     * Sets the value of the nazivN property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setNazivN(String value) {
        this.nazivN = value;
    }

    /**
     * Sets the value of the iznosN property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setIznosN(String value) {
        this.iznosN = value;
    }

}
