package hr.obradex.xml.camt053;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TransactionParty2 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TransactionParty2", propOrder = {
        "initgPty",
        "dbtr",
        "dbtrAcct",
        "ultmtDbtr",
        "cdtr",
        "cdtrAcct",
        "ultmtCdtr",
        "tradgPty",
        "prtries"
})
public class TransactionParty2 {

    // Every party element is optional, so any of these fields, and every getter below, can return
    // null for a given entry.
    @XmlElement(name = "InitgPty")
    protected PartyIdentification32 initgPty;
    @XmlElement(name = "Dbtr")
    protected PartyIdentification32 dbtr;
    @XmlElement(name = "DbtrAcct")
    protected CashAccount16 dbtrAcct;
    @XmlElement(name = "UltmtDbtr")
    protected PartyIdentification32 ultmtDbtr;
    @XmlElement(name = "Cdtr")
    protected PartyIdentification32 cdtr;
    @XmlElement(name = "CdtrAcct")
    protected CashAccount16 cdtrAcct;
    @XmlElement(name = "UltmtCdtr")
    protected PartyIdentification32 ultmtCdtr;
    @XmlElement(name = "TradgPty")
    protected PartyIdentification32 tradgPty;
    // The field name differs from the element name, so only the annotation ties this list to
    // Prtry. Each repeated element becomes one entry.
    @XmlElement(name = "Prtry")
    protected List<ProprietaryParty2> prtries;

    /**
     * Gets the value of the dbtr property.
     *
     * @return
     *     possible object is
     *     {@link PartyIdentification32 }
     *
     */
    public PartyIdentification32 getDbtr() {
        // This is null when the entry has no Dbtr element. Callers must check before reading the
        // party's name or identification.
        return dbtr;
    }

    /**
     * Gets the value of the dbtrAcct property.
     *
     * @return
     *     possible object is
     *     {@link CashAccount16 }
     *
     */
    public CashAccount16 getDbtrAcct() {
        // This is null when no debtor account was given, even if a Dbtr party is present.
        return dbtrAcct;
    }

    /**
     * Gets the value of the cdtr property.
     *
     * @return
     *     possible object is
     *     {@link PartyIdentification32 }
     *
     */
    public PartyIdentification32 getCdtr() {
        return cdtr;
    }

    /**
     * Gets the value of the cdtrAcct property.
     *
     * @return
     *     possible object is
     *     {@link CashAccount16 }
     *
     */
    public CashAccount16 getCdtrAcct() {
        return cdtrAcct;
    }

}
