package hr.obradex.xml.camt053;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PostalAddress6 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PostalAddress6", propOrder = {
        "adrTp",
        "dept",
        "subDept",
        "strtNm",
        "bldgNb",
        "pstCd",
        "twnNm",
        "ctrySubDvsn",
        "ctry",
        "adrLines"
})
public class PostalAddress6 {

    // @XmlSchemaType marks the XML type as string; the enum constant names are the accepted
    // values.
    @XmlElement(name = "AdrTp")
    @XmlSchemaType(name = "string")
    protected AddressType2Code adrTp;
    @XmlElement(name = "Dept")
    protected String dept;
    @XmlElement(name = "SubDept")
    protected String subDept;
    @XmlElement(name = "StrtNm")
    protected String strtNm;
    @XmlElement(name = "BldgNb")
    protected String bldgNb;
    @XmlElement(name = "PstCd")
    protected String pstCd;
    @XmlElement(name = "TwnNm")
    protected String twnNm;
    @XmlElement(name = "CtrySubDvsn")
    protected String ctrySubDvsn;
    @XmlElement(name = "Ctry")
    protected String ctry;
    // Element name is singular: each repeated AdrLine element adds one entry, kept in document
    // order.
    @XmlElement(name = "AdrLine")
    protected List<String> adrLines;

    /**
     * Gets the value of the strtNm property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getStrtNm() {
        // Null when the StrtNm element is absent.
        return strtNm;
    }

    /**
     * Gets the value of the bldgNb property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getBldgNb() {
        return bldgNb;
    }

    /**
     * Gets the value of the pstCd property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getPstCd() {
        return pstCd;
    }

    /**
     * Gets the value of the twnNm property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getTwnNm() {
        return twnNm;
    }

    /**
     * Gets the value of the adrLines property.
     *
     * <p>The live list is returned, not a copy, so entries added to it are marshalled;
     * there is no setter.
     *
     * @return
     *     a {@link List } of {@link String }
     *
     */
    public List<String> getAdrLines() {
        // Created on first call, so the getter never returns null; an untouched empty list
        // marshals no AdrLine elements.
        if (adrLines == null) {
            adrLines = new ArrayList<String>();
        }
        return this.adrLines;
    }

}
