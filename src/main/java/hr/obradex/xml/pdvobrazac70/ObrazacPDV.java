package hr.obradex.xml.pdvobrazac70;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Root form type. Its namespace applies to the type and root element, while Metapodaci overrides
 * it with a separate metadata namespace.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sObrazacPDV", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v7-0", propOrder = {
    "metapodaci",
    "zaglavlje",
    "tijelo"
})
@XmlRootElement(name = "ObrazacPDV", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v7-0")
public class ObrazacPDV {

    // The element namespace must match the metadata schema; without it, the element would be
    // written in the form namespace.
    @XmlElement(name = "Metapodaci", namespace = "http://e-porezna.porezna-uprava.hr/sheme/Metapodaci/v2-0", required = true)
    protected Metapodaci metapodaci;
    // Per propOrder, Zaglavlje is written after Metapodaci and before Tijelo, whatever order the
    // fields are declared in.
    @XmlElement(name = "Zaglavlje", required = true)
    protected SZaglavlje zaglavlje;
    @XmlElement(name = "Tijelo", required = true)
    protected STijelo tijelo;
    // The schema version travels as an attribute, not an element, so it is not listed in
    // propOrder.
    @XmlAttribute(name = "verzijaSheme", required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String verzijaSheme;

    /**
     * Sets the value of the metapodaci property.
     * 
     * @param value
     *     allowed object is
     *     {@link Metapodaci }
     *     
     */
    public void setMetapodaci(Metapodaci value) {
        // Setters assign without checks. All three elements are required, so each must be set
        // before marshalling if the output is to match the schema.
        this.metapodaci = value;
    }

    /**
     * Sets the value of the zaglavlje property.
     * 
     * @param value
     *     allowed object is
     *     {@link SZaglavlje }
     *     
     */
    public void setZaglavlje(SZaglavlje value) {
        this.zaglavlje = value;
    }

    /**
     * Sets the value of the tijelo property.
     * 
     * @param value
     *     allowed object is
     *     {@link STijelo }
     *     
     */
    public void setTijelo(STijelo value) {
        this.tijelo = value;
    }

    /**
     * Sets the value of the verzijaSheme property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVerzijaSheme(String value) {
        // The attribute is required by the schema, but a null value just leaves it off the root
        // element. No version format is checked here.
        this.verzijaSheme = value;
    }

}
