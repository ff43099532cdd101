/*
 * Pairs a text type with a quantity, both required strings bound by JAXB through the fields.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ProprietaryQuantity1 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProprietaryQuantity1", propOrder = {
        "tp",
        "qty"
})
public class ProprietaryQuantity1 {

    @XmlElement(name = "Tp", required = true)
    protected String tp;
    // The quantity stays text; nothing here parses or checks it as a number.
    @XmlElement(name = "Qty", required = true)
    protected String qty;

}
