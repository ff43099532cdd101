/*
 * Holds the numeric body of the form so that JAXB can turn it into XML and back. Binding reads and
 * writes the fields directly, so the getters and setters are plain Java access and play no part in
 * the XML. Element order comes from the propOrder list, not from the order of the fields.
 * Twenty-six elements are declared required and three (Povrat, Predujam, UstupPovrata) are
 * optional, but nothing here enforces either: every setter stores whatever it is given, null
 * included. Amounts are BigDecimal, nested rows use SIsporuka or SIsporukaProsireno, and the
 * stored objects are shared by reference with the caller.
 */
package hr.obradex.xml.pdvobrazac50;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The propOrder entries are field names, not element names. Renaming a field without updating this
 * list makes the JAXB context fail to build, and reordering the list changes the order of elements
 * in the output.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sTijelo", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v5-0", propOrder = {
    "podatak000",
    "podatak100",
    "podatak110",
    "podatak120",
    "podatak121",
    "podatak122",
    "podatak123",
    "podatak124",
    "podatak130",
    "podatak200",
    "podatak210",
    "podatak220",
    "podatak230",
    "podatak240",
    "podatak300",
    "podatak310",
    "podatak320",
    "podatak330",
    "podatak340",
    "podatak350",
    "podatak360",
    "podatak370",
    "podatak380",
    "podatak400",
    "podatak500",
    "podatak600",
    "povrat",
    "predujam",
    "ustupPovrata"
})
public class STijelo {

    // This is the first of nine leading BigDecimal amounts. When a required element is missing
    // from the input XML, its field is left null, because unmarshalling checks nothing unless a
    // schema is set on the unmarshaller.
    @XmlElement(name = "Podatak000", required = true)
    protected BigDecimal podatak000;
    @XmlElement(name = "Podatak100", required = true)
    protected BigDecimal podatak100;
    @XmlElement(name = "Podatak110", required = true)
    protected BigDecimal podatak110;
    @XmlElement(name = "Podatak120", required = true)
    protected BigDecimal podatak120;
    @XmlElement(name = "Podatak121", required = true)
    protected BigDecimal podatak121;
    @XmlElement(name = "Podatak122", required = true)
    protected BigDecimal podatak122;
    @XmlElement(name = "Podatak123", required = true)
    protected BigDecimal podatak123;
    @XmlElement(name = "Podatak124", required = true)
    protected BigDecimal podatak124;
    @XmlElement(name = "Podatak130", required = true)
    protected BigDecimal podatak130;
    // From here to Podatak340, the ten elements hold SIsporuka objects rather than single amounts,
    // so each one maps to whatever SIsporuka binds.
    @XmlElement(name = "Podatak200", required = true)
    protected SIsporuka podatak200;
    @XmlElement(name = "Podatak210", required = true)
    protected SIsporuka podatak210;
    @XmlElement(name = "Podatak220", required = true)
    protected SIsporuka podatak220;
    @XmlElement(name = "Podatak230", required = true)
    protected SIsporuka podatak230;
    @XmlElement(name = "Podatak240", required = true)
    protected SIsporuka podatak240;
    @XmlElement(name = "Podatak300", required = true)
    protected SIsporuka podatak300;
    @XmlElement(name = "Podatak310", required = true)
    protected SIsporuka podatak310;
    @XmlElement(name = "Podatak320", required = true)
    protected SIsporuka podatak320;
    @XmlElement(name = "Podatak330", required = true)
    protected SIsporuka podatak330;
    @XmlElement(name = "Podatak340", required = true)
    protected SIsporuka podatak340;
    // These three use SIsporukaProsireno instead of SIsporuka, so code that fills the form must
    // build that type for them.
    @XmlElement(name = "Podatak350", required = true)
    protected SIsporukaProsireno podatak350;
    @XmlElement(name = "Podatak360", required = true)
    protected SIsporukaProsireno podatak360;
    @XmlElement(name = "Podatak370", required = true)
    protected SIsporukaProsireno podatak370;
    // After the nested rows, the body returns to plain amounts for the last four required
    // elements, Podatak380 to Podatak600.
    @XmlElement(name = "Podatak380", required = true)
    protected BigDecimal podatak380;
    @XmlElement(name = "Podatak400", required = true)
    protected BigDecimal podatak400;
    @XmlElement(name = "Podatak500", required = true)
    protected BigDecimal podatak500;
    @XmlElement(name = "Podatak600", required = true)
    protected BigDecimal podatak600;
    // Povrat, Predujam and UstupPovrata lack required, so they may be left null; JAXB then leaves
    // the element out when marshalling.
    @XmlElement(name = "Povrat")
    protected BigDecimal povrat;
    @XmlElement(name = "Predujam")
    protected BigDecimal predujam;
    @XmlElement(name = "UstupPovrata")
    protected BigDecimal ustupPovrata;

