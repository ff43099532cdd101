/*
 * JAXB root element for the RacunZahtjev request. It holds a required Zaglavlje header, a required
 * Racun body, an optional Signature and an Id attribute. It is filled through setters and
 * marshalled in propOrder sequence.
 */
package hr.obradex.xml.racun;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "zaglavlje",
    "racun",
    "signature"
})
@XmlRootElement(name = "RacunZahtjev", namespace = "http://www.apis-it.hr/fin/2012/types/f73")
public class RacunZahtjev {

    // Zaglavlje and Racun carry the f73 namespace explicitly because the package default declared
    // in package-info is XML-DSig.
    @XmlElement(name = "Zaglavlje", namespace = "http://www.apis-it.hr/fin/2012/types/f73", required = true)
    protected ZaglavljeType zaglavlje;
    @XmlElement(name = "Racun", namespace = "http://www.apis-it.hr/fin/2012/types/f73", required = true)
    protected RacunType racun;
    // Signature inherits the package's XML-DSig namespace, since it names none.
    @XmlElement(name = "Signature")
    protected SignatureType signature;
    // Unqualified Id attribute on the root; a null value leaves it out.
    @XmlAttribute(name = "Id")
    protected String id;

    public ZaglavljeType getZaglavlje() {
        return zaglavlje;
    }

    public void setZaglavlje(ZaglavljeType value) {
        this.zaglavlje = value;
    }

    public RacunType getRacun() {
        return racun;
    }

    public void setRacun(RacunType value) {
        this.racun = value;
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
