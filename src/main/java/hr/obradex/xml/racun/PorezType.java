package hr.obradex.xml.racun;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PorezType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PorezType", namespace = "http://www.apis-it.hr/fin/2012/types/f73", propOrder = {
        "stopa",
        "osnovica",
        "iznos"
})
public class PorezType {

    // Stopa, Osnovica and Iznos are plain strings, written in propOrder order. Whatever text
    // reaches a setter appears in the XML as given, with no numeric check or rounding.
    @XmlElement(name = "Stopa", required = true)
    protected String stopa;
    @XmlElement(name = "Osnovica", required = true)
    protected String osnovica;
    @XmlElement(name = "Iznos", required = true)
    protected String iznos;

    /**
     * Sets the value of the stopa property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setStopa(String value) {
        // No null or format check is made, even though the element is required.
        this.stopa = value;
    }

    /**
     * Sets the value of the osnovica property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setOsnovica(String value) {
        this.osnovica = value;
    }

    /**
     * Sets the value of the iznos property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setIznos(String value) {
        this.iznos = value;
    }

}
