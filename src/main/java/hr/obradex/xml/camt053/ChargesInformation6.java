/*
 * Describes one charge as a required amount plus optional elements: a total with tax, a direction,
 * a type choice, a rate, a bearer code, a party and tax. JAXB binds all of them in the propOrder
 * sequence.
 */
package hr.obradex.xml.camt053;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ChargesInformation6 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChargesInformation6", propOrder = {
        "ttlChrgsAndTaxAmt",
        "amt",
        "cdtDbtInd",
        "tp",
        "rate",
        "br",
        "pty",
        "tax"
})
public class ChargesInformation6 {

    @XmlElement(name = "TtlChrgsAndTaxAmt")
    protected ActiveOrHistoricCurrencyAndAmount ttlChrgsAndTaxAmt;
    @XmlElement(name = "Amt", required = true)
    protected ActiveOrHistoricCurrencyAndAmount amt;
    @XmlElement(name = "CdtDbtInd")
    @XmlSchemaType(name = "string")
    protected CreditDebitCode cdtDbtInd;
    @XmlElement(name = "Tp")
    protected ChargeType2Choice tp;
    // BigDecimal keeps the rate's decimal digits exactly as written, with no binary floating-point
    // rounding.
    @XmlElement(name = "Rate")
    protected BigDecimal rate;
    // The bearer code is written as the enum constant's name, such as DEBT or SLEV.
    @XmlElement(name = "Br")
    @XmlSchemaType(name = "string")
    protected ChargeBearerType1Code br;
    @XmlElement(name = "Pty")
    protected BranchAndFinancialInstitutionIdentification4 pty;
    @XmlElement(name = "Tax")
    protected TaxCharges2 tax;

}
