package hr.obradex.xml.povijestplace;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for zaposlenikType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * <complexType name="zaposlenikType">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="oib" type="{http://www.fina.hr/regzap/common-types/v0.6}oibType"/>
 *         <element name="povijestPlace" type="{http://www.fina.hr/regzap/povijestplace/v1.0}povijestPlaceType" maxOccurs="unbounded"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "zaposlenikType", propOrder = {
    "oib",
    "povijestPlace"
})
public class ZaposlenikType {

    // Required OIB of the employee whose history is inserted; not validated here.
    @XmlElement(required = true)
    protected String oib;
    // The schema requires one or more entries, but JAXB marshals an empty list as no elements
    // without complaint.
    @XmlElement(required = true)
    protected List<PovijestPlaceType> povijestPlace;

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
     * {@link PovijestPlaceType }
     * 
     * 
     */
    public List<PovijestPlaceType> getPovijestPlace() {
        // Lazy creation, so callers can always add without a null check; never returns null.
        if (povijestPlace == null) {
            povijestPlace = new ArrayList<PovijestPlaceType>();
        }
        // Live list; there is no setter, so fill it through this reference.
        return this.povijestPlace;
    }

}
