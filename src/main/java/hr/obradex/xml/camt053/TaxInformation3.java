/*
 * Groups tax data for a transaction: creditor and debtor TaxParty objects, reference texts,
 * totals, a date, a sequence number and repeated TaxRecord1 entries. All are optional and bound by
 * JAXB through the fields in propOrder sequence.
 */
package hr.obradex.xml.camt053;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for TaxInformation3 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TaxInformation3", propOrder = {
        "cdtr",
        "dbtr",
        "admstnZn",
        "refNb",
        "mtd",
        "ttlTaxblBaseAmt",
        "ttlTaxAmt",
        "dt",
        "seqNb",
        "rcrds"
})
public class TaxInformation3 {

    @XmlElement(name = "Cdtr")
    protected TaxParty1 cdtr;
    // Uses TaxParty2, which adds an Authstn element that the TaxParty1 creditor lacks.
    @XmlElement(name = "Dbtr")
    protected TaxParty2 dbtr;
    @XmlElement(name = "AdmstnZn")
    protected String admstnZn;
    @XmlElement(name = "RefNb")
    protected String refNb;
    @XmlElement(name = "Mtd")
    protected String mtd;
    @XmlElement(name = "TtlTaxblBaseAmt")
    protected ActiveOrHistoricCurrencyAndAmount ttlTaxblBaseAmt;
    @XmlElement(name = "TtlTaxAmt")
    protected ActiveOrHistoricCurrencyAndAmount ttlTaxAmt;
    // The XML holds a schema date string. Adapter2 converts it to and from this Calendar, the same
    // pairing ReferredDocumentInformation3 uses for RltdDt.
    @XmlElement(name = "Dt", type = String.class)
    @XmlJavaTypeAdapter(Adapter2 .class)
    @XmlSchemaType(name = "date")
    protected Calendar dt;
    // Parsed as an exact BigDecimal, so fractional text is kept rather than rejected as a
    // non-integer.
    @XmlElement(name = "SeqNb")
    protected BigDecimal seqNb;
    // Each Rcrd element adds one TaxRecord1 in document order. The field may be null when none was
    // read.
    @XmlElement(name = "Rcrd")
    protected List<TaxRecord1> rcrds;

}
