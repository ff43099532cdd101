/*
 * JAXB registry for the form's bound classes: it covers the two root elements, the metadata
 * wrappers, the header and body types and the nested STijelo.Isporuke. Each create method returns
 * a new instance on every call, so two calls never give the same object. JAXB reads this class
 * through the @XmlRegistry marker when a context is built for the package; application code can
 * also use it to build a form tree step by step.
 */
package hr.obradex.xml.pdvsobrazac;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {


    /**
     * Public and without arguments, so JAXB can create the registry reflectively.
     */
    public ObjectFactory() {
    }

    public STijelo createSTijelo() {
        return new STijelo();
    }

    /**
     * Creates the root form object; its Metapodaci, Zaglavlje and Tijelo children are built
     * separately and attached with its setters.
     */
    public ObrazacPDVS createObrazacPDVS() {
        return new ObrazacPDVS();
    }

    /**
     * Metapodaci is also a root element, so it can be marshalled on its own or nested inside
     * ObrazacPDVS.
     */
    public Metapodaci createMetapodaci() {
        return new Metapodaci();
    }

    public SNaslovTemeljni createSNaslovTemeljni() {
        return new SNaslovTemeljni();
    }

    public SAutorTemeljni createSAutorTemeljni() {
        return new SAutorTemeljni();
    }

    public SDatumTemeljni createSDatumTemeljni() {
        return new SDatumTemeljni();
    }

    public SFormatTemeljni createSFormatTemeljni() {
        return new SFormatTemeljni();
    }

    public SJezikTemeljni createSJezikTemeljni() {
        return new SJezikTemeljni();
    }

    public SIdentifikatorTemeljni createSIdentifikatorTemeljni() {
        return new SIdentifikatorTemeljni();
    }

    public SUskladjenost createSUskladjenost() {
        return new SUskladjenost();
    }

    public STipTemeljni createSTipTemeljni() {
        return new STipTemeljni();
    }

    public SAdresantTemeljni createSAdresantTemeljni() {
        return new SAdresantTemeljni();
    }

    public SZaglavlje createSZaglavlje() {
        return new SZaglavlje();
    }

    public SPoslovniSubjekt createSPoslovniSubjekt() {
        return new SPoslovniSubjekt();
    }

    public SAdresa createSAdresa() {
        return new SAdresa();
    }

    public SObracunSastavio createSObracunSastavio() {
        return new SObracunSastavio();
    }

    public SRazdoblje createSRazdoblje() {
        return new SRazdoblje();
    }

    public SIsporuka createSIsporuka() {
        return new SIsporuka();
    }

    public SIsporukeUkupno createSIsporukeUkupno() {
        return new SIsporukeUkupno();
    }

    public SPoslovniSubjektProsireno createSPoslovniSubjektProsireno() {
        return new SPoslovniSubjektProsireno();
    }

    public SZastupnik createSZastupnik() {
        return new SZastupnik();
    }

    public SIzvorTemeljni createSIzvorTemeljni() {
        return new SIzvorTemeljni();
    }

    public SOdnosTemeljni createSOdnosTemeljni() {
        return new SOdnosTemeljni();
    }

    public SUskladjenostTemeljni createSUskladjenostTemeljni() {
        return new SUskladjenostTemeljni();
    }

    /**
     * The nested body class is reached through its qualified name STijelo.Isporuke, which gives it
     * a separate factory method.
     */
    public STijelo.Isporuke createSTijeloIsporuke() {
        return new STijelo.Isporuke();
    }

}
