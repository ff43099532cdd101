/*
 * Lists the allowed period codes. No constant overrides its XML value, so JAXB reads and writes
 * each constant's own name, such as QTR1, as element text.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for TaxRecordPeriod1Code.
 * 
 */
@XmlType(name = "TaxRecordPeriod1Code")
@XmlEnum
public enum TaxRecordPeriod1Code {

    MM01,
    MM02,
    MM03,
    MM04,
    MM05,
    MM06,
    MM07,
    MM08,
    MM09,
    MM10,
    MM11,
    MM12,
    QTR1,
    QTR2,
    QTR3,
    QTR4,
    HLF1,
    HLF2;
}
