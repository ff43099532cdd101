/*
 * Five optional ActiveOrHistoricCurrencyAndAmount values and a repeated DocumentAdjustment1 list,
 * bound by JAXB through the fields and marshalled in propOrder sequence. No accessors are
 * declared, so the fields are reached only from this package or subclasses.
 */
package hr.obradex.xml.camt053;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for RemittanceAmount1 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RemittanceAmount1", propOrder = {
        "duePyblAmt",
        "dscntApldAmt",
        "cdtNoteAmt",
        "taxAmt",
        "adjstmntAmtAndRsns",
        "rmtdAmt"
})
public class RemittanceAmount1 {

    @XmlElement(name = "DuePyblAmt")
    protected ActiveOrHistoricCurrencyAndAmount duePyblAmt;
    @XmlElement(name = "DscntApldAmt")
    protected ActiveOrHistoricCurrencyAndAmount dscntApldAmt;
    @XmlElement(name = "CdtNoteAmt")
    protected ActiveOrHistoricCurrencyAndAmount cdtNoteAmt;
    @XmlElement(name = "TaxAmt")
    protected ActiveOrHistoricCurrencyAndAmount taxAmt;
    // Each AdjstmntAmtAndRsn element adds one entry, in document order. The list is marshalled
    // between TaxAmt and RmtdAmt, and it may be null when no such element appeared.
    @XmlElement(name = "AdjstmntAmtAndRsn")
    protected List<DocumentAdjustment1> adjstmntAmtAndRsns;
    @XmlElement(name = "RmtdAmt")
    protected ActiveOrHistoricCurrencyAndAmount rmtdAmt;

}
