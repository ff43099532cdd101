package hr.obradex.xml.racun;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ZaglavljeType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZaglavljeType", namespace = "http://www.apis-it.hr/fin/2012/types/f73", propOrder = {
        "idPoruke",
        "datumVrijeme"
})
public class ZaglavljeType {

    // IdPoruke and DatumVrijeme are plain strings. Any identifier or timestamp format is up to the
    // caller, because the setters store the value unchanged.
    @XmlElement(name = "IdPoruke", required = true)
    protected String idPoruke;
    // Required, yet a null here is not rejected.
    @XmlElement(name = "DatumVrijeme", required = true)
    protected String datumVrijeme;

    /**
     * Sets the value of the idPoruke property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setIdPoruke(String value) {
        this.idPoruke = value;
    }

    /**
     * Sets the value of the datumVrijeme property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setDatumVrijeme(String value) {
        this.datumVrijeme = value;
    }

}
