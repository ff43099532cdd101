package hr.obradex.xml.racun;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

import org.w3c.dom.Element;

/**
 * <p>Java class for the xmldsig SignatureType complex type.
 *
 * <p>The children of Signature (SignedInfo, SignatureValue, KeyInfo and any Object) are kept as
 * DOM elements, exactly as they were read. A signature taken from a signed request (see
 * FisProstor) is therefore written out again unchanged, so the signed content still matches its
 * digest; nothing here builds or checks a signature.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SignatureType", propOrder = {
    "content"
})
public class SignatureType {

    // Without lax binding, children are never mapped to classes and stay raw DOM elements. A null
    // list writes no children. Id is an attribute, outside content.
    @XmlAnyElement
    protected List<Element> content;
    @XmlAttribute(name = "Id")
    protected String id;

}
