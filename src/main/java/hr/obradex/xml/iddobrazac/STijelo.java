package hr.obradex.xml.iddobrazac;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binds this class through its fields, not through the getters and setters below, so logic
 * added to an accessor is skipped on marshal and unmarshal. The propOrder entries are Java field
 * names, not element names. Renaming a field without updating this list makes JAXBContext creation
 * fail. Reordering the list changes the order in which the Podatak elements are written.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sTijelo", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", propOrder = {
    "podatak010",
    "podatak020",
    "podatak030",
    "podatak040",
    "podatak051",
    "podatak052",
    "podatak053",
    "podatak054",
    "podatak055",
    "podatak056",
    "podatak060",
    "podatak070",
    "podatak080",
    "podatak090",
    "podatak100"
})
public class STijelo {

    // required=true only shapes a generated schema. At marshal time a null field is simply left
    // out unless the Marshaller has a schema set for validation. No namespace is given here, so
    // these outer elements take theirs from the package-level settings, while every nested amount
    // names the form namespace explicitly.
    @XmlElement(name = "Podatak010", required = true)
    protected STijelo.Podatak010 podatak010;
    @XmlElement(name = "Podatak020", required = true)
    protected STijelo.Podatak020 podatak020;
    @XmlElement(name = "Podatak030", required = true)
    protected STijelo.Podatak030 podatak030;
    @XmlElement(name = "Podatak040", required = true)
    protected STijelo.Podatak040 podatak040;
    // Podatak051 to Podatak056 are written between Podatak040 and Podatak060 because of their
    // position in propOrder. Each of them has its own subset of amounts.
    @XmlElement(name = "Podatak051", required = true)
    protected STijelo.Podatak051 podatak051;
    @XmlElement(name = "Podatak052", required = true)
    protected STijelo.Podatak052 podatak052;
    @XmlElement(name = "Podatak053", required = true)
    protected STijelo.Podatak053 podatak053;
    @XmlElement(name = "Podatak054", required = true)
    protected STijelo.Podatak054 podatak054;
    @XmlElement(name = "Podatak055", required = true)
    protected STijelo.Podatak055 podatak055;
    @XmlElement(name = "Podatak056", required = true)
    protected STijelo.Podatak056 podatak056;
    @XmlElement(name = "Podatak060", required = true)
    protected STijelo.Podatak060 podatak060;
    @XmlElement(name = "Podatak070", required = true)
    protected STijelo.Podatak070 podatak070;
    @XmlElement(name = "Podatak080", required = true)
    protected STijelo.Podatak080 podatak080;
    @XmlElement(name = "Podatak090", required = true)
    protected STijelo.Podatak090 podatak090;
    // This is the last element in the body. Like every other Podatak here, it is left out of the
    // output when null.
    @XmlElement(name = "Podatak100", required = true)
    protected STijelo.Podatak100 podatak100;

    /**
     * Gets the value of the podatak010 property.
     *
     * @return possible object is {@link STijelo.Podatak010 }
     */
    public STijelo.Podatak010 getPodatak010() {
        // Returns the live nested object, not a copy. Changes made through it alter this body
        // directly, without going through the setter.
        return podatak010;
    }

    /**
     * Sets the value of the podatak010 property.
     *
     * @param value allowed object is {@link STijelo.Podatak010 }
     */
    public void setPodatak010(STijelo.Podatak010 value) {
        // Stores the given reference as is. Passing null removes the Podatak010 element from the
        // marshalled output.
        this.podatak010 = value;
    }

    /**
     * Gets the value of the podatak020 property.
     *
     * @return possible object is {@link STijelo.Podatak020 }
     */
    public STijelo.Podatak020 getPodatak020() {
        return podatak020;
    }

    /**
     * Sets the value of the podatak020 property.
     *
     * @param value allowed object is {@link STijelo.Podatak020 }
     */
    public void setPodatak020(STijelo.Podatak020 value) {
        this.podatak020 = value;
    }

    /**
     * Gets the value of the podatak030 property.
     *
     * @return possible object is {@link STijelo.Podatak030 }
     */
    public STijelo.Podatak030 getPodatak030() {
        return podatak030;
    }

    /**
     * Sets the value of the podatak030 property.
     *
     * @param value allowed object is {@link STijelo.Podatak030 }
     */
    public void setPodatak030(STijelo.Podatak030 value) {
        this.podatak030 = value;
    }

    /**
     * Gets the value of the podatak040 property.
     *
     * @return possible object is {@link STijelo.Podatak040 }
     */
    public STijelo.Podatak040 getPodatak040() {
        return podatak040;
    }

    /**
     * Sets the value of the podatak040 property.
     *
     * @param value allowed object is {@link STijelo.Podatak040 }
     */
    public void setPodatak040(STijelo.Podatak040 value) {
        this.podatak040 = value;
    }

