package hr.obradex.xml.idobrazac30;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * 				Usklađenost
 * 			
 * 
 * <p>Java class for sUskladjenost complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="sUskladjenost">
 *   &lt;simpleContent>
 *     &lt;restriction base="{http://e-porezna.porezna-uprava.hr/sheme}sUskladjenostTemeljni">
 *     &lt;/restriction>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@SuppressWarnings("all") @XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sUskladjenost")
public class SUskladjenost
    extends SUskladjenostTemeljni
{


}
