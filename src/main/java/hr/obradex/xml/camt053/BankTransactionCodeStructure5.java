/*
 * Holds a domain code together with its family, both required by the schema; JAXB fills the fields
 * directly, and there are no accessors.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for BankTransactionCodeStructure5 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BankTransactionCodeStructure5", propOrder = {
        "cd",
        "fmly"
})
public class BankTransactionCodeStructure5 {

    @XmlElement(name = "Cd", required = true)
    protected String cd;
    // The family is a nested structure rather than a plain code.
    @XmlElement(name = "Fmly", required = true)
    protected BankTransactionCodeStructure6 fmly;

}