    /**
     * Gets the value of the podatak051 property.
     *
     * @return possible object is {@link STijelo.Podatak051 }
     */
    public STijelo.Podatak051 getPodatak051() {
        return podatak051;
    }

    /**
     * Sets the value of the podatak051 property.
     *
     * @param value allowed object is {@link STijelo.Podatak051 }
     */
    public void setPodatak051(STijelo.Podatak051 value) {
        this.podatak051 = value;
    }

    /**
     * Gets the value of the podatak052 property.
     *
     * @return possible object is {@link STijelo.Podatak052 }
     */
    public STijelo.Podatak052 getPodatak052() {
        return podatak052;
    }

    /**
     * Sets the value of the podatak052 property.
     *
     * @param value allowed object is {@link STijelo.Podatak052 }
     */
    public void setPodatak052(STijelo.Podatak052 value) {
        this.podatak052 = value;
    }

    /**
     * Gets the value of the podatak053 property.
     *
     * @return possible object is {@link STijelo.Podatak053 }
     */
    public STijelo.Podatak053 getPodatak053() {
        return podatak053;
    }

    /**
     * Sets the value of the podatak053 property.
     *
     * @param value allowed object is {@link STijelo.Podatak053 }
     */
    public void setPodatak053(STijelo.Podatak053 value) {
        this.podatak053 = value;
    }

    /**
     * Gets the value of the podatak054 property.
     *
     * @return possible object is {@link STijelo.Podatak054 }
     */
    public STijelo.Podatak054 getPodatak054() {
        return podatak054;
    }

    /**
     * Sets the value of the podatak054 property.
     *
     * @param value allowed object is {@link STijelo.Podatak054 }
     */
    public void setPodatak054(STijelo.Podatak054 value) {
        this.podatak054 = value;
    }

    /**
     * Gets the value of the podatak055 property.
     *
     * @return possible object is {@link STijelo.Podatak055 }
     */
    public STijelo.Podatak055 getPodatak055() {
        return podatak055;
    }

    /**
     * Sets the value of the podatak055 property.
     *
     * @param value allowed object is {@link STijelo.Podatak055 }
     */
    public void setPodatak055(STijelo.Podatak055 value) {
        this.podatak055 = value;
    }

    /**
     * Gets the value of the podatak056 property.
     *
     * @return possible object is {@link STijelo.Podatak056 }
     */
    public STijelo.Podatak056 getPodatak056() {
        return podatak056;
    }

    /**
     * Sets the value of the podatak056 property.
     *
     * @param value allowed object is {@link STijelo.Podatak056 }
     */
    public void setPodatak056(STijelo.Podatak056 value) {
        this.podatak056 = value;
    }

    /**
     * Gets the value of the podatak060 property.
     *
     * @return possible object is {@link STijelo.Podatak060 }
     */
    public STijelo.Podatak060 getPodatak060() {
        return podatak060;
    }

    /**
     * Sets the value of the podatak060 property.
     *
     * @param value allowed object is {@link STijelo.Podatak060 }
     */
    public void setPodatak060(STijelo.Podatak060 value) {
        this.podatak060 = value;
    }

    /**
     * Gets the value of the podatak070 property.
     *
     * @return possible object is {@link STijelo.Podatak070 }
     */
    public STijelo.Podatak070 getPodatak070() {
        return podatak070;
    }

    /**
     * Sets the value of the podatak070 property.
     *
     * @param value allowed object is {@link STijelo.Podatak070 }
     */
    public void setPodatak070(STijelo.Podatak070 value) {
        this.podatak070 = value;
    }

    /**
     * Gets the value of the podatak080 property.
     *
     * @return possible object is {@link STijelo.Podatak080 }
     */
    public STijelo.Podatak080 getPodatak080() {
        return podatak080;
    }

    /**
     * Sets the value of the podatak080 property.
     *
     * @param value allowed object is {@link STijelo.Podatak080 }
     */
    public void setPodatak080(STijelo.Podatak080 value) {
        this.podatak080 = value;
    }

    /**
     * Gets the value of the podatak090 property.
     *
     * @return possible object is {@link STijelo.Podatak090 }
     */
    public STijelo.Podatak090 getPodatak090() {
        return podatak090;
    }

    /**
     * Sets the value of the podatak090 property.
     *
     * @param value allowed object is {@link STijelo.Podatak090 }
     */
    public void setPodatak090(STijelo.Podatak090 value) {
        this.podatak090 = value;
    }

    /**
     * Gets the value of the podatak100 property.
     *
     * @return possible object is {@link STijelo.Podatak100 }
     */
    public STijelo.Podatak100 getPodatak100() {
        return podatak100;
    }

