package hr.obradex.xml.sepa113;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for Priority2Code.
 * 
 */
@XmlType(name = "Priority2Code")
@XmlEnum
public enum Priority2Code {

	HIGH,
	NORM;

	public String value() {
		return name();
	}

	/**
	 * Throws IllegalArgumentException for a value this type does not name.
	 */
	public static Priority2Code fromValue(String v) {
		return valueOf(v);
	}
}
