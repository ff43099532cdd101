/*
 * Page number text plus a last-page flag, both bound by JAXB through the fields.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Pagination complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Pagination", propOrder = {
        "pgNb",
        "lastPgInd"
})
public class Pagination {

    @XmlElement(name = "PgNb", required = true)
    protected String pgNb;
    // Primitive boolean: it is false when LastPgInd is absent, and it is always written when
    // marshalling.
    @XmlElement(name = "LastPgInd", required = true)
    protected boolean lastPgInd;

}
