/*
 * Maps the financial institutions in a transaction as optional elements, in propOrder: debtor and
 * creditor agents, up to three intermediaries, receiving, delivering and issuing agents, and the
 * settlement place. These are followed by any number of proprietary agents. JAXB fills the fields
 * directly, and no accessors are declared, so other code reaches them only from this package or a
 * subclass.
 */
package hr.obradex.xml.camt053;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TransactionAgents2 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TransactionAgents2", propOrder = {
        "dbtrAgt",
        "cdtrAgt",
        "intrmyAgt1",
        "intrmyAgt2",
        "intrmyAgt3",
        "rcvgAgt",
        "dlvrgAgt",
        "issgAgt",
        "sttlmPlc",
        "prtries"
})
public class TransactionAgents2 {

    @XmlElement(name = "DbtrAgt")
    protected BranchAndFinancialInstitutionIdentification4 dbtrAgt;
    @XmlElement(name = "CdtrAgt")
    protected BranchAndFinancialInstitutionIdentification4 cdtrAgt;
    // The three intermediaries are separate fields, so their numbering comes from the element
    // names IntrmyAgt1 to IntrmyAgt3, not from a list position.
    @XmlElement(name = "IntrmyAgt1")
    protected BranchAndFinancialInstitutionIdentification4 intrmyAgt1;
    @XmlElement(name = "IntrmyAgt2")
    protected BranchAndFinancialInstitutionIdentification4 intrmyAgt2;
    @XmlElement(name = "IntrmyAgt3")
    protected BranchAndFinancialInstitutionIdentification4 intrmyAgt3;
    @XmlElement(name = "RcvgAgt")
    protected BranchAndFinancialInstitutionIdentification4 rcvgAgt;
    @XmlElement(name = "DlvrgAgt")
    protected BranchAndFinancialInstitutionIdentification4 dlvrgAgt;
    @XmlElement(name = "IssgAgt")
    protected BranchAndFinancialInstitutionIdentification4 issgAgt;
    @XmlElement(name = "SttlmPlc")
    protected BranchAndFinancialInstitutionIdentification4 sttlmPlc;
    @XmlElement(name = "Prtry")
    protected List<ProprietaryAgent2> prtries;

}
