package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access binding, with Prtry written before Cd. Nothing enforces that only one is present.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InterestType1Choice", propOrder = {
        "prtry",
        "cd"
})
public class InterestType1Choice {

    @XmlElement(name = "Prtry")
    protected String prtry;
    // Cd binds to the InterestType1Code enum and is written as its string value.
    @XmlElement(name = "Cd")
    @XmlSchemaType(name = "string")
    protected InterestType1Code cd;

    /**
     * Gets the value of the prtry property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getPrtry() {
        return prtry;
    }

    /**
     * Sets the value of the prtry property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setPrtry(String value) {
        this.prtry = value;
    }

    /**
     * Gets the value of the cd property.
     *
     * @return
     *     possible object is
     *     {@link InterestType1Code }
     *
     */
    public InterestType1Code getCd() {
        return cd;
    }

    /**
     * Sets the value of the cd property.
     *
     * @param value
     *     allowed object is
     *     {@link InterestType1Code }
     *
     */
    public void setCd(InterestType1Code value) {
        this.cd = value;
    }

}
