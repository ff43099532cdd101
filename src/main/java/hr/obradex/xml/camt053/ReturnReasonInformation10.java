/*
 * Return reason data: an optional original BankTransactionCodeStructure4, an originating
 * PartyIdentification32, a ReturnReason5Choice and repeated text lines, bound by JAXB through the
 * fields.
 */
package hr.obradex.xml.camt053;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ReturnReasonInformation10 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReturnReasonInformation10", propOrder = {
        "orgnlBkTxCd",
        "orgtr",
        "rsn",
        "addtlInves"
})
public class ReturnReasonInformation10 {

    @XmlElement(name = "OrgnlBkTxCd")
    protected BankTransactionCodeStructure4 orgnlBkTxCd;
    @XmlElement(name = "Orgtr")
    protected PartyIdentification32 orgtr;
    @XmlElement(name = "Rsn")
    protected ReturnReason5Choice rsn;
    // The field is named addtlInves but is bound to repeated AddtlInf elements. Each occurrence
    // adds one string in document order.
    @XmlElement(name = "AddtlInf")
    protected List<String> addtlInves;

}
