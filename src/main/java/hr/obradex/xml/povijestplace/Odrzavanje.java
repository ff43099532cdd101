package hr.obradex.xml.povijestplace;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root <b>odrzavanje</b> element se koristi za
 * brisanje i unos povijesti placa za zaposlenika.  Moguce je upisati podatke za 
 * jednog ili vise zaposlenika.
 * 
 * 
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * <complexType>
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="institucija" type="{http://www.fina.hr/regzap/common-types/v0.6}institucijaType"/>
 *         <element name="brisanjePovijPlace">
 *           <complexType>
 *             <complexContent>
 *               <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 <sequence>
 *                   <element name="zaposlenik" maxOccurs="unbounded" minOccurs="0">
 *                     <complexType>
 *                       <complexContent>
 *                         <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                           <sequence>
 *                             <element name="oib" type="{http://www.fina.hr/regzap/common-types/v0.6}oibType"/>
 *                             <element name="povijestPlace" maxOccurs="unbounded">
 *                               <complexType>
 *                                 <complexContent>
 *                                   <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                                     <sequence>
 *                                       <element name="oibPoslodavca" type="{http://www.fina.hr/regzap/common-types/v0.6}oibType"/>
 *                                       <element name="brRkpPoslodavca" type="{http://www.fina.hr/regzap/common-types/v0.6}nn" minOccurs="0"/>
 *                                       <element name="razdoblje" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                                     </sequence>
 *                                   </restriction>
 *                                 </complexContent>
 *                               </complexType>
 *                             </element>
 *                           </sequence>
 *                         </restriction>
 *                       </complexContent>
 *                     </complexType>
 *                   </element>
 *                 </sequence>
 *               </restriction>
 *             </complexContent>
 *           </complexType>
 *         </element>
 *         <element name="unosPovijPlace">
 *           <complexType>
 *             <complexContent>
 *               <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 <sequence>
 *                   <element name="zaposlenik" type="{http://www.fina.hr/regzap/povijestplace/v1.0}zaposlenikType" maxOccurs="unbounded" minOccurs="0"/>
 *                 </sequence>
 *               </restriction>
 *             </complexContent>
 *           </complexType>
 *         </element>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "institucija",
    "brisanjePovijPlace",
    "unosPovijPlace"
})
@XmlRootElement(name = "odrzavanje")
public class Odrzavanje {

    // All three children are required by the schema, but JAXB does not check this on marshalling;
    // a null field is simply left out and the resulting document is invalid against the schema.
    @XmlElement(required = true)
    protected InstitucijaType institucija;
    // Must be present even when nothing is deleted; an empty brisanjePovijPlace element is valid
    // because its zaposlenik list allows zero entries.
    @XmlElement(required = true)
    protected BrisanjePovijPlace brisanjePovijPlace;
    // Same for insertion: send an empty unosPovijPlace rather than null when there is nothing to
    // insert.
    @XmlElement(required = true)
    protected UnosPovijPlace unosPovijPlace;

    /**
     * Gets the value of the institucija property.
     * 
     * @return
     *     possible object is
     *     {@link InstitucijaType }
     *     
     */
    public InstitucijaType getInstitucija() {
        // May be null after unmarshalling input that lacked the element.
        return institucija;
    }

    /**
     * Sets the value of the institucija property.
     * 
     * @param value
     *     allowed object is
     *     {@link InstitucijaType }
     *     
     */
    public void setInstitucija(InstitucijaType value) {
        this.institucija = value;
    }

    /**
     * Gets the value of the brisanjePovijPlace property.
     * 
     * @return
     *     possible object is
     *     {@link BrisanjePovijPlace }
     *     
     */
    public BrisanjePovijPlace getBrisanjePovijPlace() {
        // Null if the input lacked the element; unlike the list getters, this one does not create
        // an instance on demand.
        return brisanjePovijPlace;
    }

    /**
     * Sets the value of the brisanjePovijPlace property.
     * 
     * @param value
     *     allowed object is
     *     {@link BrisanjePovijPlace }
     *     
     */
    public void setBrisanjePovijPlace(BrisanjePovijPlace value) {
        // Setting null omits the element, which the schema requires.
        this.brisanjePovijPlace = value;
    }

