/*
 * JAXB root element for the PoslovniProstorZahtjev request. It carries a required Zaglavlje
 * header, a required PoslovniProstor body, an optional Signature and an Id attribute. Callers fill
 * these through the setters before marshalling.
 */
package hr.obradex.xml.racun;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Children are marshalled in this propOrder, header, then business premises, then signature,
 * matching the required sequence.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "zaglavlje",
    "poslovniProstor",
    "signature"
})
@XmlRootElement(name = "PoslovniProstorZahtjev", namespace = "http://www.apis-it.hr/fin/2012/types/f73")
public class PoslovniProstorZahtjev {

    // Zaglavlje and PoslovniProstor spell out the f73 namespace because the package default from
    // package-info is XML-DSig.
    @XmlElement(name = "Zaglavlje", namespace = "http://www.apis-it.hr/fin/2012/types/f73", required = true)
    protected ZaglavljeType zaglavlje;
    @XmlElement(name = "PoslovniProstor", namespace = "http://www.apis-it.hr/fin/2012/types/f73", required = true)
    protected PoslovniProstorType poslovniProstor;
    // Signature has no explicit namespace, so it falls into the package's XML-DSig namespace.
    @XmlElement(name = "Signature")
    protected SignatureType signature;
    // Unqualified Id attribute on the root; a null value leaves it out of the output.
    @XmlAttribute(name = "Id")
    protected String id;

    public ZaglavljeType getZaglavlje() {
        return zaglavlje;
    }

    public void setZaglavlje(ZaglavljeType value) {
        this.zaglavlje = value;
    }

    public PoslovniProstorType getPoslovniProstor() {
        return poslovniProstor;
    }

    public void setPoslovniProstor(PoslovniProstorType value) {
        this.poslovniProstor = value;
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
