/*
 * JAXB binding for the AdresniPodatakType XML type in the f73 namespace: field access maps adresa
 * and ostaliTipoviPP to the Adresa and OstaliTipoviPP elements, written in that order.
 */
package hr.obradex.xml.racun;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdresniPodatakType", namespace = "http://www.apis-it.hr/fin/2012/types/f73", propOrder = {
    "adresa",
    "ostaliTipoviPP"
})
public class AdresniPodatakType {

    // Neither element is required, so either field may be null after unmarshalling, and a null
    // field is left out when marshalling.
    @XmlElement(name = "Adresa")
    protected AdresaType adresa;
    @XmlElement(name = "OstaliTipoviPP")
    protected String ostaliTipoviPP;

    public AdresaType getAdresa() {
        return adresa;
    }

    public void setAdresa(AdresaType value) {
        this.adresa = value;
    }

    public String getOstaliTipoviPP() {
        return ostaliTipoviPP;
    }

    public void setOstaliTipoviPP(String value) {
        this.ostaliTipoviPP = value;
    }

}
