/*
 * Root JAXB binding of the form in its own request namespace. Marshalling writes Metapodaci,
 * Zaglavlje and Tijelo in propOrder order, followed by a verzijaSheme attribute. Unmarshalling
 * fills the same fields, and the getters return them unchanged except for the version default.
 */
package hr.obradex.xml.pdvsobrazac;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sObrazacPDVS", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDVS/v1-0", propOrder = {
    "metapodaci",
    "zaglavlje",
    "tijelo"
})
@XmlRootElement(name = "ObrazacPDVS", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDVS/v1-0")
public class ObrazacPDVS {

    // Carries an explicit namespace, unlike the other two children, so this element is read and
    // written in the metadata namespace.
    @XmlElement(name = "Metapodaci", namespace = "http://e-porezna.porezna-uprava.hr/sheme/Metapodaci/v2-0", required = true)
    protected Metapodaci metapodaci;
    @XmlElement(name = "Zaglavlje", required = true)
    protected SZaglavlje zaglavlje;
    @XmlElement(name = "Tijelo", required = true)
    protected STijelo tijelo;
    // Bound through FIELD access, so JAXB reads this field directly and does not use the
    // defaulting getter.
    @XmlAttribute(name = "verzijaSheme", required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String verzijaSheme;


    public Metapodaci getMetapodaci() {
        return metapodaci;
    }

    public void setMetapodaci(Metapodaci value) {
        this.metapodaci = value;
    }


    public SZaglavlje getZaglavlje() {
        return zaglavlje;
    }

    public void setZaglavlje(SZaglavlje value) {
        this.zaglavlje = value;
    }


    public STijelo getTijelo() {
        return tijelo;
    }

    public void setTijelo(STijelo value) {
        this.tijelo = value;
    }


    // Returns "1.0" when the attribute was never set or was missing from the parsed XML, while the
    // field stays null; a marshalled object with no setVerzijaSheme call therefore has no
    // attribute.
    public String getVerzijaSheme() {
        if (verzijaSheme == null) {
            return "1.0";
        } else {
            return verzijaSheme;
        }
    }

    public void setVerzijaSheme(String value) {
        this.verzijaSheme = value;
    }

}
