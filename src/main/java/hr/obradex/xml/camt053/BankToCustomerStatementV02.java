package hr.obradex.xml.camt053;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The root statement content. GrpHdr is written first, then each Stmt in list order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BankToCustomerStatementV02", propOrder = {
        "grpHdr",
        "stmts"
})
public class BankToCustomerStatementV02 {

    @XmlElement(name = "GrpHdr", required = true)
    protected GroupHeader42 grpHdr;
    // Each repeated Stmt element becomes one list entry. There is no setter, so callers add to the
    // list returned by getStmts.
    @XmlElement(name = "Stmt", required = true)
    protected List<AccountStatement2> stmts;

    /**
     * Gets the value of the grpHdr property.
     *
     * @return
     *     possible object is
     *     {@link GroupHeader42 }
     *
     */
    public GroupHeader42 getGrpHdr() {
        return grpHdr;
    }

    /**
     * Sets the value of the grpHdr property.
     *
     * @param value
     *     allowed object is
     *     {@link GroupHeader42 }
     *
     */
    public void setGrpHdr(GroupHeader42 value) {
        this.grpHdr = value;
    }

    /**
     * Gets the value of the stmts property.
     *
     * @return
     *     possible object is
     *     a {@link List } of {@link AccountStatement2 }
     *
     */
    public List<AccountStatement2> getStmts() {
        // The list is created lazily, so getStmts never returns null, even when no statements were
        // read.
        if (stmts == null) {
            stmts = new ArrayList<AccountStatement2>();
        }
        return this.stmts;
    }

}
