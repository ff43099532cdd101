package hr.obradex.xml.obrazacppo;

import hr.obradex.xml.obrazaczp.Metapodaci;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * The root of the PPO form (prijava prijenosa porezne obveze): metadata, header and body. The
 * metadata element is the common e-Porezna one (namespace Metapodaci/v2-0), the same type the ZP
 * form uses.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sObrazacPPO", propOrder = { "metapodaci", "zaglavlje", "tijelo" })
@XmlRootElement(name = "ObrazacPPO")
public class ObrazacPPO {

	// Metapodaci carries the Metapodaci/v2-0 namespace on its annotation. Zaglavlje and Tijelo
	// name none on theirs.
	@XmlElement(name = "Metapodaci", namespace = "http://e-porezna.porezna-uprava.hr/sheme/Metapodaci/v2-0", required = true)
	protected Metapodaci metapodaci;
	@XmlElement(name = "Zaglavlje", required = true)
	protected SZaglavlje zaglavlje;
	@XmlElement(name = "Tijelo", required = true)
	protected STijelo tijelo;
	// The schema version is a required attribute of the root with no default here, so
	// setVerzijaSheme must be called before marshalling.
	@XmlAttribute(name = "verzijaSheme", required = true)
	@XmlSchemaType(name = "anySimpleType")
	protected String verzijaSheme;

	public void setMetapodaci(Metapodaci value) {
		this.metapodaci = value;
	}

	public void setZaglavlje(SZaglavlje value) {
		this.zaglavlje = value;
	}

	public void setTijelo(STijelo value) {
		this.tijelo = value;
	}

	public void setVerzijaSheme(String value) {
		this.verzijaSheme = value;
	}
}
