package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for EntryStatus2Code.
 * 
 */
@XmlType(name = "EntryStatus2Code")
@XmlEnum
public enum EntryStatus2Code {

    BOOK,
    PDNG,
    INFO;

    public String value() {
        return name();
    }

    /**
     * Throws IllegalArgumentException for a value this type does not name.
     */
    public static EntryStatus2Code fromValue(String v) {
        return valueOf(v);
    }
}
