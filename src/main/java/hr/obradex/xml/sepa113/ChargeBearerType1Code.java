package hr.obradex.xml.sepa113;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ChargeBearerType1Code.
 * 
 */
@XmlType(name = "ChargeBearerType1Code")
@XmlEnum
public enum ChargeBearerType1Code {

	DEBT,
	CRED,
	SHAR,
	SLEV;

	public String value() {
		return name();
	}

	/**
	 * Throws IllegalArgumentException for a value this type does not name.
	 */
	public static ChargeBearerType1Code fromValue(String v) {
		return valueOf(v);
	}
}
