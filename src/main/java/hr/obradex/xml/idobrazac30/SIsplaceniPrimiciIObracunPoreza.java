/*
 * Holds thirteen values for one schema type: twelve decimal amounts and one whole number typed
 * nonNegativeInteger, each written as its own required child element. JAXB follows propOrder for
 * element order regardless of field order. A new field must therefore be added both as a field and
 * in propOrder, or building the JAXB context fails. Each accessor pair reads or writes one field
 * directly, with no validation, conversion or default.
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
@XmlType(name = "sIsplaceniPrimiciIObracunPoreza", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacID/v3-0", propOrder = {
    "podatak100",
    "podatak200",
    "podatak210",
    "podatak220",
    "podatak230",
    "podatak300",
    "podatak400",
    "podatak500",
    "podatak600",
    "podatak610",
    "podatak620",
    "podatak700",
    "podatak800"
})
public class SIsplaceniPrimiciIObracunPoreza {

    // Fields start null and nothing fills them, so an instance built in code has no values until
    // each setter is called. Here required = true describes the schema and is not checked when
    // marshalling.
    @XmlElement(name = "Podatak100", required = true)
    protected BigDecimal podatak100;
    @XmlElement(name = "Podatak200", required = true)
    protected BigDecimal podatak200;
    @XmlElement(name = "Podatak210", required = true)
    protected BigDecimal podatak210;
    @XmlElement(name = "Podatak220", required = true)
    protected BigDecimal podatak220;
    @XmlElement(name = "Podatak230", required = true)
    protected BigDecimal podatak230;
    @XmlElement(name = "Podatak300", required = true)
    protected BigDecimal podatak300;
    @XmlElement(name = "Podatak400", required = true)
    protected BigDecimal podatak400;
    @XmlElement(name = "Podatak500", required = true)
    protected BigDecimal podatak500;
    @XmlElement(name = "Podatak600", required = true)
    protected BigDecimal podatak600;
    @XmlElement(name = "Podatak610", required = true)
    protected BigDecimal podatak610;
    @XmlElement(name = "Podatak620", required = true)
    protected BigDecimal podatak620;
    @XmlElement(name = "Podatak700", required = true)
    protected BigDecimal podatak700;
    // BigInteger allows negatives, and setPodatak800 does not enforce the declared
    // nonNegativeInteger type. A negative value therefore yields XML that fails schema validation.
    @XmlElement(name = "Podatak800", required = true)
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger podatak800;

    public BigDecimal getPodatak100() {
        return podatak100;
    }

    // Stores the reference as given; BigDecimal is immutable, so sharing it cannot change this
    // object later. Its scale is kept, so 5 and 5.00 produce different XML text.
    public void setPodatak100(BigDecimal value) {
        this.podatak100 = value;
    }

    public BigDecimal getPodatak200() {
        return podatak200;
    }

    public void setPodatak200(BigDecimal value) {
        this.podatak200 = value;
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

    public BigDecimal getPodatak230() {
        return podatak230;
    }

    public void setPodatak230(BigDecimal value) {
        this.podatak230 = value;
    }

    public BigDecimal getPodatak300() {
        return podatak300;
    }

    public void setPodatak300(BigDecimal value) {
        this.podatak300 = value;
    }

    public BigDecimal getPodatak400() {
        return podatak400;
    }

    public void setPodatak400(BigDecimal value) {
        this.podatak400 = value;
    }

    public BigDecimal getPodatak500() {
        return podatak500;
    }

    // Here podatak500 is a BigDecimal, while the field of the same name in SDoprinosiUkupno is a
    // BigInteger; the same name has different types across these classes.
    public void setPodatak500(BigDecimal value) {
        this.podatak500 = value;
    }

    public BigDecimal getPodatak600() {
        return podatak600;
    }

    public void setPodatak600(BigDecimal value) {
        this.podatak600 = value;
    }

    public BigDecimal getPodatak610() {
        return podatak610;
    }

    public void setPodatak610(BigDecimal value) {
        this.podatak610 = value;
    }

    public BigDecimal getPodatak620() {
        return podatak620;
    }

    public void setPodatak620(BigDecimal value) {
        this.podatak620 = value;
    }

    public BigDecimal getPodatak700() {
        return podatak700;
    }

    public void setPodatak700(BigDecimal value) {
        this.podatak700 = value;
    }

    public BigInteger getPodatak800() {
        return podatak800;
    }

    // Null is accepted and leaves the Podatak800 element out of the marshalled XML.
    public void setPodatak800(BigInteger value) {
        this.podatak800 = value;
    }

}
