/*
 * Count and total of entries, bound by JAXB through the fields. The count stays text while the
 * total is parsed as an exact BigDecimal.
 */
package hr.obradex.xml.camt053;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for NumberAndSumOfTransactions1 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NumberAndSumOfTransactions1", propOrder = {
        "nbOfNtries",
        "sum"
})
public class NumberAndSumOfTransactions1 {

    // Kept as a String, so no numeric parsing happens and leading zeros survive.
    @XmlElement(name = "NbOfNtries")
    protected String nbOfNtries;
    @XmlElement(name = "Sum")
    protected BigDecimal sum;

}
