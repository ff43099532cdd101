package hr.obradex.xml.obrazacjoppd1c;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for sUskladjenost complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="sUskladjenost">
 *   &lt;simpleContent>
 *     &lt;restriction base="&lt;http://e-porezna.porezna-uprava.hr/sheme/Metapodaci/v2-0>sUskladjenostTemeljni">
 *       &lt;attribute name="dc" type="{http://www.w3.org/2001/XMLSchema}anyURI" fixed="http://purl.org/dc/terms/conformsTo" />
 *     &lt;/restriction>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sUskladjenost", namespace = "http://e-porezna.porezna-uprava.hr/sheme/Metapodaci/v2-0")
public class SUskladjenost extends SUskladjenostTemeljni {

}
