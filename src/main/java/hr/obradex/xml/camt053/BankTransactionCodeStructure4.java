/*
 * Holds a bank transaction code given as a domain structure, a proprietary code, or both; both
 * fields are optional and JAXB fills them directly.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for BankTransactionCodeStructure4 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BankTransactionCodeStructure4", propOrder = {
        "domn",
        "prtry"
})
public class BankTransactionCodeStructure4 {

    // Stays null when the Domn element is absent.
    @XmlElement(name = "Domn")
    protected BankTransactionCodeStructure5 domn;
    @XmlElement(name = "Prtry")
    protected ProprietaryBankTransactionCodeStructure1 prtry;

}
