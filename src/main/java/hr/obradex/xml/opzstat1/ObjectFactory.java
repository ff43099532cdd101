package hr.obradex.xml.opzstat1;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the hr.obradex.xml.opzstat1 package.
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
     * schema derived classes for package: hr.obradex.xml.opzstat1
     *
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link ObrazacOPZ }
     *
     */
    public ObrazacOPZ createObrazacOPZ() {
        // ObrazacOPZ is the root element of the form and holds the Metapodaci, Zaglavlje and
        // Tijelo parts.
        return new ObrazacOPZ();
    }

    /**
     * Create an instance of {@link Metapodaci }
     *
     */
    public Metapodaci createMetapodaci() {
        // Metapodaci is also a root element, in the metadata namespace, so it can be marshalled on
        // its own.
        return new Metapodaci();
    }

    /**
     * Create an instance of {@link SNaslovTemeljni }
     *
     */
    public SNaslovTemeljni createSNaslovTemeljni() {
        // The Temeljni wrappers built below start with a null dc. Their getters then return a
        // fixed default URI until one is set.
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
     * Create an instance of {@link SZaglavlje }
     *
     */
    public SZaglavlje createSZaglavlje() {
        // The types from here on belong to the form namespace and not the metadata namespace.
        return new SZaglavlje();
    }

    /**
     * Create an instance of {@link STijelo }
     *
     */
    public STijelo createSTijelo() {
        return new STijelo();
    }

    /**
     * Create an instance of {@link SPorezniObveznik }
     *
     */
    public SPorezniObveznik createSPorezniObveznik() {
        return new SPorezniObveznik();
    }

    /**
     * Create an instance of {@link SIzvjesceSastavio }
     *
     */
    public SIzvjesceSastavio createSIzvjesceSastavio() {
        return new SIzvjesceSastavio();
    }

    /**
     * Create an instance of {@link SRazdoblje }
     *
     */
    public SRazdoblje createSRazdoblje() {
        return new SRazdoblje();
    }

    /**
     * Create an instance of {@link SAdresa }
     *
     */
    public SAdresa createSAdresa() {
        return new SAdresa();
    }

    /**
     * Create an instance of {@link SKupci }
     *
     */
    public SKupci createSKupci() {
        // A new SKupci has no buyers. Its list is created lazily on the first getKupacs call.
        return new SKupci();
    }

    /**
     * Create an instance of {@link SKupac }
     *
     */
    public SKupac createSKupac() {
        // A new SKupac has k2 set to 0 because the field is a primitive int. Every other field
        // starts as null.
        return new SKupac();
    }

    /**
     * Create an instance of {@link SRacuni }
     *
     */
    public SRacuni createSRacuni() {
        return new SRacuni();
    }

    /**
     * Create an instance of {@link SRacun }
     *
     */
    public SRacun createSRacun() {
        return new SRacun();
    }

    /**
     * Create an instance of {@link SPoslovniSubjekt }
     *
     */
    public SPoslovniSubjekt createSPoslovniSubjekt() {
        return new SPoslovniSubjekt();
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
        // SUskladjenostTemeljni is registered here but no field shown refers to it.
        return new SUskladjenostTemeljni();
    }

}
