/*
 * JAXB finds the message classes through this registry and calls its methods to build empty beans,
 * which callers then fill. The class factories are one-line constructors. The three annotated
 * methods instead wrap a value in a JAXBElement with a fixed global element name. That is how a
 * SignatureType or a bare String gets marshalled as a top-level element when its class has no
 * XmlRootElement.
 */
package hr.obradex.xml.racun;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Registry of the fiscalisation message types; JAXBContext.newInstance("hr.obradex.xml.racun")
 * finds the classes through it. Every method returns a new, empty object.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Each QName must match the namespace and name in its method's XmlElementDecl. Signature is in
     * the xmldsig namespace, and the two echo elements are in the f73 namespace.
     */
    private final static QName _Signature_QNAME = new QName("http://www.w3.org/2000/09/xmldsig#", "Signature");
    private final static QName _EchoRequest_QNAME = new QName("http://www.apis-it.hr/fin/2012/types/f73", "EchoRequest");
    private final static QName _EchoResponse_QNAME = new QName("http://www.apis-it.hr/fin/2012/types/f73", "EchoResponse");

    /**
     * JAXB creates the registry through reflection, so this public no-argument constructor must
     * stay.
     */
    public ObjectFactory() {
    }

    public RacunZahtjev createRacunZahtjev() {
        return new RacunZahtjev();
    }

    public RacunOdgovor createRacunOdgovor() {
        return new RacunOdgovor();
    }

    public PoslovniProstorZahtjev createPoslovniProstorZahtjev() {
        return new PoslovniProstorZahtjev();
    }

    public PoslovniProstorOdgovor createPoslovniProstorOdgovor() {
        return new PoslovniProstorOdgovor();
    }

    public ZaglavljeType createZaglavljeType() {
        return new ZaglavljeType();
    }

    public ZaglavljeOdgovorType createZaglavljeOdgovorType() {
        return new ZaglavljeOdgovorType();
    }

    public RacunType createRacunType() {
        return new RacunType();
    }

    public BrojRacunaType createBrojRacunaType() {
        return new BrojRacunaType();
    }

    public PdvType createPdvType() {
        return new PdvType();
    }

    public PorezNaPotrosnjuType createPorezNaPotrosnjuType() {
        return new PorezNaPotrosnjuType();
    }

    public OstaliPoreziType createOstaliPoreziType() {
        return new OstaliPoreziType();
    }

    public PorezType createPorezType() {
        return new PorezType();
    }

    public PorezOstaloType createPorezOstaloType() {
        return new PorezOstaloType();
    }

    public NaknadeType createNaknadeType() {
        return new NaknadeType();
    }

    public NaknadaType createNaknadaType() {
        return new NaknadaType();
    }

    public PoslovniProstorType createPoslovniProstorType() {
        return new PoslovniProstorType();
    }

    public AdresniPodatakType createAdresniPodatakType() {
        return new AdresniPodatakType();
    }

    public AdresaType createAdresaType() {
        return new AdresaType();
    }

    public GreskeType createGreskeType() {
        return new GreskeType();
    }

    public GreskaType createGreskaType() {
        return new GreskaType();
    }

    public SignatureType createSignatureType() {
        return new SignatureType();
    }

    /**
     * The JAXBElement takes SignatureType as its declared type and a null scope, which marks
     * Signature as a global element rather than one local to another type.
     */
    @XmlElementDecl(namespace = "http://www.w3.org/2000/09/xmldsig#", name = "Signature")
    public JAXBElement<SignatureType> createSignature(SignatureType value) {
        return new JAXBElement<SignatureType>(_Signature_QNAME, SignatureType.class, null, value);
    }

    /**
     * EchoRequest and EchoResponse have no class of their own. The text is a plain String, and the
     * JAXBElement is what gives it an element name when marshalled.
     */
    @XmlElementDecl(namespace = "http://www.apis-it.hr/fin/2012/types/f73", name = "EchoRequest")
    public JAXBElement<String> createEchoRequest(String value) {
        return new JAXBElement<String>(_EchoRequest_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.apis-it.hr/fin/2012/types/f73", name = "EchoResponse")
    public JAXBElement<String> createEchoResponse(String value) {
        return new JAXBElement<String>(_EchoResponse_QNAME, String.class, null, value);
    }

}
