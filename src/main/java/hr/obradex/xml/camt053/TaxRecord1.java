/*
 * One tax record: six optional text fields, then a TaxPeriod1, a TaxAmount1 and extra text, bound
 * by JAXB through the fields and written in propOrder sequence.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TaxRecord1 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TaxRecord1", propOrder = {
        "tp",
        "ctgy",
        "ctgyDtls",
        "dbtrSts",
        "certId",
        "frmsCd",
        "prd",
        "taxAmt",
        "addtlInf"
})
public class TaxRecord1 {

    @XmlElement(name = "Tp")
    protected String tp;
    @XmlElement(name = "Ctgy")
    protected String ctgy;
    @XmlElement(name = "CtgyDtls")
    protected String ctgyDtls;
    @XmlElement(name = "DbtrSts")
    protected String dbtrSts;
    @XmlElement(name = "CertId")
    protected String certId;
    @XmlElement(name = "FrmsCd")
    protected String frmsCd;
    // Nests a TaxPeriod1, whose Yr is a gYear-only XMLGregorianCalendar.
    @XmlElement(name = "Prd")
    protected TaxPeriod1 prd;
    // Nests a TaxAmount1 holding rate, base, total and detail records for this record.
    @XmlElement(name = "TaxAmt")
    protected TaxAmount1 taxAmt;
    @XmlElement(name = "AddtlInf")
    protected String addtlInf;

}
