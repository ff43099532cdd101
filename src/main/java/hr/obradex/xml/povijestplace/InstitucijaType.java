package hr.obradex.xml.povijestplace;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for institucijaType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * <complexType name="institucijaType">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="oib" type="{http://www.fina.hr/regzap/common-types/v0.6}oibType"/>
 *         <element name="brRkp" type="{http://www.fina.hr/regzap/common-types/v0.6}nn"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "institucijaType", namespace = "http://www.fina.hr/regzap/common-types/v0.6", propOrder = {
    "oib",
    "brRkp"
})
public class InstitucijaType {

    // Required by the schema; JAXB marshals a null here by omitting the element rather than
    // failing.
    @XmlElement(required = true)
    protected String oib;
    // Primitive int, so a missing element unmarshals as 0 and 0 is always written; there is no way
    // to omit it.
    protected int brRkp;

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
     * Gets the value of the brRkp property.
     * 
     */
    public int getBrRkp() {
        // 0 may mean either an explicit 0 or a missing element.
        return brRkp;
    }

    /**
     * Sets the value of the brRkp property.
     * 
     */
    public void setBrRkp(int value) {
        this.brRkp = value;
    }

}
