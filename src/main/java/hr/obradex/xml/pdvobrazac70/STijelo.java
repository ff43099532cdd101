package hr.obradex.xml.pdvobrazac70;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for sTijelo complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sTijelo", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v7-0", propOrder = {
        "podatak000",
        "podatak100",
        "podatak101",
        "podatak102",
        "podatak103",
        "podatak104",
        "podatak105",
        "podatak106",
        "podatak107",
        "podatak108",
        "podatak109",
        "podatak110",
        "podatak200",
        "podatak201",
        "podatak202",
        "podatak203",
        "podatak204",
        "podatak205",
        "podatak206",
        "podatak207",
        "podatak208",
        "podatak209",
        "podatak210",
        "podatak211",
        "podatak212",
        "podatak213",
        "podatak214",
        "podatak300",
        "podatak301",
        "podatak302",
        "podatak303",
        "podatak304",
        "podatak305",
        "podatak306",
        "podatak307",
        "podatak400",
        "podatak500",
        "podatak600",
        "podatak700"
})
public class STijelo {

    // Each field must also be named in propOrder. JAXB refuses to build the context when a bound
    // field is missing from that list, and the list, not declaration order, fixes the output
    // sequence.
    @XmlElement(name = "Podatak000", required = true)
    protected BigDecimal podatak000;
    // Podatak100 through Podatak110 are single decimal amounts, each written as one element with
    // text content.
    @XmlElement(name = "Podatak100", required = true)
    protected BigDecimal podatak100;
    @XmlElement(name = "Podatak101", required = true)
    protected BigDecimal podatak101;
    @XmlElement(name = "Podatak102", required = true)
    protected BigDecimal podatak102;
    @XmlElement(name = "Podatak103", required = true)
    protected BigDecimal podatak103;
    @XmlElement(name = "Podatak104", required = true)
    protected BigDecimal podatak104;
    @XmlElement(name = "Podatak105", required = true)
    protected BigDecimal podatak105;
    @XmlElement(name = "Podatak106", required = true)
    protected BigDecimal podatak106;
    @XmlElement(name = "Podatak107", required = true)
    protected BigDecimal podatak107;
    @XmlElement(name = "Podatak108", required = true)
    protected BigDecimal podatak108;
    @XmlElement(name = "Podatak109", required = true)
    protected BigDecimal podatak109;
    @XmlElement(name = "Podatak110", required = true)
    protected BigDecimal podatak110;
    // From Podatak200 the type changes to SIsporuka, so each of these is written as a nested
    // element with its own content instead of one number. A null drops the whole element, not just
    // its content.
    @XmlElement(name = "Podatak200", required = true)
    protected SIsporuka podatak200;
    @XmlElement(name = "Podatak201", required = true)
    protected SIsporuka podatak201;
    @XmlElement(name = "Podatak202", required = true)
    protected SIsporuka podatak202;
    @XmlElement(name = "Podatak203", required = true)
    protected SIsporuka podatak203;
    @XmlElement(name = "Podatak204", required = true)
    protected SIsporuka podatak204;
    @XmlElement(name = "Podatak205", required = true)
    protected SIsporuka podatak205;
    @XmlElement(name = "Podatak206", required = true)
    protected SIsporuka podatak206;
    @XmlElement(name = "Podatak207", required = true)
    protected SIsporuka podatak207;
    @XmlElement(name = "Podatak208", required = true)
    protected SIsporuka podatak208;
    @XmlElement(name = "Podatak209", required = true)
    protected SIsporuka podatak209;
    @XmlElement(name = "Podatak210", required = true)
    protected SIsporuka podatak210;
    @XmlElement(name = "Podatak211", required = true)
    protected SIsporuka podatak211;
    @XmlElement(name = "Podatak212", required = true)
    protected SIsporuka podatak212;
    @XmlElement(name = "Podatak213", required = true)
    protected SIsporuka podatak213;
    @XmlElement(name = "Podatak214", required = true)
    protected SIsporuka podatak214;
    // The 300 group uses SIsporuka only up to Podatak306; Podatak307 below is a plain amount
    // again.
    @XmlElement(name = "Podatak300", required = true)
    protected SIsporuka podatak300;
    @XmlElement(name = "Podatak301", required = true)
    protected SIsporuka podatak301;
    @XmlElement(name = "Podatak302", required = true)
    protected SIsporuka podatak302;
    @XmlElement(name = "Podatak303", required = true)
    protected SIsporuka podatak303;
    @XmlElement(name = "Podatak304", required = true)
    protected SIsporuka podatak304;
    @XmlElement(name = "Podatak305", required = true)
    protected SIsporuka podatak305;
    @XmlElement(name = "Podatak306", required = true)
    protected SIsporuka podatak306;
    // This is a plain BigDecimal even though it is numbered with the nested 300 group, so it has
    // no sub-elements of its own.
    @XmlElement(name = "Podatak307", required = true)
    protected BigDecimal podatak307;
    // These last amounts close the sequence and are written after every SIsporuka element.
    @XmlElement(name = "Podatak400", required = true)
    protected BigDecimal podatak400;
    @XmlElement(name = "Podatak500", required = true)
    protected BigDecimal podatak500;
    @XmlElement(name = "Podatak600", required = true)
    protected BigDecimal podatak600;
    @XmlElement(name = "Podatak700", required = true)
    protected BigDecimal podatak700;

