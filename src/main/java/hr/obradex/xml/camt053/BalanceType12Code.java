/*
 * Lists the camt.053 balance type codes, each bound to the XML value of the same name.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for BalanceType12Code.
 * 
 */
@XmlType(name = "BalanceType12Code")
@XmlEnum
public enum BalanceType12Code {

    XPCD,
    OPAV,
    ITAV,
    CLAV,
    FWAV,
    CLBD,
    ITBD,
    OPBD,
    PRCD,
    INFO;

    /**
     * Returns the constant's name, which is also its XML form, since no constant is renamed.
     */
    public String value() {
        return name();
    }
}
