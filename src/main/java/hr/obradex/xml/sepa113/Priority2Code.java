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

	/**
	 * With no XmlEnumValue, each constant's name is its XML text, so renaming one changes the
	 * output.
	 */
	HIGH,
	NORM;
}
