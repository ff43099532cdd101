package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Document complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Document", propOrder = {
        "bkToCstmrStmt"
})
@XmlRootElement(name = "Document")
public class Document {

    // This is the single child of the root element, and a statement file is unmarshalled into this
    // class.
    @XmlElement(name = "BkToCstmrStmt", required = true)
    protected BankToCustomerStatementV02 bkToCstmrStmt;

    /**
     * Gets the value of the bkToCstmrStmt property.
     *
     * @return
     *     possible object is
     *     {@link BankToCustomerStatementV02 }
     *
     */
    public BankToCustomerStatementV02 getBkToCstmrStmt() {
        // May be null when the input lacks BkToCstmrStmt and no schema is set.
        return bkToCstmrStmt;
    }

}
