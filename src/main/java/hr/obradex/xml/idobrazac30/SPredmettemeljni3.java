/*
 * Adds no fields to SPredmetTemeljni; it binds the schema type sPredmettemeljni3 and inherits the
 * string value and the dc attribute.
 */
package hr.obradex.xml.idobrazac30;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sPredmettemeljni3")
public class SPredmettemeljni3
        extends SPredmetTemeljni
{


}
