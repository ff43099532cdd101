package hr.obradex.xml.camt053;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access binding. Elements are written in the order Tp, Rate, FrToDt, Rsn, as listed in
 * propOrder.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AccountInterest2", propOrder = {
        "tp",
        "rates",
        "frToDt",
        "rsn"
})
public class AccountInterest2 {

    @XmlElement(name = "Tp")
    protected InterestType1Choice tp;
    // Repeated Rate elements are collected into this list. There is no setter, so callers add to
    // the list returned by getRates.
    @XmlElement(name = "Rate")
    protected List<Rate3> rates;
    @XmlElement(name = "FrToDt")
    protected DateTimePeriodDetails frToDt;
    @XmlElement(name = "Rsn")
    protected String rsn;

    /**
     * Gets the value of the tp property.
     *
     * @return
     *     possible object is
     *     {@link InterestType1Choice }
     *
     */
    public InterestType1Choice getTp() {
        return tp;
    }

    /**
     * Sets the value of the tp property.
     *
     * @param value
     *     allowed object is
     *     {@link InterestType1Choice }
     *
     */
    public void setTp(InterestType1Choice value) {
        this.tp = value;
    }

    /**
     * Gets the value of the rates property.
     *
     * @return
     *     possible object is
     *     a {@link List } of {@link Rate3 }
     *
     */
    public List<Rate3> getRates() {
        // The list is created lazily, so getRates never returns null. An absent Rate element
        // yields an empty list rather than null.
        if (rates == null) {
            rates = new ArrayList<Rate3>();
        }
        // The live list is returned, not a copy, so changes made to it are marshalled.
        return this.rates;
    }

    /**
     * Gets the value of the frToDt property.
     *
     * @return
     *     possible object is
     *     {@link DateTimePeriodDetails }
     *
     */
    public DateTimePeriodDetails getFrToDt() {
        return frToDt;
    }

    /**
     * Sets the value of the frToDt property.
     *
     * @param value
     *     allowed object is
     *     {@link DateTimePeriodDetails }
     *
     */
    public void setFrToDt(DateTimePeriodDetails value) {
        this.frToDt = value;
    }

    /**
     * Gets the value of the rsn property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getRsn() {
        return rsn;
    }

    /**
     * Sets the value of the rsn property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setRsn(String value) {
        this.rsn = value;
    }

}
