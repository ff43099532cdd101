package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CashAccount16 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CashAccount16", propOrder = {
        "id",
        "tp",
        "ccy",
        "nm"
})
public class CashAccount16 {

    // The account id is the one required element. Its choice type holds the actual identifier.
    @XmlElement(name = "Id", required = true)
    protected AccountIdentification4Choice id;
    @XmlElement(name = "Tp")
    protected CashAccountType2 tp;
    @XmlElement(name = "Ccy")
    protected String ccy;
    @XmlElement(name = "Nm")
    protected String nm;

    /**
     * Gets the value of the id property.
     *
     * @return
     *     possible object is
     *     {@link AccountIdentification4Choice }
     *
     */
    public AccountIdentification4Choice getId() {
        // The result is null if the document has no Id.
        return id;
    }

}
