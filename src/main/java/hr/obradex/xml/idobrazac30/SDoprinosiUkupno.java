/*
 * Carries ten values for one schema type, each bound to its own required child element: nine
 * decimal amounts and one whole number typed nonNegativeInteger. Element order in the XML comes
 * from propOrder, not from field declaration order, and JAXB rejects a mapped field that propOrder
 * leaves out. So a new field must be added both as a field and in propOrder. Each getter and
 * setter only reads or writes its field, with no checks, conversion or defaults.
 */
package hr.obradex.xml.idobrazac30;

import java.math.BigDecimal;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sDoprinosiUkupno", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacID/v3-0", propOrder = {
    "podatak110",
    "podatak120",
    "podatak210",
    "podatak220",
    "podatak310",
    "podatak320",
    "podatak330",
    "podatak410",
    "podatak420",
    "podatak500"
})
public class SDoprinosiUkupno {

    // All ten elements are marked required, yet the fields start null and the setters accept null.
    // A caller must set every one before marshalling; a field left null is simply omitted from the
    // output.
    @XmlElement(name = "Podatak110", required = true)
    protected BigDecimal podatak110;
    @XmlElement(name = "Podatak120", required = true)
    protected BigDecimal podatak120;
    @XmlElement(name = "Podatak210", required = true)
    protected BigDecimal podatak210;
    @XmlElement(name = "Podatak220", required = true)
    protected BigDecimal podatak220;
    @XmlElement(name = "Podatak310", required = true)
    protected BigDecimal podatak310;
    @XmlElement(name = "Podatak320", required = true)
    protected BigDecimal podatak320;
    @XmlElement(name = "Podatak330", required = true)
    protected BigDecimal podatak330;
    @XmlElement(name = "Podatak410", required = true)
    protected BigDecimal podatak410;
    @XmlElement(name = "Podatak420", required = true)
    protected BigDecimal podatak420;
    // XmlSchemaType only names the schema type. BigInteger holds any sign and setPodatak500 does
    // not reject negatives, so a negative value would not satisfy nonNegativeInteger on
    // validation.
    @XmlElement(name = "Podatak500", required = true)
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger podatak500;

    public BigDecimal getPodatak110() {
        return podatak110;
    }

    // BigDecimal keeps the scale it was given, so 10 and 10.00 produce different XML text; no
    // rounding happens here.
    public void setPodatak110(BigDecimal value) {
        this.podatak110 = value;
    }

    public BigDecimal getPodatak120() {
        return podatak120;
    }

    public void setPodatak120(BigDecimal value) {
        this.podatak120 = value;
    }

    public BigDecimal getPodatak210() {
        return podatak210;
    }

    public void setPodatak210(BigDecimal value) {
        this.podatak210 = value;
    }

    public BigDecimal getPodatak220() {
        return podatak220;
    }

    public void setPodatak220(BigDecimal value) {
        this.podatak220 = value;
    }

    public BigDecimal getPodatak310() {
        return podatak310;
    }

    public void setPodatak310(BigDecimal value) {
        this.podatak310 = value;
    }

    public BigDecimal getPodatak320() {
        return podatak320;
    }

    public void setPodatak320(BigDecimal value) {
        this.podatak320 = value;
    }

    public BigDecimal getPodatak330() {
        return podatak330;
    }

    public void setPodatak330(BigDecimal value) {
        this.podatak330 = value;
    }

    public BigDecimal getPodatak410() {
        return podatak410;
    }

    public void setPodatak410(BigDecimal value) {
        this.podatak410 = value;
    }

    public BigDecimal getPodatak420() {
        return podatak420;
    }

    public void setPodatak420(BigDecimal value) {
        this.podatak420 = value;
    }

    public BigInteger getPodatak500() {
        return podatak500;
    }

    // Accepts any BigInteger, including null, and keeps the reference; BigInteger is immutable, so
    // sharing it cannot change this object later.
    public void setPodatak500(BigInteger value) {
        this.podatak500 = value;
    }

}
