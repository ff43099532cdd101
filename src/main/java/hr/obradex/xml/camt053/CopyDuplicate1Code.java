package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for CopyDuplicate1Code.
 * 
 */
@XmlType(name = "CopyDuplicate1Code")
@XmlEnum
public enum CopyDuplicate1Code {

    CODU,
    COPY,
    DUPL;

    public String value() {
        return name();
    }

    /**
     * Throws IllegalArgumentException for a value this type does not name.
     */
    public static CopyDuplicate1Code fromValue(String v) {
        return valueOf(v);
    }
}