    /**
     * Gets the value of the unosPovijPlace property.
     * 
     * @return
     *     possible object is
     *     {@link UnosPovijPlace }
     *     
     */
    public UnosPovijPlace getUnosPovijPlace() {
        // Null if absent; not lazily created.
        return unosPovijPlace;
    }

    /**
     * Sets the value of the unosPovijPlace property.
     * 
     * @param value
     *     allowed object is
     *     {@link UnosPovijPlace }
     *     
     */
    public void setUnosPovijPlace(UnosPovijPlace value) {
        // Setting null omits the element, which the schema requires.
        this.unosPovijPlace = value;
    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * <complexType>
     *   <complexContent>
     *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       <sequence>
     *         <element name="zaposlenik" maxOccurs="unbounded" minOccurs="0">
     *           <complexType>
     *             <complexContent>
     *               <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *                 <sequence>
     *                   <element name="oib" type="{http://www.fina.hr/regzap/common-types/v0.6}oibType"/>
     *                   <element name="povijestPlace" maxOccurs="unbounded">
     *                     <complexType>
     *                       <complexContent>
     *                         <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *                           <sequence>
     *                             <element name="oibPoslodavca" type="{http://www.fina.hr/regzap/common-types/v0.6}oibType"/>
     *                             <element name="brRkpPoslodavca" type="{http://www.fina.hr/regzap/common-types/v0.6}nn" minOccurs="0"/>
     *                             <element name="razdoblje" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *                           </sequence>
     *                         </restriction>
     *                       </complexContent>
     *                     </complexType>
     *                   </element>
     *                 </sequence>
     *               </restriction>
     *             </complexContent>
     *           </complexType>
     *         </element>
     *       </sequence>
     *     </restriction>
     *   </complexContent>
     * </complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "zaposlenik"
    })
    public static class BrisanjePovijPlace {

        // Left null until first accessed, so an object that was never touched marshals with no
        // zaposlenik children; JAXB fills it by field access during unmarshalling.
        protected List<Zaposlenik> zaposlenik;

        /**
         * Gets the value of the zaposlenik property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the zaposlenik property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getZaposlenik().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link Zaposlenik }
         * 
         * 
         */
        public List<Zaposlenik> getZaposlenik() {
            // Lazily creating the list lets callers always add to the result without a null check;
            // the getter therefore never returns null.
            if (zaposlenik == null) {
                // Once created, the list is kept in the field, so later calls return the same
                // instance.
                zaposlenik = new ArrayList<Zaposlenik>();
            }
            // Returns the live list; changes made through it are what gets marshalled.
            return this.zaposlenik;
        }


        /**
         * <p>Java class for anonymous complex type.
         * 
         * <p>The following schema fragment specifies the expected content contained within this class.
         * 
         * <pre>
         * <complexType>
         *   <complexContent>
         *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       <sequence>
         *         <element name="oib" type="{http://www.fina.hr/regzap/common-types/v0.6}oibType"/>
         *         <element name="povijestPlace" maxOccurs="unbounded">
         *           <complexType>
         *             <complexContent>
         *               <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *                 <sequence>
         *                   <element name="oibPoslodavca" type="{http://www.fina.hr/regzap/common-types/v0.6}oibType"/>
         *                   <element name="brRkpPoslodavca" type="{http://www.fina.hr/regzap/common-types/v0.6}nn" minOccurs="0"/>
         *                   <element name="razdoblje" type="{http://www.w3.org/2001/XMLSchema}string"/>
         *                 </sequence>
         *               </restriction>
         *             </complexContent>
         *           </complexType>
         *         </element>
         *       </sequence>
         *     </restriction>
         *   </complexContent>
         * </complexType>
         * </pre>
         * 
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "oib",
            "povijestPlace"
        })
        public static class Zaposlenik {

            // Required employee OIB; stored as an unvalidated string, and null is silently omitted
            // on output.
            @XmlElement(required = true)
            protected String oib;
            // Schema requires at least one povijestPlace (maxOccurs unbounded, default minOccurs
            // 1), but an empty list marshals to no elements and is not rejected here.
            @XmlElement(required = true)
            protected List<PovijestPlace> povijestPlace;

            /**
             * Gets the value of the oib property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getOib() {
                return oib;
            }

            /**
             * Sets the value of the oib property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setOib(String value) {
                this.oib = value;
            }

            /**
             * Gets the value of the povijestPlace property.
             * 
             * <p>
             * This accessor method returns a reference to the live list,
             * not a snapshot. Therefore any modification you make to the
             * returned list will be present inside the JAXB object.
             * This is why there is not a <CODE>set</CODE> method for the povijestPlace property.
             * 
             * <p>
             * For example, to add a new item, do as follows:
             * <pre>
             *    getPovijestPlace().add(newItem);
             * </pre>
             * 
             * 
             * <p>
             * Objects of the following type(s) are allowed in the list
             * {@link PovijestPlace }
             * 
             * 
             */
            public List<PovijestPlace> getPovijestPlace() {
                // Same lazy creation as the other list getters: never returns null.
                if (povijestPlace == null) {
                    povijestPlace = new ArrayList<PovijestPlace>();
                }
                // Live list; add entries here since there is no setter.
                return this.povijestPlace;
            }


            /**
             * <p>Java class for anonymous complex type.
             * 
             * <p>The following schema fragment specifies the expected content contained within this class.
             * 
             * <pre>
             * <complexType>
             *   <complexContent>
             *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
             *       <sequence>
             *         <element name="oibPoslodavca" type="{http://www.fina.hr/regzap/common-types/v0.6}oibType"/>
             *         <element name="brRkpPoslodavca" type="{http://www.fina.hr/regzap/common-types/v0.6}nn" minOccurs="0"/>
             *         <element name="razdoblje" type="{http://www.w3.org/2001/XMLSchema}string"/>
             *       </sequence>
             *     </restriction>
             *   </complexContent>
             * </complexType>
             * </pre>
             * 
             * 
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "oibPoslodavca",
                "brRkpPoslodavca",
                "razdoblje"
            })
            public static class PovijestPlace {

                // Identifies which employer's record to delete; required, kept as an unchecked
                // string.
                @XmlElement(required = true)
                protected String oibPoslodavca;
                // Boxed Integer because the element is optional: null omits it, unlike the
                // primitive int fields elsewhere.
                protected Integer brRkpPoslodavca;
                // The period is a free-form string here; its format comes only from the schema.
                @XmlElement(required = true)
                protected String razdoblje;

                /**
                 * Gets the value of the oibPoslodavca property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getOibPoslodavca() {
                    return oibPoslodavca;
                }

                /**
                 * Sets the value of the oibPoslodavca property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setOibPoslodavca(String value) {
                    this.oibPoslodavca = value;
                }

                /**
                 * Gets the value of the brRkpPoslodavca property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link Integer }
                 *     
                 */
                public Integer getBrRkpPoslodavca() {
                    // Null when the optional element was absent.
                    return brRkpPoslodavca;
                }

                /**
                 * Sets the value of the brRkpPoslodavca property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link Integer }
                 *     
                 */
                public void setBrRkpPoslodavca(Integer value) {
                    this.brRkpPoslodavca = value;
                }

                /**
                 * Gets the value of the razdoblje property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getRazdoblje() {
                    return razdoblje;
                }

                /**
                 * Sets the value of the razdoblje property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setRazdoblje(String value) {
                    this.razdoblje = value;
                }

            }

        }

    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * <complexType>
     *   <complexContent>
     *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       <sequence>
     *         <element name="zaposlenik" type="{http://www.fina.hr/regzap/povijestplace/v1.0}zaposlenikType" maxOccurs="unbounded" minOccurs="0"/>
     *       </sequence>
     *     </restriction>
     *   </complexContent>
     * </complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "zaposlenik"
    })
    public static class UnosPovijPlace {

        // Unlike the delete side, entries are the named ZaposlenikType carrying full pay data;
        // null until first accessed.
        protected List<ZaposlenikType> zaposlenik;

        /**
         * Gets the value of the zaposlenik property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the zaposlenik property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getZaposlenik().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link ZaposlenikType }
         * 
         * 
         */
        public List<ZaposlenikType> getZaposlenik() {
            // Lazy creation: the getter never returns null, and the created list is kept in the
            // field.
            if (zaposlenik == null) {
                zaposlenik = new ArrayList<ZaposlenikType>();
            }
            // Live list; modifications appear in the marshalled output.
            return this.zaposlenik;
        }

    }

}
