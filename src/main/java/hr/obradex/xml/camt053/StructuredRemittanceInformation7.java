package hr.obradex.xml.camt053;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for StructuredRemittanceInformation7 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StructuredRemittanceInformation7", propOrder = {
        "rfrdDocInves",
        "rfrdDocAmt",
        "cdtrRefInf",
        "invcr",
        "invcee",
        "addtlRmtInves"
})
public class StructuredRemittanceInformation7 {

    // Repeated RfrdDocInf elements; there is no getter, so only JAXB fills this list, and it stays
    // null when none occur.
    @XmlElement(name = "RfrdDocInf")
    protected List<ReferredDocumentInformation3> rfrdDocInves;
    @XmlElement(name = "RfrdDocAmt")
    protected RemittanceAmount1 rfrdDocAmt;
    @XmlElement(name = "CdtrRefInf")
    protected CreditorReferenceInformation2 cdtrRefInf;
    // invcr and invcee share a type and differ only by element name.
    @XmlElement(name = "Invcr")
    protected PartyIdentification32 invcr;
    @XmlElement(name = "Invcee")
    protected PartyIdentification32 invcee;
    @XmlElement(name = "AddtlRmtInf")
    protected List<String> addtlRmtInves;

    /**
     * Gets the value of the cdtrRefInf property.
     *
     * @return
     *     possible object is
     *     {@link CreditorReferenceInformation2 }
     *
     */
    public CreditorReferenceInformation2 getCdtrRefInf() {
        return cdtrRefInf;
    }

    /**
     * Gets the value of the addtlRmtInves property.
     *
     * <p>The live list is returned, not a copy, so entries added to it are marshalled;
     * there is no setter.
     *
     * @return
     *     a {@link List } of {@link String }
     *
     */
    public List<String> getAddtlRmtInves() {
        // Created on first call so callers can append without a null check; an empty list writes
        // no AddtlRmtInf element.
        if (addtlRmtInves == null) {
            addtlRmtInves = new ArrayList<String>();
        }
        return this.addtlRmtInves;
    }

}
