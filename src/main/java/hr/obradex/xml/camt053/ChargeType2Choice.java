package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access binding, with Prtry written before Cd. Prtry is a structured identification rather
 * than text.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChargeType2Choice", propOrder = {
        "prtry",
        "cd"
})
public class ChargeType2Choice {

    @XmlElement(name = "Prtry")
    protected GenericIdentification3 prtry;
    // Cd binds to the ChargeType1Code enum and is written as its string value.
    @XmlElement(name = "Cd")
    @XmlSchemaType(name = "string")
    protected ChargeType1Code cd;

    /**
     * Gets the value of the prtry property.
     *
     * @return
     *     possible object is
     *     {@link GenericIdentification3 }
     *
     */
    public GenericIdentification3 getPrtry() {
        return prtry;
    }

    /**
     * Sets the value of the prtry property.
     *
     * @param value
     *     allowed object is
     *     {@link GenericIdentification3 }
     *
     */
    public void setPrtry(GenericIdentification3 value) {
        this.prtry = value;
    }

    /**
     * Gets the value of the cd property.
     *
     * @return
     *     possible object is
     *     {@link ChargeType1Code }
     *
     */
    public ChargeType1Code getCd() {
        return cd;
    }

    /**
     * Sets the value of the cd property.
     *
     * @param value
     *     allowed object is
     *     {@link ChargeType1Code }
     *
     */
    public void setCd(ChargeType1Code value) {
        this.cd = value;
    }

}
