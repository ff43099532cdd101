package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Pagination complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Pagination", propOrder = {
        "pgNb",
        "lastPgInd"
})
public class Pagination {

    @XmlElement(name = "PgNb", required = true)
    protected String pgNb;
    @XmlElement(name = "LastPgInd", required = true)
    protected boolean lastPgInd;

    /**
     * Gets the value of the pgNb property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getPgNb() {
        return pgNb;
    }

    /**
     * Sets the value of the pgNb property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setPgNb(String value) {
        this.pgNb = value;
    }

    /**
     * Gets the value of the lastPgInd property.
     *
     * @return
     *     possible object is
     *     {@link boolean }
     *
     */
    public boolean isLastPgInd() {
        return lastPgInd;
    }

    /**
     * Sets the value of the lastPgInd property.
     *
     * @param value
     *     allowed object is
     *     {@link boolean }
     *
     */
    public void setLastPgInd(boolean value) {
        this.lastPgInd = value;
    }

}
