/*
 * JAXB enum of five constants; each maps to XML as its own name, and fromValue matches that name
 * case-sensitively.
 */
package hr.obradex.xml.ipobrazac;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for VrPrimanjaUmirovljenikTip.
 */
@XmlType(name = "VrPrimanjaUmirovljenikTip")
@XmlEnum
public enum VrPrimanjaUmirovljenikTip {

	MI,
	OM,
	OD,
	OC,
	NM,

	;

	public String value() {
        return name();
    }

    public static VrPrimanjaUmirovljenikTip fromValue(String v) {
        return valueOf(v);
    }

}