    /**
     * Sets the value of the podatak100 property.
     *
     * @param value allowed object is {@link STijelo.Podatak100 }
     */
    public void setPodatak100(STijelo.Podatak100 value) {
        this.podatak100 = value;
    }

    // Unlike every other block, the amounts here are primitive int, so they can never be null. An
    // unset amount is written as 0, and an absent element leaves 0 on unmarshal, so absent and
    // zero cannot be told apart. Changing a field to BigDecimal would also change the getter and
    // setter signatures for every caller.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "iznos3",
        "iznos4",
        "iznos5",
        "iznos6",
        "iznos7",
        "iznos8",
        "iznos9"
    })
    public static class Podatak010 {

        // There is no required flag here, but JAXB always marshals a primitive, so Iznos3 through
        // Iznos9 appear in every written Podatak010, even when the caller never set them.
        @XmlElement(name = "Iznos3", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0")
        protected int iznos3;
        @XmlElement(name = "Iznos4", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0")
        protected int iznos4;
        @XmlElement(name = "Iznos5", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0")
        protected int iznos5;
        @XmlElement(name = "Iznos6", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0")
        protected int iznos6;
        @XmlElement(name = "Iznos7", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0")
        protected int iznos7;
        @XmlElement(name = "Iznos8", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0")
        protected int iznos8;
        @XmlElement(name = "Iznos9", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0")
        protected int iznos9;

        /**
         * Gets the value of the iznos3 property.
         */
        public int getIznos3() {
            // Returns 0 both for an explicit zero and for a value that was never set or was absent
            // in the unmarshalled input.
            return iznos3;
        }

        /**
         * Sets the value of the iznos3 property.
         */
        public void setIznos3(int value) {
            // Only whole numbers within int range fit here. A caller narrowing a long wraps
            // without error: (int) 3_000_000_000L stores -1294967296.
            this.iznos3 = value;
        }

        /**
         * Gets the value of the iznos4 property.
         */
        public int getIznos4() {
            return iznos4;
        }

        /**
         * Sets the value of the iznos4 property.
         */
        public void setIznos4(int value) {
            this.iznos4 = value;
        }

        /**
         * Gets the value of the iznos5 property.
         */
        public int getIznos5() {
            return iznos5;
        }

        /**
         * Sets the value of the iznos5 property.
         */
        public void setIznos5(int value) {
            this.iznos5 = value;
        }

        /**
         * Gets the value of the iznos6 property.
         */
        public int getIznos6() {
            return iznos6;
        }

        /**
         * Sets the value of the iznos6 property.
         */
        public void setIznos6(int value) {
            this.iznos6 = value;
        }

        /**
         * Gets the value of the iznos7 property.
         */
        public int getIznos7() {
            return iznos7;
        }

        /**
         * Sets the value of the iznos7 property.
         */
        public void setIznos7(int value) {
            this.iznos7 = value;
        }

        /**
         * Gets the value of the iznos8 property.
         */
        public int getIznos8() {
            return iznos8;
        }

        /**
         * Sets the value of the iznos8 property.
         */
        public void setIznos8(int value) {
            this.iznos8 = value;
        }

        /**
         * Gets the value of the iznos9 property.
         */
        public int getIznos9() {
            return iznos9;
        }

        /**
         * Sets the value of the iznos9 property.
         */
        public void setIznos9(int value) {
            this.iznos9 = value;
        }

    }

    // This is an anonymous type (name=""): it exists only as the content of the Podatak020 element
    // and cannot be referred to by name. It has the same seven amounts as Podatak010, but as
    // BigDecimal, so the two classes are not interchangeable even though their element names
    // match.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "iznos3",
        "iznos4",
        "iznos5",
        "iznos6",
        "iznos7",
        "iznos8",
        "iznos9"
    })
    public static class Podatak020 {

        // BigDecimal is written in plain notation with its scale kept: new BigDecimal("12.5") is
        // written as 12.5 and new BigDecimal("12.50") as 12.50. Any rounding or fixed scale the
        // form expects must already be in the value when it is set. A null here is omitted from
        // the output despite required=true.
        @XmlElement(name = "Iznos3", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", required = true)
        protected BigDecimal iznos3;
        @XmlElement(name = "Iznos4", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", required = true)
        protected BigDecimal iznos4;
        @XmlElement(name = "Iznos5", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", required = true)
        protected BigDecimal iznos5;
        @XmlElement(name = "Iznos6", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", required = true)
        protected BigDecimal iznos6;
        @XmlElement(name = "Iznos7", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", required = true)
        protected BigDecimal iznos7;
        @XmlElement(name = "Iznos8", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", required = true)
        protected BigDecimal iznos8;
        @XmlElement(name = "Iznos9", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", required = true)
        protected BigDecimal iznos9;

        /**
         * Gets the value of the iznos3 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getIznos3() {
            // Returns null when the amount was never set or the element was absent on unmarshal.
            // Arithmetic on the result without a null check throws NullPointerException.
            return iznos3;
        }

        /**
         * Sets the value of the iznos3 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setIznos3(BigDecimal value) {
            this.iznos3 = value;
        }

        /**
         * Gets the value of the iznos4 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getIznos4() {
            return iznos4;
        }

        /**
         * Sets the value of the iznos4 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setIznos4(BigDecimal value) {
            this.iznos4 = value;
        }

        /**
         * Gets the value of the iznos5 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getIznos5() {
            return iznos5;
        }

        /**
         * Sets the value of the iznos5 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setIznos5(BigDecimal value) {
            this.iznos5 = value;
        }

        /**
         * Gets the value of the iznos6 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getIznos6() {
            return iznos6;
        }

        /**
         * Sets the value of the iznos6 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setIznos6(BigDecimal value) {
            this.iznos6 = value;
        }

        /**
         * Gets the value of the iznos7 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getIznos7() {
            return iznos7;
        }

        /**
         * Sets the value of the iznos7 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setIznos7(BigDecimal value) {
            this.iznos7 = value;
        }

        /**
         * Gets the value of the iznos8 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getIznos8() {
            return iznos8;
        }

        /**
         * Sets the value of the iznos8 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setIznos8(BigDecimal value) {
            this.iznos8 = value;
        }

        /**
         * Gets the value of the iznos9 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getIznos9() {
            return iznos9;
        }

        /**
         * Sets the value of the iznos9 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setIznos9(BigDecimal value) {
            this.iznos9 = value;
        }

    }

    // Only Iznos5, Iznos6, Iznos7 and Iznos9 exist in this block, written in that order. There is
    // no field for any other amount, so a value meant for Iznos3 or Iznos4 has nowhere to go. The
    // same element names mean different things depending on which Podatak block holds them.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "iznos5",
        "iznos6",
        "iznos7",
        "iznos9"
    })
    public static class Podatak030 {

        @XmlElement(name = "Iznos5", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", required = true)
        protected BigDecimal iznos5;
        @XmlElement(name = "Iznos6", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", required = true)
        protected BigDecimal iznos6;
        @XmlElement(name = "Iznos7", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", required = true)
        protected BigDecimal iznos7;
        @XmlElement(name = "Iznos9", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", required = true)
        protected BigDecimal iznos9;

        /**
         * Gets the value of the iznos5 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getIznos5() {
            return iznos5;
        }

        /**
         * Sets the value of the iznos5 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setIznos5(BigDecimal value) {
            this.iznos5 = value;
        }

        /**
         * Gets the value of the iznos6 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getIznos6() {
            return iznos6;
        }

        /**
         * Sets the value of the iznos6 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setIznos6(BigDecimal value) {
            this.iznos6 = value;
        }

        /**
         * Gets the value of the iznos7 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getIznos7() {
            return iznos7;
        }

        /**
         * Sets the value of the iznos7 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setIznos7(BigDecimal value) {
            this.iznos7 = value;
        }

        /**
         * Gets the value of the iznos9 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getIznos9() {
            return iznos9;
        }

        /**
         * Sets the value of the iznos9 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setIznos9(BigDecimal value) {
            this.iznos9 = value;
        }

    }

    // Holds Iznos3, Iznos7, Iznos8 and Iznos9, in that order; Iznos4 to Iznos6 have no place in
    // this block. Its field set differs from Podatak030's even though both carry four amounts, so
    // values cannot be copied between them by position.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "iznos3",
        "iznos7",
        "iznos8",
        "iznos9"
    })
    public static class Podatak040 {

        @XmlElement(name = "Iznos3", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", required = true)
        protected BigDecimal iznos3;
        @XmlElement(name = "Iznos7", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", required = true)
        protected BigDecimal iznos7;
        @XmlElement(name = "Iznos8", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", required = true)
        protected BigDecimal iznos8;
        @XmlElement(name = "Iznos9", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", required = true)
        protected BigDecimal iznos9;

        /**
         * Gets the value of the iznos3 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getIznos3() {
            return iznos3;
        }

        /**
         * Sets the value of the iznos3 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setIznos3(BigDecimal value) {
            this.iznos3 = value;
        }

        /**
         * Gets the value of the iznos7 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getIznos7() {
            return iznos7;
        }

        /**
         * Sets the value of the iznos7 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setIznos7(BigDecimal value) {
            this.iznos7 = value;
        }

        /**
         * Gets the value of the iznos8 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getIznos8() {
            return iznos8;
        }

        /**
         * Sets the value of the iznos8 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setIznos8(BigDecimal value) {
            this.iznos8 = value;
        }

        /**
         * Gets the value of the iznos9 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getIznos9() {
            return iznos9;
        }

        /**
         * Sets the value of the iznos9 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setIznos9(BigDecimal value) {
            this.iznos9 = value;
        }

    }

    // Holds Iznos3, Iznos7 and Iznos9. Podatak053, Podatak054 and Podatak060 have exactly the same
    // shape but are separate classes, so an instance of one cannot be set where another is
    // expected.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "iznos3",
        "iznos7",
        "iznos9"
    })
    public static class Podatak051 {

        @XmlElement(name = "Iznos3", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", required = true)
        protected BigDecimal iznos3;
        @XmlElement(name = "Iznos7", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", required = true)
        protected BigDecimal iznos7;
        @XmlElement(name = "Iznos9", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", required = true)
        protected BigDecimal iznos9;

        /**
         * Gets the value of the iznos3 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getIznos3() {
            return iznos3;
        }

        /**
         * Sets the value of the iznos3 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setIznos3(BigDecimal value) {
            this.iznos3 = value;
        }

        /**
         * Gets the value of the iznos7 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getIznos7() {
            return iznos7;
        }

        /**
         * Sets the value of the iznos7 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setIznos7(BigDecimal value) {
            this.iznos7 = value;
        }

        /**
         * Gets the value of the iznos9 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getIznos9() {
            return iznos9;
        }

        /**
         * Sets the value of the iznos9 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setIznos9(BigDecimal value) {
            this.iznos9 = value;
        }

    }

    // This is the smallest block, with only Iznos8 and Iznos9. Podatak055 has the same two fields.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "iznos8",
        "iznos9"
    })
    public static class Podatak052 {

        @XmlElement(name = "Iznos8", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", required = true)
        protected BigDecimal iznos8;
        @XmlElement(name = "Iznos9", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", required = true)
        protected BigDecimal iznos9;

        /**
         * Gets the value of the iznos8 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getIznos8() {
            return iznos8;
        }

        /**
         * Sets the value of the iznos8 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setIznos8(BigDecimal value) {
            this.iznos8 = value;
        }

        /**
         * Gets the value of the iznos9 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getIznos9() {
            return iznos9;
        }

        /**
         * Sets the value of the iznos9 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setIznos9(BigDecimal value) {
            this.iznos9 = value;
        }

    }

    // Same fields and order as Podatak051 and Podatak054: Iznos3, Iznos7, Iznos9.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "iznos3",
        "iznos7",
        "iznos9"
    })
    public static class Podatak053 {

        @XmlElement(name = "Iznos3", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", required = true)
        protected BigDecimal iznos3;
        @XmlElement(name = "Iznos7", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", required = true)
        protected BigDecimal iznos7;
        @XmlElement(name = "Iznos9", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", required = true)
        protected BigDecimal iznos9;

        /**
         * Gets the value of the iznos3 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getIznos3() {
            return iznos3;
        }

        /**
         * Sets the value of the iznos3 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setIznos3(BigDecimal value) {
            this.iznos3 = value;
        }

        /**
         * Gets the value of the iznos7 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getIznos7() {
            return iznos7;
        }

        /**
         * Sets the value of the iznos7 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setIznos7(BigDecimal value) {
            this.iznos7 = value;
        }

        /**
         * Gets the value of the iznos9 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getIznos9() {
            return iznos9;
        }

        /**
         * Sets the value of the iznos9 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setIznos9(BigDecimal value) {
            this.iznos9 = value;
        }

    }

    // Same fields and order as Podatak051 and Podatak053: Iznos3, Iznos7, Iznos9.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "iznos3",
        "iznos7",
        "iznos9"
    })
    public static class Podatak054 {

        @XmlElement(name = "Iznos3", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", required = true)
        protected BigDecimal iznos3;
        @XmlElement(name = "Iznos7", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", required = true)
        protected BigDecimal iznos7;
        @XmlElement(name = "Iznos9", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", required = true)
        protected BigDecimal iznos9;

        /**
         * Gets the value of the iznos3 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getIznos3() {
            return iznos3;
        }

        /**
         * Sets the value of the iznos3 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setIznos3(BigDecimal value) {
            this.iznos3 = value;
        }

        /**
         * Gets the value of the iznos7 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getIznos7() {
            return iznos7;
        }

        /**
         * Sets the value of the iznos7 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setIznos7(BigDecimal value) {
            this.iznos7 = value;
        }

        /**
         * Gets the value of the iznos9 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getIznos9() {
            return iznos9;
        }

        /**
         * Sets the value of the iznos9 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setIznos9(BigDecimal value) {
            this.iznos9 = value;
        }

    }

    // Same two fields as Podatak052: Iznos8 then Iznos9.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "iznos8",
        "iznos9"
    })
    public static class Podatak055 {

        @XmlElement(name = "Iznos8", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", required = true)
        protected BigDecimal iznos8;
        @XmlElement(name = "Iznos9", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", required = true)
        protected BigDecimal iznos9;

        /**
         * Gets the value of the iznos8 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getIznos8() {
            return iznos8;
        }

        /**
         * Sets the value of the iznos8 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setIznos8(BigDecimal value) {
            this.iznos8 = value;
        }

        /**
         * Gets the value of the iznos9 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getIznos9() {
            return iznos9;
        }

        /**
         * Sets the value of the iznos9 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setIznos9(BigDecimal value) {
            this.iznos9 = value;
        }

    }

    // Holds six amounts, every one from Iznos3 to Iznos9 except Iznos7. The propOrder jumps from
    // iznos6 to iznos8; adding an iznos7 field would also require inserting it into that list at
    // the right position.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "iznos3",
        "iznos4",
        "iznos5",
        "iznos6",
        "iznos8",
        "iznos9"
    })
    public static class Podatak056 {

        @XmlElement(name = "Iznos3", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", required = true)
        protected BigDecimal iznos3;
        @XmlElement(name = "Iznos4", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", required = true)
        protected BigDecimal iznos4;
        @XmlElement(name = "Iznos5", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", required = true)
        protected BigDecimal iznos5;
        @XmlElement(name = "Iznos6", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", required = true)
        protected BigDecimal iznos6;
        @XmlElement(name = "Iznos8", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", required = true)
        protected BigDecimal iznos8;
        @XmlElement(name = "Iznos9", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", required = true)
        protected BigDecimal iznos9;

        /**
         * Gets the value of the iznos3 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getIznos3() {
            return iznos3;
        }

        /**
         * Sets the value of the iznos3 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setIznos3(BigDecimal value) {
            this.iznos3 = value;
        }

        /**
         * Gets the value of the iznos4 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getIznos4() {
            return iznos4;
        }

        /**
         * Sets the value of the iznos4 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setIznos4(BigDecimal value) {
            this.iznos4 = value;
        }

        /**
         * Gets the value of the iznos5 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getIznos5() {
            return iznos5;
        }

        /**
         * Sets the value of the iznos5 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setIznos5(BigDecimal value) {
            this.iznos5 = value;
        }

        /**
         * Gets the value of the iznos6 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getIznos6() {
            return iznos6;
        }

        /**
         * Sets the value of the iznos6 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setIznos6(BigDecimal value) {
            this.iznos6 = value;
        }

        /**
         * Gets the value of the iznos8 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getIznos8() {
            return iznos8;
        }

        /**
         * Sets the value of the iznos8 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setIznos8(BigDecimal value) {
            this.iznos8 = value;
        }

        /**
         * Gets the value of the iznos9 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getIznos9() {
            return iznos9;
        }

        /**
         * Sets the value of the iznos9 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setIznos9(BigDecimal value) {
            this.iznos9 = value;
        }

    }

    // Holds Iznos3, Iznos7 and Iznos9, the same shape as Podatak051, Podatak053 and Podatak054.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "iznos3",
        "iznos7",
        "iznos9"
    })
    public static class Podatak060 {

        @XmlElement(name = "Iznos3", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", required = true)
        protected BigDecimal iznos3;
        @XmlElement(name = "Iznos7", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", required = true)
        protected BigDecimal iznos7;
        @XmlElement(name = "Iznos9", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", required = true)
        protected BigDecimal iznos9;

        /**
         * Gets the value of the iznos3 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getIznos3() {
            return iznos3;
        }

        /**
         * Sets the value of the iznos3 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setIznos3(BigDecimal value) {
            this.iznos3 = value;
        }

        /**
         * Gets the value of the iznos7 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getIznos7() {
            return iznos7;
        }

        /**
         * Sets the value of the iznos7 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setIznos7(BigDecimal value) {
            this.iznos7 = value;
        }

        /**
         * Gets the value of the iznos9 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getIznos9() {
            return iznos9;
        }

        /**
         * Sets the value of the iznos9 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setIznos9(BigDecimal value) {
            this.iznos9 = value;
        }

    }

    // Podatak070, Podatak080, Podatak090 and Podatak100 each carry all seven BigDecimal amounts in
    // the same order as Podatak020. Moving values between them has to be done field by field,
    // because the classes are distinct.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "iznos3",
        "iznos4",
        "iznos5",
        "iznos6",
        "iznos7",
        "iznos8",
        "iznos9"
    })
    public static class Podatak070 {

        @XmlElement(name = "Iznos3", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", required = true)
        protected BigDecimal iznos3;
        @XmlElement(name = "Iznos4", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", required = true)
        protected BigDecimal iznos4;
        @XmlElement(name = "Iznos5", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", required = true)
        protected BigDecimal iznos5;
        @XmlElement(name = "Iznos6", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", required = true)
        protected BigDecimal iznos6;
        @XmlElement(name = "Iznos7", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", required = true)
        protected BigDecimal iznos7;
        @XmlElement(name = "Iznos8", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", required = true)
        protected BigDecimal iznos8;
        @XmlElement(name = "Iznos9", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", required = true)
        protected BigDecimal iznos9;

        /**
         * Gets the value of the iznos3 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getIznos3() {
            return iznos3;
        }

        /**
         * Sets the value of the iznos3 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setIznos3(BigDecimal value) {
            this.iznos3 = value;
        }

        /**
         * Gets the value of the iznos4 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getIznos4() {
            return iznos4;
        }

        /**
         * Sets the value of the iznos4 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setIznos4(BigDecimal value) {
            this.iznos4 = value;
        }

        /**
         * Gets the value of the iznos5 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getIznos5() {
            return iznos5;
        }

        /**
         * Sets the value of the iznos5 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setIznos5(BigDecimal value) {
            this.iznos5 = value;
        }

        /**
         * Gets the value of the iznos6 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getIznos6() {
            return iznos6;
        }

        /**
         * Sets the value of the iznos6 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setIznos6(BigDecimal value) {
            this.iznos6 = value;
        }

        /**
         * Gets the value of the iznos7 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getIznos7() {
            return iznos7;
        }

        /**
         * Sets the value of the iznos7 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setIznos7(BigDecimal value) {
            this.iznos7 = value;
        }

        /**
         * Gets the value of the iznos8 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getIznos8() {
            return iznos8;
        }

        /**
         * Sets the value of the iznos8 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setIznos8(BigDecimal value) {
            this.iznos8 = value;
        }

        /**
         * Gets the value of the iznos9 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getIznos9() {
            return iznos9;
        }

        /**
         * Sets the value of the iznos9 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setIznos9(BigDecimal value) {
            this.iznos9 = value;
        }

    }

    // This has the full set of seven amounts, Iznos3 through Iznos9, all BigDecimal and all marked
    // required.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "iznos3",
        "iznos4",
        "iznos5",
        "iznos6",
        "iznos7",
        "iznos8",
        "iznos9"
    })
    public static class Podatak080 {

        @XmlElement(name = "Iznos3", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", required = true)
        protected BigDecimal iznos3;
        @XmlElement(name = "Iznos4", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", required = true)
        protected BigDecimal iznos4;
        @XmlElement(name = "Iznos5", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", required = true)
        protected BigDecimal iznos5;
        @XmlElement(name = "Iznos6", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", required = true)
        protected BigDecimal iznos6;
        @XmlElement(name = "Iznos7", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", required = true)
        protected BigDecimal iznos7;
        @XmlElement(name = "Iznos8", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", required = true)
        protected BigDecimal iznos8;
        @XmlElement(name = "Iznos9", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", required = true)
        protected BigDecimal iznos9;

        /**
         * Gets the value of the iznos3 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getIznos3() {
            return iznos3;
        }

        /**
         * Sets the value of the iznos3 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setIznos3(BigDecimal value) {
            this.iznos3 = value;
        }

        /**
         * Gets the value of the iznos4 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getIznos4() {
            return iznos4;
        }

        /**
         * Sets the value of the iznos4 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setIznos4(BigDecimal value) {
            this.iznos4 = value;
        }

        /**
         * Gets the value of the iznos5 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getIznos5() {
            return iznos5;
        }

        /**
         * Sets the value of the iznos5 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setIznos5(BigDecimal value) {
            this.iznos5 = value;
        }

        /**
         * Gets the value of the iznos6 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getIznos6() {
            return iznos6;
        }

        /**
         * Sets the value of the iznos6 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setIznos6(BigDecimal value) {
            this.iznos6 = value;
        }

        /**
         * Gets the value of the iznos7 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getIznos7() {
            return iznos7;
        }

        /**
         * Sets the value of the iznos7 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setIznos7(BigDecimal value) {
            this.iznos7 = value;
        }

        /**
         * Gets the value of the iznos8 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getIznos8() {
            return iznos8;
        }

        /**
         * Sets the value of the iznos8 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setIznos8(BigDecimal value) {
            this.iznos8 = value;
        }

        /**
         * Gets the value of the iznos9 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getIznos9() {
            return iznos9;
        }

        /**
         * Sets the value of the iznos9 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setIznos9(BigDecimal value) {
            this.iznos9 = value;
        }

    }

    // This has the full set of seven amounts, Iznos3 through Iznos9, all BigDecimal and all marked
    // required.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "iznos3",
        "iznos4",
        "iznos5",
        "iznos6",
        "iznos7",
        "iznos8",
        "iznos9"
    })
    public static class Podatak090 {

        @XmlElement(name = "Iznos3", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", required = true)
        protected BigDecimal iznos3;
        @XmlElement(name = "Iznos4", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", required = true)
        protected BigDecimal iznos4;
        @XmlElement(name = "Iznos5", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", required = true)
        protected BigDecimal iznos5;
        @XmlElement(name = "Iznos6", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", required = true)
        protected BigDecimal iznos6;
        @XmlElement(name = "Iznos7", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", required = true)
        protected BigDecimal iznos7;
        @XmlElement(name = "Iznos8", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", required = true)
        protected BigDecimal iznos8;
        @XmlElement(name = "Iznos9", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", required = true)
        protected BigDecimal iznos9;

        /**
         * Gets the value of the iznos3 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getIznos3() {
            return iznos3;
        }

        /**
         * Sets the value of the iznos3 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setIznos3(BigDecimal value) {
            this.iznos3 = value;
        }

        /**
         * Gets the value of the iznos4 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getIznos4() {
            return iznos4;
        }

        /**
         * Sets the value of the iznos4 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setIznos4(BigDecimal value) {
            this.iznos4 = value;
        }

        /**
         * Gets the value of the iznos5 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getIznos5() {
            return iznos5;
        }

        /**
         * Sets the value of the iznos5 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setIznos5(BigDecimal value) {
            this.iznos5 = value;
        }

        /**
         * Gets the value of the iznos6 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getIznos6() {
            return iznos6;
        }

        /**
         * Sets the value of the iznos6 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setIznos6(BigDecimal value) {
            this.iznos6 = value;
        }

        /**
         * Gets the value of the iznos7 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getIznos7() {
            return iznos7;
        }

        /**
         * Sets the value of the iznos7 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setIznos7(BigDecimal value) {
            this.iznos7 = value;
        }

        /**
         * Gets the value of the iznos8 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getIznos8() {
            return iznos8;
        }

        /**
         * Sets the value of the iznos8 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setIznos8(BigDecimal value) {
            this.iznos8 = value;
        }

        /**
         * Gets the value of the iznos9 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getIznos9() {
            return iznos9;
        }

        /**
         * Sets the value of the iznos9 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setIznos9(BigDecimal value) {
            this.iznos9 = value;
        }

    }

    // This is the last block in the body's element order and has the full set of seven amounts.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "iznos3",
        "iznos4",
        "iznos5",
        "iznos6",
        "iznos7",
        "iznos8",
        "iznos9"
    })
    public static class Podatak100 {

        // A null here is omitted, not written as an empty element, so the form would lack Iznos3
        // for this block.
        @XmlElement(name = "Iznos3", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", required = true)
        protected BigDecimal iznos3;
        @XmlElement(name = "Iznos4", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", required = true)
        protected BigDecimal iznos4;
        @XmlElement(name = "Iznos5", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", required = true)
        protected BigDecimal iznos5;
        @XmlElement(name = "Iznos6", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", required = true)
        protected BigDecimal iznos6;
        @XmlElement(name = "Iznos7", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", required = true)
        protected BigDecimal iznos7;
        @XmlElement(name = "Iznos8", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", required = true)
        protected BigDecimal iznos8;
        @XmlElement(name = "Iznos9", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", required = true)
        protected BigDecimal iznos9;

        /**
         * Gets the value of the iznos3 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getIznos3() {
            return iznos3;
        }

        /**
         * Sets the value of the iznos3 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setIznos3(BigDecimal value) {
            // This stores the reference without copying it; BigDecimal is immutable, so later
            // changes by the caller cannot alter it.
            this.iznos3 = value;
        }

        /**
         * Gets the value of the iznos4 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getIznos4() {
            return iznos4;
        }

        /**
         * Sets the value of the iznos4 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setIznos4(BigDecimal value) {
            this.iznos4 = value;
        }

        /**
         * Gets the value of the iznos5 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getIznos5() {
            return iznos5;
        }

        /**
         * Sets the value of the iznos5 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setIznos5(BigDecimal value) {
            this.iznos5 = value;
        }

        /**
         * Gets the value of the iznos6 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getIznos6() {
            return iznos6;
        }

        /**
         * Sets the value of the iznos6 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setIznos6(BigDecimal value) {
            this.iznos6 = value;
        }

        /**
         * Gets the value of the iznos7 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getIznos7() {
            return iznos7;
        }

        /**
         * Sets the value of the iznos7 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setIznos7(BigDecimal value) {
            this.iznos7 = value;
        }

        /**
         * Gets the value of the iznos8 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getIznos8() {
            return iznos8;
        }

        /**
         * Sets the value of the iznos8 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setIznos8(BigDecimal value) {
            this.iznos8 = value;
        }

        /**
         * Gets the value of the iznos9 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getIznos9() {
            return iznos9;
        }

        /**
         * Sets the value of the iznos9 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setIznos9(BigDecimal value) {
            // Setting null here drops Iznos9 from this block's output.
            this.iznos9 = value;
        }

    }

}
