package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for FinancialInstitutionIdentification7 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FinancialInstitutionIdentification7", propOrder = {
        "bic",
        "clrSysMmbId",
        "nm",
        "pstlAdr",
        "othr"
})
public class FinancialInstitutionIdentification7 {

    // All identifiers here are optional, so any of BIC, ClrSysMmbId, Nm, PstlAdr or Othr can be
    // null, and callers must check each one.
    @XmlElement(name = "BIC")
    protected String bic;
    @XmlElement(name = "ClrSysMmbId")
    protected ClearingSystemMemberIdentification2 clrSysMmbId;
    @XmlElement(name = "Nm")
    protected String nm;
    @XmlElement(name = "PstlAdr")
    protected PostalAddress6 pstlAdr;
    @XmlElement(name = "Othr")
    protected GenericFinancialIdentification1 othr;

    /**
     * Gets the value of the bic property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getBIC() {
        // The getter is named getBIC to match the BIC element, while the field is lower-case bic.
        return bic;
    }

    /**
     * Gets the value of the nm property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getNm() {
        return nm;
    }

}
