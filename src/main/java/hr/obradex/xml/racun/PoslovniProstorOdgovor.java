/*
 * JAXB root element for the PoslovniProstorOdgovor reply. It unmarshals a required Zaglavlje
 * header, an optional Greske error list and an optional Signature into fields, plus an Id
 * attribute. Getters and setters read and replace these values without checks.
 */
package hr.obradex.xml.racun;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the child sequence to header, errors, then signature, and marshalling writes
 * them in that order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "zaglavlje",
    "greske",
    "signature"
})
@XmlRootElement(name = "PoslovniProstorOdgovor", namespace = "http://www.apis-it.hr/fin/2012/types/f73")
public class PoslovniProstorOdgovor {

    // Zaglavlje and Greske name the f73 namespace explicitly because the package default set in
    // package-info is the XML-DSig one.
    @XmlElement(name = "Zaglavlje", namespace = "http://www.apis-it.hr/fin/2012/types/f73", required = true)
    protected ZaglavljeOdgovorType zaglavlje;
    @XmlElement(name = "Greske", namespace = "http://www.apis-it.hr/fin/2012/types/f73")
    protected GreskeType greske;
    // Signature names no namespace, so it takes the package's XML-DSig default.
    @XmlElement(name = "Signature")
    protected SignatureType signature;
    // Unprefixed Id attribute on the root element; when it is null, the attribute is omitted.
    @XmlAttribute(name = "Id")
    protected String id;

    public ZaglavljeOdgovorType getZaglavlje() {
        return zaglavlje;
    }

    public void setZaglavlje(ZaglavljeOdgovorType value) {
        this.zaglavlje = value;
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
