package hr.obradex.xml.camt053;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for EntryDetails1 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EntryDetails1", propOrder = {
        "btch",
        "txDtls"
})
public class EntryDetails1 {

    @XmlElement(name = "Btch")
    protected BatchInformation2 btch;
    // Each TxDtls element becomes one list entry, in document order.
    @XmlElement(name = "TxDtls")
    protected List<EntryTransaction2> txDtls;

    /**
     * Gets the value of the txDtls property.
     *
     * <p>The live list is returned, not a copy, so entries added to it are marshalled;
     * there is no setter.
     *
     * @return
     *     a {@link List } of {@link EntryTransaction2 }
     *
     */
    public List<EntryTransaction2> getTxDtls() {
        // Created on first call, so callers never get null. If nothing is added, the empty list
        // marshals as no TxDtls elements.
        if (txDtls == null) {
            txDtls = new ArrayList<EntryTransaction2>();
        }
        return this.txDtls;
    }

}
