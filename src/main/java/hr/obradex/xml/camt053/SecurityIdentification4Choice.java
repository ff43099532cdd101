package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SecurityIdentification4Choice complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SecurityIdentification4Choice", propOrder = {
    "prtry",
    "isin"
})
public class SecurityIdentification4Choice {

    // Prtry and ISIN form a choice. Neither setter clears the other field, so setting both
    // marshals two alternatives.
    @XmlElement(name = "Prtry")
    protected AlternateSecurityIdentification2 prtry;
    // The field is isin, but the accessors are getISIN and setISIN. JAXB binds through the field
    // under FIELD access, so renaming the accessors does not change the XML.
    @XmlElement(name = "ISIN")
    protected String isin;

    /**
     * Gets the value of the prtry property.
     * 
     * @return
     *     possible object is
     *     {@link AlternateSecurityIdentification2 }
     *     
     */
    public AlternateSecurityIdentification2 getPrtry() {
        return prtry;
    }

    /**
     * Sets the value of the prtry property.
     * 
     * @param value
     *     allowed object is
     *     {@link AlternateSecurityIdentification2 }
     *     
     */
    public void setPrtry(AlternateSecurityIdentification2 value) {
        this.prtry = value;
    }

    /**
     * Gets the value of the isin property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getISIN() {
        return isin;
    }

    /**
     * Sets the value of the isin property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setISIN(String value) {
        this.isin = value;
    }

}
