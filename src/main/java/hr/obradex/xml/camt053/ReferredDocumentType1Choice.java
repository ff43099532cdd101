/*
 * Names a referred document type through a Prtry string or a DocumentType5Code under Cd, bound by
 * JAXB field access in that order.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReferredDocumentType1Choice", propOrder = {"prtry", "cd"})
public class ReferredDocumentType1Choice
{

    @XmlElement(name = "Prtry")
    protected String prtry;
    // This annotation makes JAXB present Cd as an xs:string in the schema it derives, while the
    // Java field keeps its DocumentType5Code type.
    @XmlElement(name = "Cd")
    @XmlSchemaType(name = "string")
    protected DocumentType5Code cd;

    public String getPrtry()
    {
        return prtry;
    }

    public void setPrtry(String value)
    {
        prtry = value;
    }

    public DocumentType5Code getCd()
    {
        return cd;
    }

    public void setCd(DocumentType5Code value)
    {
        cd = value;
    }
}