    // Returns the stored reference. BigDecimal is immutable, so sharing it cannot change this
    // body's value.
    public BigDecimal getPodatak000() {
        return podatak000;
    }

    // There is no rounding or scale check, and the given scale is kept, so 12.5 and 12.50 are
    // written as different text.
    public void setPodatak000(BigDecimal value) {
        this.podatak000 = value;
    }

    public BigDecimal getPodatak100() {
        return podatak100;
    }

    public void setPodatak100(BigDecimal value) {
        this.podatak100 = value;
    }

    public BigDecimal getPodatak110() {
        return podatak110;
    }

    public void setPodatak110(BigDecimal value) {
        this.podatak110 = value;
    }

    public BigDecimal getPodatak120() {
        return podatak120;
    }

    public void setPodatak120(BigDecimal value) {
        this.podatak120 = value;
    }

    public BigDecimal getPodatak121() {
        return podatak121;
    }

    public void setPodatak121(BigDecimal value) {
        this.podatak121 = value;
    }

    public BigDecimal getPodatak122() {
        return podatak122;
    }

    public void setPodatak122(BigDecimal value) {
        this.podatak122 = value;
    }

    public BigDecimal getPodatak123() {
        return podatak123;
    }

    public void setPodatak123(BigDecimal value) {
        this.podatak123 = value;
    }

    public BigDecimal getPodatak124() {
        return podatak124;
    }

    public void setPodatak124(BigDecimal value) {
        this.podatak124 = value;
    }

    public BigDecimal getPodatak130() {
        return podatak130;
    }

    public void setPodatak130(BigDecimal value) {
        this.podatak130 = value;
    }

    // Returns the stored SIsporuka, not a copy, so any change made through it shows up when this
    // body is marshalled.
    public SIsporuka getPodatak200() {
        return podatak200;
    }

    // Stores the caller's object itself. The same instance placed in two rows is marshalled twice,
    // once under each element name.
    public void setPodatak200(SIsporuka value) {
        this.podatak200 = value;
    }

    public SIsporuka getPodatak210() {
        return podatak210;
    }

    public void setPodatak210(SIsporuka value) {
        this.podatak210 = value;
    }

    public SIsporuka getPodatak220() {
        return podatak220;
    }

    public void setPodatak220(SIsporuka value) {
        this.podatak220 = value;
    }

    public SIsporuka getPodatak230() {
        return podatak230;
    }

    public void setPodatak230(SIsporuka value) {
        this.podatak230 = value;
    }

    public SIsporuka getPodatak240() {
        return podatak240;
    }

    public void setPodatak240(SIsporuka value) {
        this.podatak240 = value;
    }

    public SIsporuka getPodatak300() {
        return podatak300;
    }

    public void setPodatak300(SIsporuka value) {
        this.podatak300 = value;
    }

    public SIsporuka getPodatak310() {
        return podatak310;
    }

    public void setPodatak310(SIsporuka value) {
        this.podatak310 = value;
    }

    public SIsporuka getPodatak320() {
        return podatak320;
    }

    public void setPodatak320(SIsporuka value) {
        this.podatak320 = value;
    }

    public SIsporuka getPodatak330() {
        return podatak330;
    }

    public void setPodatak330(SIsporuka value) {
        this.podatak330 = value;
    }

    public SIsporuka getPodatak340() {
        return podatak340;
    }

    public void setPodatak340(SIsporuka value) {
        this.podatak340 = value;
    }

    // Shares the stored object in the same way as the SIsporuka getters do.
    public SIsporukaProsireno getPodatak350() {
        return podatak350;
    }

    public void setPodatak350(SIsporukaProsireno value) {
        this.podatak350 = value;
    }

    public SIsporukaProsireno getPodatak360() {
        return podatak360;
    }

    public void setPodatak360(SIsporukaProsireno value) {
        this.podatak360 = value;
    }

    public SIsporukaProsireno getPodatak370() {
        return podatak370;
    }

    public void setPodatak370(SIsporukaProsireno value) {
        this.podatak370 = value;
    }

    public BigDecimal getPodatak380() {
        return podatak380;
    }

    public void setPodatak380(BigDecimal value) {
        this.podatak380 = value;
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

    public void setPodatak500(BigDecimal value) {
        this.podatak500 = value;
    }

    public BigDecimal getPodatak600() {
        return podatak600;
    }

    public void setPodatak600(BigDecimal value) {
        this.podatak600 = value;
    }

    // May return null, since Povrat is optional and an input without it leaves the field unset.
    public BigDecimal getPovrat() {
        return povrat;
    }

    public void setPovrat(BigDecimal value) {
        this.povrat = value;
    }

    public BigDecimal getPredujam() {
        return predujam;
    }

    public void setPredujam(BigDecimal value) {
        this.predujam = value;
    }

    public BigDecimal getUstupPovrata() {
        return ustupPovrata;
    }

    public void setUstupPovrata(BigDecimal value) {
        this.ustupPovrata = value;
    }

}
