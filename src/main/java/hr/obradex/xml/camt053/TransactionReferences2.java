package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TransactionReferences2 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TransactionReferences2", propOrder = {
        "msgId",
        "acctSvcrRef",
        "pmtInfId",
        "instrId",
        "endToEndId",
        "txId",
        "mndtId",
        "chqNb",
        "clrSysRef",
        "prtry"
})
public class TransactionReferences2 {

    // Every reference is optional, so each field may be null. Only AcctSvcrRef and EndToEndId have
    // getters in this class.
    @XmlElement(name = "MsgId")
    protected String msgId;
    @XmlElement(name = "AcctSvcrRef")
    protected String acctSvcrRef;
    @XmlElement(name = "PmtInfId")
    protected String pmtInfId;
    @XmlElement(name = "InstrId")
    protected String instrId;
    @XmlElement(name = "EndToEndId")
    protected String endToEndId;
    @XmlElement(name = "TxId")
    protected String txId;
    @XmlElement(name = "MndtId")
    protected String mndtId;
    @XmlElement(name = "ChqNb")
    protected String chqNb;
    @XmlElement(name = "ClrSysRef")
    protected String clrSysRef;
    @XmlElement(name = "Prtry")
    protected ProprietaryReference1 prtry;

    /**
     * Gets the value of the acctSvcrRef property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getAcctSvcrRef() {
        // This is null when the entry has no AcctSvcrRef element. No other reference is
        // substituted.
        return acctSvcrRef;
    }

    /**
     * Gets the value of the endToEndId property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getEndToEndId() {
        // This is null when the element is absent. An empty EndToEndId element yields an empty
        // string, not null.
        return endToEndId;
    }

}
