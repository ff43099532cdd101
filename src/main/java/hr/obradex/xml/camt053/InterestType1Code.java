package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for InterestType1Code.
 * 
 */
@XmlType(name = "InterestType1Code")
@XmlEnum
public enum InterestType1Code {

    /**
     * These are literal XML codes, so names must not be renamed or re-cased.
     */
    INDY,
    OVRN;
}
