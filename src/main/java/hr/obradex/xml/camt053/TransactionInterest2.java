/*
 * Describes interest on a transaction. The amount and its credit/debit indicator are both marked
 * required, and they are followed by an optional type, any number of rates, the period covered and
 * a reason.
 */
package hr.obradex.xml.camt053;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TransactionInterest2 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TransactionInterest2", propOrder = {
        "amt",
        "cdtDbtInd",
        "tp",
        "rates",
        "frToDt",
        "rsn"
})
public class TransactionInterest2 {

    @XmlElement(name = "Amt", required = true)
    protected ActiveOrHistoricCurrencyAndAmount amt;
    @XmlElement(name = "CdtDbtInd", required = true)
    @XmlSchemaType(name = "string")
    protected CreditDebitCode cdtDbtInd;
    @XmlElement(name = "Tp")
    protected InterestType1Choice tp;
    // Repeated Rate elements collect here, one Rate3 per element, in document order.
    @XmlElement(name = "Rate")
    protected List<Rate3> rates;
    @XmlElement(name = "FrToDt")
    protected DateTimePeriodDetails frToDt;
    // Free text, with no code list applied.
    @XmlElement(name = "Rsn")
    protected String rsn;

}
