/*
 * Builds the bound classes of the PDV v7-0 package for JAXB and for callers. Each create method
 * returns a new, empty instance, and no state is shared between calls. Callers start from the
 * root, build each child with its own method, and attach it through the parent's setter before
 * marshalling. Required fields stay null until set.
 */
package hr.obradex.xml.pdvobrazac70;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {


    /**
     * JAXB needs a public no-argument constructor to create the factory.
     */
    public ObjectFactory() {
    }

    /**
     * ObrazacPDV is the root element; its Metapodaci, SZaglavlje and STijelo come from the methods
     * below.
     */
    public ObrazacPDV createObrazacPDV() {
        return new ObrazacPDV();
    }
    /**
     * Metapodaci has nine required children, each built by one of the next nine methods.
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
    public STijelo createSTijelo() {
        return new STijelo();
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
    public SPoslovniSubjektProsireno createSPoslovniSubjektProsireno() {
        return new SPoslovniSubjektProsireno();
    }
    public SZastupnik createSZastupnik() {
        return new SZastupnik();
    }

    public SUskladjenostTemeljni createSUskladjenostTemeljni() {
        return new SUskladjenostTemeljni();
    }

}
