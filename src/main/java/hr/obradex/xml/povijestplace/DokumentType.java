package hr.obradex.xml.povijestplace;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for dokumentType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * <complexType name="dokumentType">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="klasa" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="urBrojSifra" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         <element name="noviDokument" minOccurs="0">
 *           <complexType>
 *             <complexContent>
 *               <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 <sequence>
 *                   <element name="idVrste" type="{http://www.fina.hr/regzap/common-types/v0.6}idVrsteType"/>
 *                   <element name="opis" type="{http://www.fina.hr/regzap/common-types/v0.6}nazivType"/>
 *                   <element name="donositelj" type="{http://www.fina.hr/regzap/common-types/v0.6}nazivType"/>
 *                   <element name="datumObjave" type="{http://www.fina.hr/regzap/common-types/v0.6}datumType"/>
 *                   <element name="datumStupanjaNaSnagu" type="{http://www.fina.hr/regzap/common-types/v0.6}datumType"/>
 *                   <element name="mjestoObjave" type="{http://www.fina.hr/regzap/common-types/v0.6}mjestoType" minOccurs="0"/>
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
@XmlType(name = "dokumentType", namespace = "http://www.fina.hr/regzap/common-types/v0.6", propOrder = {
    "klasa",
    "urBrojSifra",
    "noviDokument"
})
public class DokumentType {

    // Optional in the schema (minOccurs 0), so this stays null when the element is absent and is
    // left out on marshalling when null.
    protected String klasa;
    // Required by the schema, but JAXB does not enforce it; a null value is silently omitted on
    // marshalling unless a schema is set on the marshaller, so callers must set it.
    @XmlElement(required = true)
    protected String urBrojSifra;
    // Optional element; null means no new document is described and nothing is written for it.
    protected NoviDokument noviDokument;

    /**
     * Gets the value of the klasa property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getKlasa() {
        // Returns null when the element was absent from the input.
        return klasa;
    }

    /**
     * Sets the value of the klasa property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setKlasa(String value) {
        // Passing null removes the element from the marshalled output.
        this.klasa = value;
    }

    /**
     * Gets the value of the urBrojSifra property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUrBrojSifra() {
        // Can be null after unmarshalling if the input lacked the element, since unmarshalling
        // without a schema does not reject it.
        return urBrojSifra;
    }

    /**
     * Sets the value of the urBrojSifra property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUrBrojSifra(String value) {
        // Setting null produces output that violates the schema's required element.
        this.urBrojSifra = value;
    }

    /**
     * Gets the value of the noviDokument property.
     * 
     * @return
     *     possible object is
     *     {@link NoviDokument }
     *     
     */
    public NoviDokument getNoviDokument() {
        // Null when the optional element was absent; check before reading nested fields.
        return noviDokument;
    }

    /**
     * Sets the value of the noviDokument property.
     * 
     * @param value
     *     allowed object is
     *     {@link NoviDokument }
     *     
     */
    public void setNoviDokument(NoviDokument value) {
        // Passing null drops the whole nested block from the output.
        this.noviDokument = value;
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
     *         <element name="idVrste" type="{http://www.fina.hr/regzap/common-types/v0.6}idVrsteType"/>
     *         <element name="opis" type="{http://www.fina.hr/regzap/common-types/v0.6}nazivType"/>
     *         <element name="donositelj" type="{http://www.fina.hr/regzap/common-types/v0.6}nazivType"/>
     *         <element name="datumObjave" type="{http://www.fina.hr/regzap/common-types/v0.6}datumType"/>
     *         <element name="datumStupanjaNaSnagu" type="{http://www.fina.hr/regzap/common-types/v0.6}datumType"/>
     *         <element name="mjestoObjave" type="{http://www.fina.hr/regzap/common-types/v0.6}mjestoType" minOccurs="0"/>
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
        "idVrste",
        "opis",
        "donositelj",
        "datumObjave",
        "datumStupanjaNaSnagu",
        "mjestoObjave"
    })
    public static class NoviDokument {

        // Primitive int, so it can never be null: an absent element reads as 0 and 0 is always
        // written out, which means "missing" and "0" cannot be told apart.
        @XmlElement(namespace = "http://www.fina.hr/regzap/common-types/v0.6")
        protected int idVrste;
        // The nested elements live in the common-types namespace while the package default is the
        // povijestplace namespace, so each field names its namespace explicitly; removing it would
        // change the element's qualified name and break matching.
        @XmlElement(namespace = "http://www.fina.hr/regzap/common-types/v0.6", required = true)
        protected String opis;
        @XmlElement(namespace = "http://www.fina.hr/regzap/common-types/v0.6", required = true)
        protected String donositelj;
        // Dates are carried as plain strings with no parsing or format checking here; the format
        // is whatever the datumType schema type demands.
        @XmlElement(namespace = "http://www.fina.hr/regzap/common-types/v0.6", required = true)
        protected String datumObjave;
        // Same as datumObjave: an unparsed string, kept in the common-types namespace.
        @XmlElement(namespace = "http://www.fina.hr/regzap/common-types/v0.6", required = true)
        protected String datumStupanjaNaSnagu;
        // The only optional child of this block; null omits it.
        @XmlElement(namespace = "http://www.fina.hr/regzap/common-types/v0.6")
        protected String mjestoObjave;

        /**
         * Gets the value of the idVrste property.
         * 
         */
        public int getIdVrste() {
            // Returns 0 both when the element was present with 0 and when it was missing.
            return idVrste;
        }

        /**
         * Sets the value of the idVrste property.
         * 
         */
        public void setIdVrste(int value) {
            this.idVrste = value;
        }

        /**
         * Gets the value of the opis property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getOpis() {
            return opis;
        }

        /**
         * Sets the value of the opis property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setOpis(String value) {
            this.opis = value;
        }

        /**
         * Gets the value of the donositelj property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getDonositelj() {
            return donositelj;
        }

        /**
         * Sets the value of the donositelj property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setDonositelj(String value) {
            this.donositelj = value;
        }

        /**
         * Gets the value of the datumObjave property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getDatumObjave() {
            return datumObjave;
        }

        /**
         * Sets the value of the datumObjave property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setDatumObjave(String value) {
            this.datumObjave = value;
        }

        /**
         * Gets the value of the datumStupanjaNaSnagu property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getDatumStupanjaNaSnagu() {
            return datumStupanjaNaSnagu;
        }

        /**
         * Sets the value of the datumStupanjaNaSnagu property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setDatumStupanjaNaSnagu(String value) {
            this.datumStupanjaNaSnagu = value;
        }

        /**
         * Gets the value of the mjestoObjave property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getMjestoObjave() {
            return mjestoObjave;
        }

        /**
         * Sets the value of the mjestoObjave property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setMjestoObjave(String value) {
            this.mjestoObjave = value;
        }

    }

}
