/*
 * Gives the two credit or debit indicator codes that the amount-bearing types here share.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for CreditDebitCode.
 * 
 */
@XmlType(name = "CreditDebitCode")
@XmlEnum
public enum CreditDebitCode {

    CRDT,
    DBIT;

    /**
     * Returns name(), so CRDT.value() yields "CRDT".
     */
    public String value() {
        return name();
    }
}
