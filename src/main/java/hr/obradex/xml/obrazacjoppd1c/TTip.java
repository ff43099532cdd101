/*
 * JAXB binds the one permitted document-type string in XML to this enum's single constant, in both
 * directions.
 */
package hr.obradex.xml.obrazacjoppd1c;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "tTip", namespace = "http://e-porezna.porezna-uprava.hr/sheme/TemeljniTipovi/v2-1")
@XmlEnum
public enum TTip {

    @XmlEnumValue("Elektronički obrazac")
    ELEKTRONIČKI_OBRAZAC;

}
