/*
 * Binds sUskladjenost as a subtype that adds nothing to the text value and dc attribute of
 * SUskladjenostTemeljni.
 */
package hr.obradex.xml.pdvsobrazac;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sUskladjenost")
public class SUskladjenost extends SUskladjenostTemeljni {



}
