/*
 * Pairs a Tp string with a Ref string, both bound to required elements and written Tp first.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProprietaryReference1", propOrder = {"tp", "ref"})
public class ProprietaryReference1
{

    // Both fields start null and neither setter checks its argument, so a reference missing either
    // part is still marshalled.
    @XmlElement(name = "Tp", required = true)
    protected String tp;
    @XmlElement(name = "Ref", required = true)
    protected String ref;

    public String getTp()
    {
        return tp;
    }

    public void setTp(String value)
    {
        tp = value;
    }

    public String getRef()
    {
        return ref;
    }

    public void setRef(String value)
    {
        ref = value;
    }
}
