/*
 * XML enumeration whose constants P and N are read and written as element text, using their names
 * unchanged.
 */
package hr.obradex.xml.racun;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for OznakaSlijednostiType.
 * 
 */
@XmlType(name = "OznakaSlijednostiType", namespace = "http://www.apis-it.hr/fin/2012/types/f73")
@XmlEnum
public enum OznakaSlijednostiType {

    P,
    N;
}
