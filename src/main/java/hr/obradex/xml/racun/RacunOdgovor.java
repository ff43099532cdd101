/*
 * JAXB root element for the RacunOdgovor reply. It binds a required Zaglavlje header, an optional
 * Jir string, an optional Greske error list, an optional Signature and an Id attribute. Jir and
 * Greske are both optional here, so callers must check each for null after unmarshalling.
 */
package hr.obradex.xml.racun;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the child sequence as header, Jir, errors, then signature.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "zaglavlje",
    "jir",
    "greske",
    "signature"
})
@XmlRootElement(name = "RacunOdgovor", namespace = "http://www.apis-it.hr/fin/2012/types/f73")
public class RacunOdgovor {

    // The f73 elements name their namespace explicitly, since the package default set in
    // package-info is the XML-DSig namespace.
    @XmlElement(name = "Zaglavlje", namespace = "http://www.apis-it.hr/fin/2012/types/f73", required = true)
    protected ZaglavljeOdgovorType zaglavlje;
    // Jir is a plain string with no format check in this class.
    @XmlElement(name = "Jir", namespace = "http://www.apis-it.hr/fin/2012/types/f73")
    protected String jir;
    @XmlElement(name = "Greske", namespace = "http://www.apis-it.hr/fin/2012/types/f73")
    protected GreskeType greske;
    // With no namespace given, Signature is bound in the package's XML-DSig namespace.
    @XmlElement(name = "Signature")
    protected SignatureType signature;
    // Unprefixed Id attribute; when it is null, marshalling omits it.
    @XmlAttribute(name = "Id")
    protected String id;

    public ZaglavljeOdgovorType getZaglavlje() {
        return zaglavlje;
    }

    public void setZaglavlje(ZaglavljeOdgovorType value) {
        this.zaglavlje = value;
    }

    public String getJir() {
        return jir;
    }

    public void setJir(String value) {
        this.jir = value;
    }

    public GreskeType getGreske() {
        return greske;
    }

    public void setGreske(GreskeType value) {
        this.greske = value;
    }

    public SignatureType getSignature() {
        return signature;
    }

    public void setSignature(SignatureType value) {
        this.signature = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

}
