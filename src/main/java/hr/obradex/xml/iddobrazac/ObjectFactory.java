package hr.obradex.xml.iddobrazac;

import java.math.BigDecimal;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the hr.obradex.xml.iddobrazac package.
 * 
 * <p>An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content.
 * The Java representation of XML content can consist of schema derived interfaces and classes representing the binding of schema type definitions, element declarations and model groups.
 * Factory methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _Iznos3_QNAME = new QName("http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", "Iznos3");
    private final static QName _Iznos4_QNAME = new QName("http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", "Iznos4");
    private final static QName _Iznos5_QNAME = new QName("http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", "Iznos5");
    private final static QName _Iznos6_QNAME = new QName("http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", "Iznos6");
    private final static QName _Iznos7_QNAME = new QName("http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", "Iznos7");
    private final static QName _Iznos8_QNAME = new QName("http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", "Iznos8");
    private final static QName _Iznos9_QNAME = new QName("http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", "Iznos9");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: hr.obradex.xml.iddobrazac
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link STijelo }
     * 
     */
    public STijelo createSTijelo() {
        // Plain factory methods; JAXB may create instances through them when the context is built
        // from this package.
        return new STijelo();
    }

    /**
     * Create an instance of {@link SZaglavlje }
     * 
     */
    public SZaglavlje createSZaglavlje() {
        return new SZaglavlje();
    }

    /**
     * Create an instance of {@link ObrazacIDD }
     * 
     */
    public ObrazacIDD createObrazacIDD() {
        // ObrazacIDD is the document root; a complete form also needs Metapodaci, SZaglavlje and
        // STijelo created and set.
        return new ObrazacIDD();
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
     * Create an instance of {@link SPoslovniSubjekt }
     * 
     */
    public SPoslovniSubjekt createSPoslovniSubjekt() {
        return new SPoslovniSubjekt();
    }

    /**
     * Create an instance of {@link SAdresa }
     * 
     */
    public SAdresa createSAdresa() {
        return new SAdresa();
    }

    /**
     * Create an instance of {@link SRazdoblje }
     * 
     */
    public SRazdoblje createSRazdoblje() {
        return new SRazdoblje();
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
        return new SUskladjenostTemeljni();
    }

    /**
     * Create an instance of {@link STijelo.Podatak010 }
     * 
     */
    public STijelo.Podatak010 createSTijeloPodatak010() {
        // Nested Podatak classes are static inner classes of STijelo, so they are built without an
        // STijelo instance.
        return new STijelo.Podatak010();
    }

    /**
     * Create an instance of {@link STijelo.Podatak020 }
     * 
     */
    public STijelo.Podatak020 createSTijeloPodatak020() {
        return new STijelo.Podatak020();
    }

    /**
     * Create an instance of {@link STijelo.Podatak030 }
     * 
     */
    public STijelo.Podatak030 createSTijeloPodatak030() {
        return new STijelo.Podatak030();
    }

    /**
     * Create an instance of {@link STijelo.Podatak040 }
     * 
     */
    public STijelo.Podatak040 createSTijeloPodatak040() {
        return new STijelo.Podatak040();
    }

    /**
     * Create an instance of {@link STijelo.Podatak051 }
     * 
     */
    public STijelo.Podatak051 createSTijeloPodatak051() {
        return new STijelo.Podatak051();
    }

    /**
     * Create an instance of {@link STijelo.Podatak052 }
     * 
     */
    public STijelo.Podatak052 createSTijeloPodatak052() {
        return new STijelo.Podatak052();
    }

    /**
     * Create an instance of {@link STijelo.Podatak053 }
     * 
     */
    public STijelo.Podatak053 createSTijeloPodatak053() {
        return new STijelo.Podatak053();
    }

    /**
     * Create an instance of {@link STijelo.Podatak054 }
     * 
     */
    public STijelo.Podatak054 createSTijeloPodatak054() {
        return new STijelo.Podatak054();
    }

    /**
     * Create an instance of {@link STijelo.Podatak055 }
     * 
     */
    public STijelo.Podatak055 createSTijeloPodatak055() {
        return new STijelo.Podatak055();
    }

    /**
     * Create an instance of {@link STijelo.Podatak056 }
     * 
     */
    public STijelo.Podatak056 createSTijeloPodatak056() {
        return new STijelo.Podatak056();
    }

    /**
     * Create an instance of {@link STijelo.Podatak060 }
     * 
     */
    public STijelo.Podatak060 createSTijeloPodatak060() {
        return new STijelo.Podatak060();
    }

    /**
     * Create an instance of {@link STijelo.Podatak070 }
     * 
     */
    public STijelo.Podatak070 createSTijeloPodatak070() {
        return new STijelo.Podatak070();
    }

    /**
     * Create an instance of {@link STijelo.Podatak080 }
     * 
     */
    public STijelo.Podatak080 createSTijeloPodatak080() {
        return new STijelo.Podatak080();
    }

    /**
     * Create an instance of {@link STijelo.Podatak090 }
     * 
     */
    public STijelo.Podatak090 createSTijeloPodatak090() {
        return new STijelo.Podatak090();
    }

    /**
     * Create an instance of {@link STijelo.Podatak100 }
     * 
     */
    public STijelo.Podatak100 createSTijeloPodatak100() {
        return new STijelo.Podatak100();
    }

    /**
     * Create an instance of {@link SZaglavlje.PodnositeljZahtjeva }
     * 
     */
    public SZaglavlje.PodnositeljZahtjeva createSZaglavljePodnositeljZahtjeva() {
        // PodnositeljZahtjeva is nested in SZaglavlje and is made here without an enclosing
        // instance.
        return new SZaglavlje.PodnositeljZahtjeva();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigDecimal }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", name = "Iznos3")
    public JAXBElement<BigDecimal> createIznos3(BigDecimal value) {
        // The scope argument is null, so the declaration is global rather than tied to one
        // enclosing type.
        return new JAXBElement<BigDecimal>(_Iznos3_QNAME, BigDecimal.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigDecimal }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", name = "Iznos4")
    public JAXBElement<BigDecimal> createIznos4(BigDecimal value) {
        return new JAXBElement<BigDecimal>(_Iznos4_QNAME, BigDecimal.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigDecimal }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", name = "Iznos5")
    public JAXBElement<BigDecimal> createIznos5(BigDecimal value) {
        return new JAXBElement<BigDecimal>(_Iznos5_QNAME, BigDecimal.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigDecimal }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", name = "Iznos6")
    public JAXBElement<BigDecimal> createIznos6(BigDecimal value) {
        return new JAXBElement<BigDecimal>(_Iznos6_QNAME, BigDecimal.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigDecimal }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", name = "Iznos7")
    public JAXBElement<BigDecimal> createIznos7(BigDecimal value) {
        return new JAXBElement<BigDecimal>(_Iznos7_QNAME, BigDecimal.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigDecimal }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", name = "Iznos8")
    public JAXBElement<BigDecimal> createIznos8(BigDecimal value) {
        return new JAXBElement<BigDecimal>(_Iznos8_QNAME, BigDecimal.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigDecimal }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0", name = "Iznos9")
    public JAXBElement<BigDecimal> createIznos9(BigDecimal value) {
        // Iznos3 to Iznos9 follow one pattern; a new amount element needs both a QName constant
        // and a matching @XmlElementDecl.
        return new JAXBElement<BigDecimal>(_Iznos9_QNAME, BigDecimal.class, null, value);
    }

}
