package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access binding, with elements written in the order Cd, Nb, Prtry. All three are optional
 * free text.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CorporateAction1", propOrder = {
        "cd",
        "nb",
        "prtry"
})
public class CorporateAction1 {

    @XmlElement(name = "Cd")
    protected String cd;
    // Nb is held as a String, so any numbering format passes through unchanged.
    @XmlElement(name = "Nb")
    protected String nb;
    @XmlElement(name = "Prtry")
    protected String prtry;

    /**
     * Gets the value of the cd property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getCd() {
        return cd;
    }

    /**
     * Sets the value of the cd property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setCd(String value) {
        this.cd = value;
    }

    /**
     * Gets the value of the nb property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getNb() {
        return nb;
    }

    /**
     * Sets the value of the nb property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setNb(String value) {
        this.nb = value;
    }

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

}
