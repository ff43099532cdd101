package hr.obradex.xml.camt053;

import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Field access binding, with ActlDt written before NbOfDays. Both are optional.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CashBalanceAvailabilityDate1", propOrder = {
        "actlDt",
        "nbOfDays"
})
public class CashBalanceAvailabilityDate1 {

    // The Calendar is exposed to JAXB as a String. Adapter2 converts it, so only the date part is
    // written.
    @XmlElement(name = "ActlDt", type = String.class)
    @XmlJavaTypeAdapter(Adapter2 .class)
    @XmlSchemaType(name = "date")
    protected Calendar actlDt;
    // NbOfDays is kept as text, not a number, so callers must parse it themselves.
    @XmlElement(name = "NbOfDays")
    protected String nbOfDays;

    /**
     * Gets the value of the actlDt property.
     *
     * @return
     *     possible object is
     *     {@link Calendar }
     *
     */
    public Calendar getActlDt() {
        return actlDt;
    }

    /**
     * Sets the value of the actlDt property.
     *
     * @param value
     *     allowed object is
     *     {@link Calendar }
     *
     */
    public void setActlDt(Calendar value) {
        this.actlDt = value;
    }

    /**
     * Gets the value of the nbOfDays property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getNbOfDays() {
        return nbOfDays;
    }

    /**
     * Sets the value of the nbOfDays property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setNbOfDays(String value) {
        this.nbOfDays = value;
    }

}
