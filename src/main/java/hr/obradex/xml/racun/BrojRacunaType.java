package hr.obradex.xml.racun;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for BrojRacunaType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BrojRacunaType", namespace = "http://www.apis-it.hr/fin/2012/types/f73", propOrder = {
        "brOznRac",
        "oznPosPr",
        "oznNapUr"
})
public class BrojRacunaType {

    // All three parts are required in the schema, but JAXB writes nothing for a null, so each one
    // has to be set.
    @XmlElement(name = "BrOznRac", required = true)
    protected String brOznRac;
    @XmlElement(name = "OznPosPr", required = true)
    protected String oznPosPr;
    @XmlElement(name = "OznNapUr", required = true)
    protected String oznNapUr;

    /**
     * Sets the value of the brOznRac property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setBrOznRac(String value) {
        // Stored as given; no format or length is checked here.
        this.brOznRac = value;
    }

    /**
     * Sets the value of the oznPosPr property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setOznPosPr(String value) {
        this.oznPosPr = value;
    }

    /**
     * Sets the value of the oznNapUr property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setOznNapUr(String value) {
        this.oznNapUr = value;
    }

}
