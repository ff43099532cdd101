/*
 * Holds up to seven optional contact elements: one NamePrefix1Code value and six free-text
 * strings. JAXB binds them straight onto the fields. Any of them may be null after unmarshalling,
 * and marshalling omits the null ones.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ContactDetails2 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContactDetails2", propOrder = {
        "nmPrfx",
        "nm",
        "phneNb",
        "mobNb",
        "faxNb",
        "emailAdr",
        "othr"
})
public class ContactDetails2 {

    @XmlElement(name = "NmPrfx")
    @XmlSchemaType(name = "string")
    protected NamePrefix1Code nmPrfx;
    @XmlElement(name = "Nm")
    protected String nm;
    @XmlElement(name = "PhneNb")
    protected String phneNb;
    @XmlElement(name = "MobNb")
    protected String mobNb;
    @XmlElement(name = "FaxNb")
    protected String faxNb;
    @XmlElement(name = "EmailAdr")
    protected String emailAdr;
    // Othr is free text with no format check at binding.
    @XmlElement(name = "Othr")
    protected String othr;

}
