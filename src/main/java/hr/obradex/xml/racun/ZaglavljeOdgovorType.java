/*
 * Response header holding a message id and a date-time, both as plain strings in the f73
 * namespace. JAXB fills the fields directly when a response is read.
 */
package hr.obradex.xml.racun;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ZaglavljeOdgovorType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZaglavljeOdgovorType", namespace = "http://www.apis-it.hr/fin/2012/types/f73", propOrder = {
        "idPoruke",
        "datumVrijeme"
})
public class ZaglavljeOdgovorType {

    // Without a Schema set on the unmarshaller, a missing element leaves this null.
    @XmlElement(name = "IdPoruke", required = true)
    protected String idPoruke;
    @XmlElement(name = "DatumVrijeme", required = true)
    protected String datumVrijeme;

}
