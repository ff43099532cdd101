package hr.obradex.xml.ipobrazac;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * generated in the hr.obradex.xml.ipobrazac package.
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
	 * Creates a new ObjectFactory that can be used to create new instances of schema derived classes for package: hr.obradex.xml.ipobrazac
	 *
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link UmirovljenikTip }
	 *
	 */
	public UmirovljenikTip createUmirovljenikTip() {
		return new UmirovljenikTip();
	}

	/**
	 * Create an instance of {@link Ip }
	 *
	 */
	public Ip createIp() {
		return new Ip();
	}

	/**
	 * Create an instance of {@link PoslodavacTip }
	 *
	 */
	public PoslodavacTip createPoslodavacTip() {
		return new PoslodavacTip();
	}

	/**
	 * Create an instance of {@link IpObrasciTip }
	 *
	 */
	public IpObrasciTip createIpObrasciTip() {
		return new IpObrasciTip();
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
	 * Create an instance of {@link IpObrazacTip }
	 *
	 */
	public IpObrazacTip createIpObrazacTip() {
		return new IpObrazacTip();
	}

	/**
	 * Create an instance of {@link ObveznikTip }
	 *
	 */
	public ObveznikTip createObveznikTip() {
		return new ObveznikTip();
	}

	/**
	 * Create an instance of {@link RadnikTip }
	 *
	 */
	public RadnikTip createRadnikTip() {
		return new RadnikTip();
	}

	/**
	 * Create an instance of {@link MjeseciTip }
	 *
	 */
	public MjeseciTip createMjeseciTip() {
		return new MjeseciTip();
	}

	/**
	 * Create an instance of {@link MjesecniIznosiTip }
	 *
	 */
	public MjesecniIznosiTip createMjesecniIznosiTip() {
		return new MjesecniIznosiTip();
	}

	/**
	 * Create an instance of {@link IznosiTip }
	 *
	 */
	public IznosiTip createIznosiTip() {
		return new IznosiTip();
	}

	/**
	 * Create an instance of {@link UmirovljenikTip.OsobniBrojevi }
	 *
	 */
	public UmirovljenikTip.OsobniBrojevi createUmirovljenikTipOsobniBrojevi() {
		// The nested type needs its own factory method because it is a static inner class of
		// UmirovljenikTip.
		return new UmirovljenikTip.OsobniBrojevi();
	}

}