    /**
     * Sets the value of the podatak000 property.
     *
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *
     */
    public void setPodatak000(BigDecimal value) {
        // Stores the amount exactly as given with no sign, scale or range check. A null leaves
        // Podatak000 out of the output although the schema marks it required.
        this.podatak000 = value;
    }

    /**
     * Sets the value of the podatak100 property.
     *
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *
     */
    public void setPodatak100(BigDecimal value) {
        // BigDecimal keeps its scale when written, so new BigDecimal("100.00") is output as
        // 100.00, while BigDecimal.valueOf(100) is output as 100. Round before setting if a fixed
        // number of decimals is needed.
        this.podatak100 = value;
    }

    /**
     * Sets the value of the podatak101 property.
     *
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *
     */
    public void setPodatak101(BigDecimal value) {
        this.podatak101 = value;
    }

    /**
     * Sets the value of the podatak102 property.
     *
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *
     */
    public void setPodatak102(BigDecimal value) {
        this.podatak102 = value;
    }

    /**
     * Sets the value of the podatak103 property.
     *
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *
     */
    public void setPodatak103(BigDecimal value) {
        this.podatak103 = value;
    }

    /**
     * Sets the value of the podatak104 property.
     *
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *
     */
    public void setPodatak104(BigDecimal value) {
        this.podatak104 = value;
    }

    /**
     * Sets the value of the podatak105 property.
     *
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *
     */
    public void setPodatak105(BigDecimal value) {
        this.podatak105 = value;
    }

    /**
     * Sets the value of the podatak106 property.
     *
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *
     */
    public void setPodatak106(BigDecimal value) {
        this.podatak106 = value;
    }

    /**
     * Sets the value of the podatak107 property.
     *
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *
     */
    public void setPodatak107(BigDecimal value) {
        this.podatak107 = value;
    }

    /**
     * Sets the value of the podatak108 property.
     *
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *
     */
    public void setPodatak108(BigDecimal value) {
        this.podatak108 = value;
    }

    /**
     * Sets the value of the podatak109 property.
     *
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *
     */
    public void setPodatak109(BigDecimal value) {
        this.podatak109 = value;
    }

    /**
     * Sets the value of the podatak110 property.
     *
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *
     */
    public void setPodatak110(BigDecimal value) {
        this.podatak110 = value;
    }

    /**
     * Sets the value of the podatak200 property.
     *
     * @param value
     *     allowed object is
     *     {@link SIsporuka }
     *
     */
    public void setPodatak200(SIsporuka value) {
        // The SIsporuka object is stored by reference, so changes made to it after this call still
        // show up when the form is marshalled. One instance passed to two setters is written twice
        // with identical content.
        this.podatak200 = value;
    }

    /**
     * Sets the value of the podatak201 property.
     *
     * @param value
     *     allowed object is
     *     {@link SIsporuka }
     *
     */
    public void setPodatak201(SIsporuka value) {
        this.podatak201 = value;
    }

    /**
     * Sets the value of the podatak202 property.
     *
     * @param value
     *     allowed object is
     *     {@link SIsporuka }
     *
     */
    public void setPodatak202(SIsporuka value) {
        this.podatak202 = value;
    }

    /**
     * Sets the value of the podatak203 property.
     *
     * @param value
     *     allowed object is
     *     {@link SIsporuka }
     *
     */
    public void setPodatak203(SIsporuka value) {
        this.podatak203 = value;
    }

    /**
     * Sets the value of the podatak204 property.
     *
     * @param value
     *     allowed object is
     *     {@link SIsporuka }
     *
     */
    public void setPodatak204(SIsporuka value) {
        this.podatak204 = value;
    }

    /**
     * Sets the value of the podatak205 property.
     *
     * @param value
     *     allowed object is
     *     {@link SIsporuka }
     *
     */
    public void setPodatak205(SIsporuka value) {
        this.podatak205 = value;
    }

    /**
     * Sets the value of the podatak206 property.
     *
     * @param value
     *     allowed object is
     *     {@link SIsporuka }
     *
     */
    public void setPodatak206(SIsporuka value) {
        this.podatak206 = value;
    }

