package hr.obradex.xml.racun;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for GreskaType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GreskaType", namespace = "http://www.apis-it.hr/fin/2012/types/f73", propOrder = {
        "sifraGreske",
        "porukaGreske"
})
public class GreskaType {

    // Only getters are present, so these values come from unmarshalling a reply.
    @XmlElement(name = "SifraGreske", required = true)
    protected String sifraGreske;
    @XmlElement(name = "PorukaGreske", required = true)
    protected String porukaGreske;

    /**
     * Gets the value of the sifraGreske property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getSifraGreske() {
        // May be null if the reply lacked the element, since required is not enforced on read.
        return sifraGreske;
    }

    /**
     * Gets the value of the porukaGreske property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getPorukaGreske() {
        return porukaGreske;
    }

}
