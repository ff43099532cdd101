package hr.obradex.xml.obrazaczp;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for tKodDrzave.
 * 
 */
@XmlType(name = "tKodDrzave", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacZP/v1-0")
@XmlEnum
public enum TKodDrzave {

    /**
     * Each constant's name is read and written as the XML value, so renaming a constant changes
     * which codes are accepted.
     */
    AT,
    BE,
    BG,
    CY,
    CZ,
    DE,
    DK,
    EE,
    EL,
    ES,
    FI,
    FR,
    GB,
    HU,
    IE,
    IT,
    LT,
    LU,
    LV,
    MT,
    NL,
    PL,
    PT,
    RO,
    SE,
    SI,
    SK,
    XI;

    /**
     * Throws IllegalArgumentException for a value this type does not name.
     */
    public static TKodDrzave fromValue(String v) {
        // A null argument throws NullPointerException rather than IllegalArgumentException.
        return valueOf(v);
    }
}
