package hr.obradex.xml.idobrazac30;

import java.math.BigDecimal;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the
 * hr.obradex.xml.idobrazac30 package.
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
	 * The QNames all use the ObrazacID v3-0 namespace. They must match the XmlElementDecl
	 * annotations below, or the wrapped elements will not round-trip.
	 */
	private static final QName SPOREZ_IPRIREZ_PREMA_OPCINI_GRADU_SIFRA_QNAME = new QName(
					"http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacID/v3-0", "Sifra");
	private static final QName SPOREZ_IPRIREZ_PREMA_OPCINI_GRADU_UKUPNO_QNAME = new QName(
					"http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacID/v3-0", "Ukupno");
	private static final QName SPOREZ_IPRIREZ_PREMA_OPCINI_GRADU_PRIREZA_QNAME = new QName(
					"http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacID/v3-0", "Prireza");
	private static final QName SPOREZ_IPRIREZ_PREMA_OPCINI_GRADU_POREZA_QNAME = new QName(
					"http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacID/v3-0", "Poreza");

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package: hr.obradex.xml.idobrazac30
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link SZaglavlje }
	 * 
	 */
	public SZaglavlje createSZaglavlje() {
		return new SZaglavlje();
	}

	/**
	 * Create an instance of {@link ObrazacID }
	 * 
	 */
	public ObrazacID createObrazacID() {
		return new ObrazacID();
	}

	/**
	 * Create an instance of {@link Metapodaci }
	 * 
	 */
	public Metapodaci createMetapodaci() {
		return new Metapodaci();
	}

	/**
	 * Create an instance of {@link SNaslov }
	 * 
	 */
	public SNaslov createSNaslov() {
		return new SNaslov();
	}

	/**
	 * Create an instance of {@link SAutor }
	 * 
	 */
	public SAutor createSAutor() {
		return new SAutor();
	}

	/**
	 * Create an instance of {@link SDatumTemeljni }
	 * 
	 */
	public SDatumTemeljni createSDatumTemeljni() {
		return new SDatumTemeljni();
	}

	/**
	 * Create an instance of {@link SFormat }
	 * 
	 */
	public SFormat createSFormat() {
		return new SFormat();
	}

	/**
	 * Create an instance of {@link SJezik }
	 * 
	 */
	public SJezik createSJezik() {
		return new SJezik();
	}

	/**
	 * Create an instance of {@link SIzvorTemeljni }
	 * 
	 */
	public SIzvorTemeljni createSIzvorTemeljni() {
		return new SIzvorTemeljni();
	}

	/**
	 * Create an instance of {@link SIdentifikatorTemeljni }
	 * 
	 */
	public SIdentifikatorTemeljni createSIdentifikatorTemeljni() {
		return new SIdentifikatorTemeljni();
	}

	/**
	 * Create an instance of {@link SUskladjenostTemeljni }
	 * 
	 */
	public SUskladjenostTemeljni createSUskladjenostTemeljni() {
		return new SUskladjenostTemeljni();
	}

	/**
	 * Create an instance of {@link STipTemeljni }
	 * 
	 */
	public STipTemeljni createSTipTemeljni() {
		return new STipTemeljni();
	}

	/**
	 * Create an instance of {@link SAdresant }
	 * 
	 */
	public SAdresant createSAdresant() {
		return new SAdresant();
	}

	/**
	 * Create an instance of {@link STijelo }
	 * 
	 */
	public STijelo createSTijelo() {
		return new STijelo();
	}

	/**
	 * Create an instance of {@link SRazdoblje }
	 * 
	 */
	public SRazdoblje createSRazdoblje() {
		return new SRazdoblje();
	}

	/**
	 * Create an instance of {@link SPoslovniSubjekt }
	 * 
	 */
	public SPoslovniSubjekt createSPoslovniSubjekt() {
		return new SPoslovniSubjekt();
	}

	/**
	 * Create an instance of {@link SAdresaOpcine }
	 * 
	 */
	public SAdresaOpcine createSAdresaOpcine() {
		return new SAdresaOpcine();
	}

	/**
	 * Create an instance of {@link SAdresa }
	 * 
	 */
	public SAdresa createSAdresa() {
		return new SAdresa();
	}

	/**
	 * Create an instance of {@link SIsplaceniPrimiciIObracunPoreza }
	 * 
	 */
	public SIsplaceniPrimiciIObracunPoreza createSIsplaceniPrimiciIObracunPoreza() {
		return new SIsplaceniPrimiciIObracunPoreza();
	}

	/**
	 * Create an instance of {@link SDoprinosiUkupno }
	 * 
	 */
	public SDoprinosiUkupno createSDoprinosiUkupno() {
		return new SDoprinosiUkupno();
	}

	/**
	 * Create an instance of {@link SObracunatiPorez }
	 * 
	 */
	public SObracunatiPorez createSObracunatiPorez() {
		return new SObracunatiPorez();
	}

	/**
	 * Create an instance of {@link SPorezIprirezPremaOpciniGradu }
	 * 
	 */
	public SPorezIprirezPremaOpciniGradu createSPorezIprirezPremaOpciniGradu() {
		return new SPorezIprirezPremaOpciniGradu();
	}

	/**
	 * Create an instance of {@link SUkupno }
	 * 
	 */
	public SUkupno createSUkupno() {
		return new SUkupno();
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
	 * Create an instance of {@link SOdnosTemeljni }
	 * 
	 */
	public SOdnosTemeljni createSOdnosTemeljni() {
		return new SOdnosTemeljni();
	}

	/**
	 * Create an instance of {@link SAdresantTemeljni }
	 * 
	 */
	public SAdresantTemeljni createSAdresantTemeljni() {
		return new SAdresantTemeljni();
	}

	/**
	 * Create an instance of {@link SUskladjenost }
	 * 
	 */
	public SUskladjenost createSUskladjenost() {
		return new SUskladjenost();
	}

	/**
	 * Create an instance of {@link SPredmetTemeljni }
	 * 
	 */
	public SPredmetTemeljni createSPredmetTemeljni() {
		return new SPredmetTemeljni();
	}

	/**
	 * Create an instance of {@link SPredmettemeljni3 }
	 * 
	 */
	public SPredmettemeljni3 createSPredmettemeljni3() {
		return new SPredmettemeljni3();
	}

	/**
	 * Create an instance of {@link SZaglavlje.PodnositeljZahtjeva }
	 * 
	 */
	public SZaglavlje.PodnositeljZahtjeva createSZaglavljePodnositeljZahtjeva() {
		// The nested submitter type has no name in the schema, so it is created through its
		// enclosing class.
		return new SZaglavlje.PodnositeljZahtjeva();
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
	 * 
	 * @param value Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement }{@code <}{@link String }
	 *         {@code >}
	 */
	@XmlElementDecl(namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacID/v3-0", name = "Sifra", scope = SPorezIprirezPremaOpciniGradu.class)
	public JAXBElement<String> createSPorezIprirezPremaOpciniGraduSifra(String value) {
		// The scope limits this Sifra declaration to content inside SPorezIprirezPremaOpciniGradu,
		// so an element with the same name elsewhere is not affected.
		return new JAXBElement<String>(SPOREZ_IPRIREZ_PREMA_OPCINI_GRADU_SIFRA_QNAME,
						String.class, SPorezIprirezPremaOpciniGradu.class, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link BigDecimal }
	 * {@code >}
	 * 
	 * @param value Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement }{@code <}
	 *         {@link BigDecimal }{@code >}
	 */
	@XmlElementDecl(namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacID/v3-0", name = "Ukupno", scope = SPorezIprirezPremaOpciniGradu.class)
	public JAXBElement<BigDecimal> createSPorezIprirezPremaOpciniGraduUkupno(
					BigDecimal value) {
		// Amounts are wrapped as BigDecimal, which keeps their exact decimal scale in the XML.
		return new JAXBElement<BigDecimal>(
						SPOREZ_IPRIREZ_PREMA_OPCINI_GRADU_UKUPNO_QNAME, BigDecimal.class,
						SPorezIprirezPremaOpciniGradu.class, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link BigDecimal }
	 * {@code >}
	 * 
	 * @param value Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement }{@code <}
	 *         {@link BigDecimal }{@code >}
	 */
	@XmlElementDecl(namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacID/v3-0", name = "Prireza", scope = SPorezIprirezPremaOpciniGradu.class)
	public JAXBElement<BigDecimal> createSPorezIprirezPremaOpciniGraduPrireza(
					BigDecimal value) {
		// Same scope rule as Ukupno, for the Prireza amount.
		return new JAXBElement<BigDecimal>(
						SPOREZ_IPRIREZ_PREMA_OPCINI_GRADU_PRIREZA_QNAME, BigDecimal.class,
						SPorezIprirezPremaOpciniGradu.class, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link BigDecimal }
	 * {@code >}
	 * 
	 * @param value Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement }{@code <}
	 *         {@link BigDecimal }{@code >}
	 */
	@XmlElementDecl(namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacID/v3-0", name = "Poreza", scope = SPorezIprirezPremaOpciniGradu.class)
	public JAXBElement<BigDecimal> createSPorezIprirezPremaOpciniGraduPoreza(
					BigDecimal value) {
		// Same scope rule as Ukupno, for the Poreza amount.
		return new JAXBElement<BigDecimal>(
						SPOREZ_IPRIREZ_PREMA_OPCINI_GRADU_POREZA_QNAME, BigDecimal.class,
						SPorezIprirezPremaOpciniGradu.class, value);
	}

}