    /**
     * Sets the value of the podatak207 property.
     *
     * @param value
     *     allowed object is
     *     {@link SIsporuka }
     *
     */
    public void setPodatak207(SIsporuka value) {
        this.podatak207 = value;
    }

    /**
     * Sets the value of the podatak208 property.
     *
     * @param value
     *     allowed object is
     *     {@link SIsporuka }
     *
     */
    public void setPodatak208(SIsporuka value) {
        this.podatak208 = value;
    }

    /**
     * Sets the value of the podatak209 property.
     *
     * @param value
     *     allowed object is
     *     {@link SIsporuka }
     *
     */
    public void setPodatak209(SIsporuka value) {
        this.podatak209 = value;
    }

    /**
     * Sets the value of the podatak210 property.
     *
     * @param value
     *     allowed object is
     *     {@link SIsporuka }
     *
     */
    public void setPodatak210(SIsporuka value) {
        this.podatak210 = value;
    }

    /**
     * Sets the value of the podatak211 property.
     *
     * @param value
     *     allowed object is
     *     {@link SIsporuka }
     *
     */
    public void setPodatak211(SIsporuka value) {
        this.podatak211 = value;
    }

    /**
     * Sets the value of the podatak212 property.
     *
     * @param value
     *     allowed object is
     *     {@link SIsporuka }
     *
     */
    public void setPodatak212(SIsporuka value) {
        this.podatak212 = value;
    }

    /**
     * Sets the value of the podatak213 property.
     *
     * @param value
     *     allowed object is
     *     {@link SIsporuka }
     *
     */
    public void setPodatak213(SIsporuka value) {
        this.podatak213 = value;
    }

    /**
     * Sets the value of the podatak214 property.
     *
     * @param value
     *     allowed object is
     *     {@link SIsporuka }
     *
     */
    public void setPodatak214(SIsporuka value) {
        // Podatak214 closes the 200 group, and Podatak300 follows it directly in the output.
        this.podatak214 = value;
    }

    /**
     * Sets the value of the podatak300 property.
     *
     * @param value
     *     allowed object is
     *     {@link SIsporuka }
     *
     */
    public void setPodatak300(SIsporuka value) {
        this.podatak300 = value;
    }

    /**
     * Sets the value of the podatak301 property.
     *
     * @param value
     *     allowed object is
     *     {@link SIsporuka }
     *
     */
    public void setPodatak301(SIsporuka value) {
        this.podatak301 = value;
    }

    /**
     * Sets the value of the podatak302 property.
     *
     * @param value
     *     allowed object is
     *     {@link SIsporuka }
     *
     */
    public void setPodatak302(SIsporuka value) {
        this.podatak302 = value;
    }

    /**
     * Sets the value of the podatak303 property.
     *
     * @param value
     *     allowed object is
     *     {@link SIsporuka }
     *
     */
    public void setPodatak303(SIsporuka value) {
        this.podatak303 = value;
    }

    /**
     * Sets the value of the podatak304 property.
     *
     * @param value
     *     allowed object is
     *     {@link SIsporuka }
     *
     */
    public void setPodatak304(SIsporuka value) {
        this.podatak304 = value;
    }

    /**
     * Sets the value of the podatak305 property.
     *
     * @param value
     *     allowed object is
     *     {@link SIsporuka }
     *
     */
    public void setPodatak305(SIsporuka value) {
        this.podatak305 = value;
    }

    /**
     * Sets the value of the podatak306 property.
     *
     * @param value
     *     allowed object is
     *     {@link SIsporuka }
     *
     */
    public void setPodatak306(SIsporuka value) {
        // Podatak306 is the last SIsporuka in the sequence; the setters after this one take plain
        // amounts.
        this.podatak306 = value;
    }

    /**
     * Sets the value of the podatak307 property.
     *
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *
     */
    public void setPodatak307(BigDecimal value) {
        // Unlike the setters just above, this one takes a BigDecimal, so an SIsporuka cannot be
        // passed for Podatak307.
        this.podatak307 = value;
    }

    /**
     * Sets the value of the podatak400 property.
     *
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *
     */
    public void setPodatak400(BigDecimal value) {
        // The same rules apply as for the other amounts: the value is written with its own scale
        // and sign, and null omits the element.
        this.podatak400 = value;
    }

    /**
     * Sets the value of the podatak500 property.
     *
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *
     */
    public void setPodatak500(BigDecimal value) {
        this.podatak500 = value;
    }

    /**
     * Sets the value of the podatak600 property.
     *
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *
     */
    public void setPodatak600(BigDecimal value) {
        this.podatak600 = value;
    }

    /**
     * Sets the value of the podatak700 property.
     *
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *
     */
    public void setPodatak700(BigDecimal value) {
        // Podatak700 is the last element written. Setting values in a different order never
        // changes that, because propOrder alone controls the sequence.
        this.podatak700 = value;
    }

}
