package hr.obradex.xml.id1obrazac;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * in the hr.obradex.xml.id1obrazac package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {


    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: hr.obradex.xml.id1obrazac
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Id1 }
     * 
     */
    public Id1 createId1() {
        // Every factory method returns a new, empty instance. Primitive int fields start at 0 and
        // lists stay null until accessed.
        return new Id1();
    }

    /**
     * Create an instance of {@link IsplatiteljTip }
     * 
     */
    public IsplatiteljTip createIsplatiteljTip() {
        return new IsplatiteljTip();
    }

    /**
     * Create an instance of {@link ObvezniciTip }
     * 
     */
    public ObvezniciTip createObvezniciTip() {
        return new ObvezniciTip();
    }

    /**
     * Create an instance of {@link UkupnoTip }
     * 
     */
    public UkupnoTip createUkupnoTip() {
        return new UkupnoTip();
    }

    /**
     * Create an instance of {@link KontaktOsobaTip }
     * 
     */
    public KontaktOsobaTip createKontaktOsobaTip() {
        return new KontaktOsobaTip();
    }

    /**
     * Create an instance of {@link TelefoniTip }
     * 
     */
    public TelefoniTip createTelefoniTip() {
        return new TelefoniTip();
    }

    /**
     * Create an instance of {@link ObveznikTip }
     * 
     */
    public ObveznikTip createObveznikTip() {
        return new ObveznikTip();
    }

    /**
     * Create an instance of {@link PorezPrirezTip }
     * 
     */
    public PorezPrirezTip createPorezPrirezTip() {
        return new PorezPrirezTip();
    }

    /**
     * Create an instance of {@link RacuniTip }
     * 
     */
    public RacuniTip createRacuniTip() {
        return new RacuniTip();
    }

    /**
     * Create an instance of {@link RacunTip }
     * 
     */
    public RacunTip createRacunTip() {
        return new RacunTip();
    }

}
