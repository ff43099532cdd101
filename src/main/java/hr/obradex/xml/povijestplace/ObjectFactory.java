package hr.obradex.xml.povijestplace;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the
 * hr.obradex.xml.povijestplace package.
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
     * schema derived classes for package: hr.obradex.xml.povijestplace
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Odrzavanje }
     * 
     */
    public Odrzavanje createOdrzavanje() {
        // Odrzavanje is the only class here with @XmlRootElement, so it is the object to pass to a
        // Marshaller; the other types need wrapping in a JAXBElement to be marshalled on their
        // own.
        return new Odrzavanje();
    }

    /**
     * Create an instance of {@link DokumentType }
     * 
     */
    public DokumentType createDokumentType() {
        return new DokumentType();
    }

    /**
     * Create an instance of {@link Odrzavanje.BrisanjePovijPlace }
     * 
     */
    public Odrzavanje.BrisanjePovijPlace createOdrzavanjeBrisanjePovijPlace() {
        // Nested static classes get factory methods named by joining the enclosing class names,
        // e.g. Odrzavanje + BrisanjePovijPlace.
        return new Odrzavanje.BrisanjePovijPlace();
    }

    /**
     * Create an instance of
     * {@link Odrzavanje.BrisanjePovijPlace.Zaposlenik }
     * 
     */
    public Odrzavanje.BrisanjePovijPlace.Zaposlenik createOdrzavanjeBrisanjePovijPlaceZaposlenik() {
        // Delete-side employee entry; different from ZaposlenikType, which is used for insertion
        // and carries full pay data.
        return new Odrzavanje.BrisanjePovijPlace.Zaposlenik();
    }

    /**
     * Create an instance of {@link InstitucijaType }
     * 
     */
    public InstitucijaType createInstitucijaType() {
        return new InstitucijaType();
    }

    /**
     * Create an instance of {@link Odrzavanje.UnosPovijPlace }
     * 
     */
    public Odrzavanje.UnosPovijPlace createOdrzavanjeUnosPovijPlace() {
        return new Odrzavanje.UnosPovijPlace();
    }

    /**
     * Create an instance of {@link ZaposlenikType }
     * 
     */
    public ZaposlenikType createZaposlenikType() {
        return new ZaposlenikType();
    }

    /**
     * Create an instance of {@link PovijestPlaceType }
     * 
     */
    public PovijestPlaceType createPovijestPlaceType() {
        return new PovijestPlaceType();
    }

    /**
     * Create an instance of {@link DokumentType.NoviDokument }
     * 
     */
    public DokumentType.NoviDokument createDokumentTypeNoviDokument() {
        // Nested anonymous type of DokumentType, hence the joined name.
        return new DokumentType.NoviDokument();
    }

    /**
     * Create an instance of
     * {@link Odrzavanje.BrisanjePovijPlace.Zaposlenik.PovijestPlace }
     * 
     */
    public Odrzavanje.BrisanjePovijPlace.Zaposlenik.PovijestPlace createOdrzavanjeBrisanjePovijPlaceZaposlenikPovijestPlace() {
        // Delete-side pay-history key (employer OIB, optional number, period), not the full
        // PovijestPlaceType.
        return new Odrzavanje.BrisanjePovijPlace.Zaposlenik.PovijestPlace();
    }

}
