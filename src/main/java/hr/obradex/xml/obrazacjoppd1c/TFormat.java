/*
 * Allows a single format value: JAXB maps the TEXT_XML constant to and from the text text/xml.
 */
package hr.obradex.xml.obrazacjoppd1c;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "tFormat", namespace = "http://e-porezna.porezna-uprava.hr/sheme/TemeljniTipovi/v2-1")
@XmlEnum
public enum TFormat {

    @XmlEnumValue("text/xml")
    TEXT_XML;

}
