/*
 * Adds nothing to SAutorTemeljni; it gives the schema type sAutor its own class, which the
 * parent's XmlSeeAlso registers.
 */
package hr.obradex.xml.idobrazac30;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sAutor")
public class SAutor
        extends SAutorTemeljni
{


}
