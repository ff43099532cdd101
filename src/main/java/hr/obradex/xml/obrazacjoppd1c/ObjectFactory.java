package hr.obradex.xml.obrazacjoppd1c;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface in the hr.obradex.xml.obrazacjoppd1c package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package: hr.obradex.xml.obrazacjoppd1c
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link SPrimatelji }
     * 
     */
    public SPrimatelji createSPrimatelji() {
        // ObjectFactory is marked with XmlRegistry, so JAXB can be pointed at this package through
        // it. Every class reachable from ObrazacJOPPD should have a create method here, or that
        // class may be left out of the context.
        return new SPrimatelji();
    }

    /**
     * Create an instance of {@link ObrazacJOPPD }
     * 
     */
    public ObrazacJOPPD createObrazacJOPPD() {
        return new ObrazacJOPPD();
    }

    /**
     * Create an instance of {@link Metapodaci }
     * 
     */
    public Metapodaci createMetapodaci() {
        return new Metapodaci();
    }

    /**
     * Create an instance of {@link SNaslovTemeljni }
     * 
     */
    public SNaslovTemeljni createSNaslovTemeljni() {
        return new SNaslovTemeljni();
    }

    /**
     * Create an instance of {@link SAutorTemeljni }
     * 
     */
    public SAutorTemeljni createSAutorTemeljni() {
        return new SAutorTemeljni();
    }

    /**
     * Create an instance of {@link SDatumTemeljni }
     * 
     */
    public SDatumTemeljni createSDatumTemeljni() {
        return new SDatumTemeljni();
    }

    /**
     * Create an instance of {@link SFormatTemeljni }
     * 
     */
    public SFormatTemeljni createSFormatTemeljni() {
        return new SFormatTemeljni();
    }

    /**
     * Create an instance of {@link SJezikTemeljni }
     * 
     */
    public SJezikTemeljni createSJezikTemeljni() {
        return new SJezikTemeljni();
    }

    /**
     * Create an instance of {@link SIdentifikatorTemeljni }
     * 
     */
    public SIdentifikatorTemeljni createSIdentifikatorTemeljni() {
        return new SIdentifikatorTemeljni();
    }

    /**
     * Create an instance of {@link SUskladjenost }
     * 
     */
    public SUskladjenost createSUskladjenost() {
        return new SUskladjenost();
    }

    /**
     * Create an instance of {@link STipTemeljni }
     * 
     */
    public STipTemeljni createSTipTemeljni() {
        return new STipTemeljni();
    }

    /**
     * Create an instance of {@link SAdresantTemeljni }
     * 
     */
    public SAdresantTemeljni createSAdresantTemeljni() {
        return new SAdresantTemeljni();
    }

    /**
     * Create an instance of {@link SStranaA }
     * 
     */
    public SStranaA createSStranaA() {
        return new SStranaA();
    }

    /**
     * Create an instance of {@link SStranaB }
     * 
     */
    public SStranaB createSStranaB() {
        return new SStranaB();
    }

    /**
     * Create an instance of {@link SPodnositeljIzvjesca }
     * 
     */
    public SPodnositeljIzvjesca createSPodnositeljIzvjesca() {
        return new SPodnositeljIzvjesca();
    }

    /**
     * Create an instance of {@link SObveznikPlacanja }
     * 
     */
    public SObveznikPlacanja createSObveznikPlacanja() {
        return new SObveznikPlacanja();
    }

    /**
     * Create an instance of {@link SIzvjesceSastavio }
     * 
     */
    public SIzvjesceSastavio createSIzvjesceSastavio() {
        return new SIzvjesceSastavio();
    }

    /**
     * Create an instance of {@link SPredujamPoreza }
     * 
     */
    public SPredujamPoreza createSPredujamPoreza() {
        return new SPredujamPoreza();
    }

    /**
     * Create an instance of {@link SDoprinosi }
     * 
     */
    public SDoprinosi createSDoprinosi() {
        return new SDoprinosi();
    }

    /**
     * Create an instance of {@link SNaknadaZaposljavanjeInvalida }
     * 
     */
    public SNaknadaZaposljavanjeInvalida createSNaknadaZaposljavanjeInvalida() {
        return new SNaknadaZaposljavanjeInvalida();
    }

    /**
     * Create an instance of {@link SGeneracijskaSolidarnost }
     * 
     */
    public SGeneracijskaSolidarnost createSGeneracijskaSolidarnost() {
        return new SGeneracijskaSolidarnost();
    }

    /**
     * Create an instance of {@link SKapitaliziranaStednja }
     * 
     */
    public SKapitaliziranaStednja createSKapitaliziranaStednja() {
        return new SKapitaliziranaStednja();
    }

    /**
     * Create an instance of {@link SZdravstvenoOsiguranje }
     * 
     */
    public SZdravstvenoOsiguranje createSZdravstvenoOsiguranje() {
        return new SZdravstvenoOsiguranje();
    }

    /**
     * Create an instance of {@link SZaposljavanje }
     * 
     */
    public SZaposljavanje createSZaposljavanje() {
        return new SZaposljavanje();
    }

    /**
     * Create an instance of {@link SAdresa }
     * 
     */
    public SAdresa createSAdresa() {
        return new SAdresa();
    }

    /**
     * Create an instance of {@link SIzvorTemeljni }
     * 
     */
    public SIzvorTemeljni createSIzvorTemeljni() {
        return new SIzvorTemeljni();
    }

    /**
     * Create an instance of {@link SOdnosTemeljni }
     * 
     */
    public SOdnosTemeljni createSOdnosTemeljni() {
        return new SOdnosTemeljni();
    }

    /**
     * Create an instance of {@link SUskladjenostTemeljni }
     * 
     */
    public SUskladjenostTemeljni createSUskladjenostTemeljni() {
        // This is a separate type from SUskladjenost, which Metapodaci uses.
        return new SUskladjenostTemeljni();
    }

    /**
     * Create an instance of {@link SPrimatelji.P }
     * 
     */
    public SPrimatelji.P createSPrimateljiP() {
        // P is a nested class of SPrimatelji. Its factory name joins the outer and inner names.
        return new SPrimatelji.P();
    }

}
