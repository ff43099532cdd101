/*
 * Fiscalizes one retail receipt and records the result on it. do_fiskalizacija_prep reads the
 * header and stops early when a JIR is already stored or the payment mark is T. Otherwise it
 * builds the receipt from its items with stavke, fills the header fields, and computes the ZKI
 * with zastitni_kod, storing it through upisi before anything is sent. The request becomes a DOM
 * in dokument, is signed by potpisi with the key and certificate from certifikat, and is sent by
 * posalji; a returned JIR is stored next to the ZKI. The outcome stays in the static poruka, zki
 * and jir, which each call resets first.
 */
package hr.obradex.fi;

import hr.obradex.util.Fun;
import hr.obradex.util.Fun_pos;
import hr.obradex.util.IniXml;
import hr.obradex.util.UUID;
import hr.obradex.xml.racun.BrojRacunaType;
import hr.obradex.xml.racun.GreskaType;
import hr.obradex.xml.racun.NacinPlacanjaType;
import hr.obradex.xml.racun.NaknadaType;
import hr.obradex.xml.racun.NaknadeType;
import hr.obradex.xml.racun.ObjectFactory;
import hr.obradex.xml.racun.OznakaSlijednostiType;
import hr.obradex.xml.racun.PdvType;
import hr.obradex.xml.racun.PorezType;
import hr.obradex.xml.racun.RacunOdgovor;
import hr.obradex.xml.racun.RacunType;
import hr.obradex.xml.racun.RacunZahtjev;
import hr.obradex.xml.racun.ZaglavljeType;

import java.io.FileInputStream;
import java.math.BigDecimal;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.crypto.dsig.CanonicalizationMethod;
import javax.xml.crypto.dsig.DigestMethod;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.SignedInfo;
import javax.xml.crypto.dsig.Transform;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMSignContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfoFactory;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.crypto.dsig.spec.TransformParameterSpec;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Source;
import javax.xml.transform.dom.DOMSource;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.Dispatch;
import javax.xml.ws.Service;
import javax.xml.ws.soap.SOAPBinding;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Fiskalizacija maloprodajnog racuna: iz glave (tizdgla_mp) i stavaka (tizdsta_mp) racuna slaze
 * zahtjev RacunZahtjev (porezi po stopama, povratna naknada, nacin placanja iz tvrplac.oznfis,
 * oznake prostora i naplatnog uredaja iz prekidaca FIS), racuna zastitni kod izdavatelja (ZKI),
 * potpisuje zahtjev certifikatom iz prekidaca FIS (FISCERTIFIKAT, FISPASSWORD) i salje ga servisu
 * fiskalizacije na adresi iz postavke fisUrl (Blue.properties). ZKI i dobiveni JIR upisuje u glavu
 * racuna; bez odgovora ostaje ZKI s praznim JIR-om, pa se racun moze poslati ponovo (naknadno).
 */
public class FisTrg001 {
	/**
	 * Qualified names that posalji uses to create the service and its port; AKCIJA followed by the
	 * operation name forms the SOAPAction header.
	 */
	static final QName SERVIS = new QName("http://www.apis-it.hr/fin/2012/services/FiskalizacijaService", "FiskalizacijaService");
	static final QName PORT = new QName("http://www.apis-it.hr/fin/2012/services/FiskalizacijaService", "FiskalizacijaPortType");
	static final String AKCIJA = "http://e-porezna.porezna-uprava.hr/fiskalizacija/2012/services/FiskalizacijaService/";

	/** Ishod zadnje fiskalizacije (za poruku operateru). */
	public static String poruka = "";
	/** ZKI i JIR zadnjeg fiskaliziranog racuna. */
	public static String zki = "";
	/**
	 * Empty after a failed send. After an early return for an already fiscalized receipt, it holds
	 * the stored value.
	 */
	public static String jir = "";

	/**
	 * Fiskalizira maloprodajni racun brojizd trgovine (i skladista) trgovina. p_vrsta 0 je racun iz
	 * tizdgla_mp; p_naknadno oznacava naknadnu dostavu racuna izdanog bez odgovora servisa.
	 * Vraca true kad je racun fiskaliziran ili ga ne treba fiskalizirati.
	 */
	public static boolean do_fiskalizacija_prep(int poduzece, int godina, String operater, int trgovina, int brojizd,
			int p_vrsta, boolean p_naknadno) {
		// Cleared first, so a failing call never leaves values from an earlier receipt in the
		// shared fields.
		poruka = "";
		zki = "";
		jir = "";
		Connection con = IniXml.getConnection();
		try {
			// The left join keeps receipts without a payment row; an empty oznfis later becomes G.
			PreparedStatement st = con.prepareStatement("select t1.datizd, t1.sat, t1.paragon, t1.zki, t1.jir, t1.oper,"
					+ " t2.oznfis from tizdgla_mp t1 left join tvrplac t2 on t2.poduzece = t1.poduzece and t2.sifplac = t1.obracpp"
					+ " where t1.poduzece = ? and t1.godizd = ? and t1.brojizd = ? and t1.sifskla = ?");
			st.setInt(1, poduzece);
			st.setInt(2, godina);
			st.setInt(3, brojizd);
			st.setInt(4, trgovina);
			ResultSet rs = st.executeQuery();
			if (!rs.next()) {
				rs.close();
				st.close();
				poruka = "Ne postoji racun " + brojizd;
				return false;
			}
			String stari_jir = Fun.myGetString(rs, "jir").trim();
			String oznfis = Fun.myGetString(rs, "oznfis").trim();
			String paragon = Fun.myGetString(rs, "paragon").trim();
			String stari_zki = Fun.myGetString(rs, "zki").trim();
			Date vrijeme = vrijeme_izdavanja(rs.getDate("datizd"), rs.getInt("sat"));
			rs.close();
			st.close();
			// Any stored JIR ends the call as a success: the value NO_FIS marks a receipt excluded
			// from fiscalization, and any other value marks an earlier success.
			if (stari_jir.length() > 0) {
				poruka = stari_jir.equals("NO_FIS") ? "Racun se ne fiskalizira" : "Racun je vec fiskaliziran";
				jir = stari_jir;
				zki = stari_zki;
				return true;
			}
			// Mark T returns true without computing a ZKI or writing anything.
			if (oznfis.equals("T")) {
				poruka = "Transakcijski racun se ne fiskalizira";
				return true;
			}
			String pod = String.valueOf(poduzece);
			String prostor = Fun.GetCheck(con, pod, "FIS", "FISPROSTOR");
			String uredaj = Fun.GetCheck(con, pod, "FIS", "FISBROJBLAGAJNE");
			String oib = oib_trgovine(con, poduzece, trgovina);
			String oib_oper = Fun_pos.citaj_oib_konobara(poduzece, operater).trim();
			KeyStore ks = certifikat(con, pod);
			String lozinka = Fun.GetCheckPassword(con, pod, "FIS", "FISPASSWORD");
			// The first alias of the store is used, and its key is opened with the same password
			// as the store.
			String alias = ks.aliases().nextElement();
			PrivateKey kljuc = (PrivateKey) ks.getKey(alias, lozinka.toCharArray());

			RacunType racun = stavke(con, poduzece, godina, brojizd, trgovina, pod);
			racun.setOib(oib);
			racun.setUSustPdv(true);
			// The request joins date and time with T, while the ZKI input below joins them with a
			// space; both come from the same vrijeme.
			racun.setDatVrijeme(new SimpleDateFormat("dd.MM.yyyy'T'HH:mm:ss").format(vrijeme));
			racun.setOznSlijed(OznakaSlijednostiType.P);
			BrojRacunaType br = new ObjectFactory().createBrojRacunaType();
			br.setBrOznRac(String.valueOf(brojizd));
			br.setOznPosPr(prostor);
			br.setOznNapUr(uredaj);
			racun.setBrRac(br);
			racun.setNacinPlac(NacinPlacanjaType.fromValue(oznfis.length() == 0 ? "G" : oznfis));
			racun.setOibOper(oib_oper);
			// && binds before ||: a later delivery is flagged when the caller asks for it, or when
			// a ZKI other than NO_FIS was stored by an earlier unanswered attempt.
			racun.setNakDost(p_naknadno || stari_zki.length() > 0 && !stari_zki.equals("NO_FIS"));
			if (paragon.length() > 0) racun.setParagonBrRac(paragon);
			zki = zastitni_kod(kljuc, oib, new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(vrijeme), String.valueOf(brojizd),
					prostor, uredaj, racun.getIznosUkupno());
			racun.setZastKod(zki);
			// The ZKI is stored with an empty JIR before sending; if the reply fails, the next
			// call finds that ZKI and sets the later-delivery flag.
			upisi(con, poduzece, godina, brojizd, trgovina, zki, "");

			RacunZahtjev zahtjev = new ObjectFactory().createRacunZahtjev();
			// This Id is what potpisi references as #signXmlId.
			zahtjev.setId("signXmlId");
			ZaglavljeType zaglavlje = new ObjectFactory().createZaglavljeType();
			// Each attempt gets a new message id and the current time, while the receipt keeps its
			// issue time.
			zaglavlje.setIdPoruke(new UUID().toString());
			zaglavlje.setDatumVrijeme(new SimpleDateFormat("dd.MM.yyyy'T'HH:mm:ss").format(new Date()));
			zahtjev.setZaglavlje(zaglavlje);
			zahtjev.setRacun(racun);
			Document dokument = dokument(zahtjev);
			potpisi(dokument, kljuc, (X509Certificate) ks.getCertificate(alias));

			Source odgovor = posalji(new DOMSource(dokument), "racuni");
			RacunOdgovor o = (RacunOdgovor) JAXBContext.newInstance("hr.obradex.xml.racun").createUnmarshaller().unmarshal(odgovor);
			// Service errors are joined into poruka as code and text, and the ZKI stays stored
			// with an empty JIR.
			if (o.getGreske() != null && !o.getGreske().getGreska().isEmpty()) {
				for (GreskaType g : o.getGreske().getGreska())
					poruka += g.getSifraGreske() + " " + g.getPorukaGreske() + " ";
				return false;
			}
			jir = o.getJir() == null ? "" : o.getJir().trim();
			if (jir.length() == 0) {
				poruka = "Servis fiskalizacije nije vratio JIR";
				return false;
			}
			upisi(con, poduzece, godina, brojizd, trgovina, zki, jir);
			poruka = "Racun fiskaliziran, JIR " + jir;
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			poruka = "Greska kod fiskalizacije: " + e.getMessage();
			return false;
		}
	}

	/** Datum racuna s vremenom izdavanja (HHMMSS); bez datuma sada. */
	static Date vrijeme_izdavanja(java.sql.Date datum, int sat) {
		if (datum == null) return new Date();
		// sat is read as HHMMSS: 143005 gives 14 × 3600 + 30 × 60 + 5 = 52205 seconds, which are
		// added in milliseconds to the date's time value.
		long ms = datum.getTime() + ((sat / 10000) * 3600L + (sat / 100 % 100) * 60L + sat % 100) * 1000L;
		return new Date(ms);
	}

	/** OIB izdavatelja: partner trgovine (ttrgovin.sifpart). */
	public static String oib_trgovine(Connection con, int poduzece, int trgovina) throws Exception {
		PreparedStatement st = con.prepareStatement("select t2.oib from ttrgovin t1, tpartner t2 where t1.poduzece = ?"
				+ " and t1.siftrg = ? and t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart");
		st.setInt(1, poduzece);
		st.setInt(2, trgovina);
		ResultSet rs = st.executeQuery();
		// Empty text when the store or its partner row is not found.
		String oib = rs.next() ? Fun.myGetString(rs, 1).trim() : "";
		rs.close();
		st.close();
		return oib;
	}

	/** Certifikat (PKCS12) iz datoteke prekidaca FIS/FISCERTIFIKAT s lozinkom FIS/FISPASSWORD. */
	static KeyStore certifikat(Connection con, String poduzece) throws Exception {
		KeyStore ks = KeyStore.getInstance("PKCS12");
		// The file path comes from the FIS switch, and the stream is closed even when loading
		// fails.
		FileInputStream in = new FileInputStream(Fun.GetCheck(con, poduzece, "FIS", "FISCERTIFIKAT"));
		try {
			ks.load(in, Fun.GetCheckPassword(con, poduzece, "FIS", "FISPASSWORD").toCharArray());
		} finally {
			in.close();
		}
		return ks;
	}

	/**
	 * Racun sa stavkama: porez po stopama (osnovica i iznos iz cijene s porezom), povratna naknada,
	 * iznos neoporezivih stavaka (porez FIS/FISNEOPOREZIVO), oslobodeno od poreza (stopa 0) i ukupno.
	 */
	static RacunType stavke(Connection con, int poduzece, int godina, int brojizd, int trgovina, String pod) throws Exception {
		// Tax code treated as not subject to tax; 0 turns the check off.
		int neoporezivo = Fun.Str2Int(Fun.GetCheck(con, pod, "FIS", "FISNEOPOREZIVO").trim());
		PreparedStatement st = con.prepareStatement("select kolizl, vpcije, vrabat, stopapos, sifpor, pet from tizdsta_mp"
				+ " where poduzece = ? and godizd = ? and brojizd = ? and sifskla = ?");
		st.setInt(1, poduzece);
		st.setInt(2, godina);
		st.setInt(3, brojizd);
		st.setInt(4, trgovina);
		ResultSet rs = st.executeQuery();
		TreeMap<Double, double[]> stope = new TreeMap<Double, double[]>();
		double ukupno = 0, naknada = 0, oslobodeno = 0, nepodlijeze = 0;
		while (rs.next()) {
			double kol = rs.getDouble("kolizl");
			// Line amount: quantity 2 at 10.50 less a discount of 1.00 gives 20.00. A return fee
			// of 0.50 per unit gives 1.00, so 19.00 goes to the tax bucket.
			double iznos = Fun.round(kol * rs.getDouble("vpcije") - rs.getDouble("vrabat"), 2);
			double pet = Fun.round(kol * rs.getDouble("pet"), 2);
			double stopa = rs.getDouble("stopapos");
			ukupno += iznos;
			naknada += pet;
			// Checks run in order: the non-taxable code first, then rate 0 as exempt; otherwise
			// the amount without fee is added to its rate's bucket. The TreeMap keeps the rates in
			// ascending order.
			if (neoporezivo > 0 && rs.getInt("sifpor") == neoporezivo) {
				nepodlijeze += iznos - pet;
			} else if (stopa == 0) {
				oslobodeno += iznos - pet;
			} else {
				double[] s = stope.get(stopa);
				if (s == null) stope.put(stopa, s = new double[1]);
				s[0] += iznos - pet;
			}
		}
		rs.close();
		st.close();
		ObjectFactory of = new ObjectFactory();
		RacunType r = of.createRacunType();
		if (!stope.isEmpty()) {
			PdvType pdv = of.createPdvType();
			for (Double stopa : stope.keySet()) {
				double sa_porezom = Fun.round(stope.get(stopa)[0], 2);
				// The bucket holds the amount with tax, so the base is taken out of it: 125.00 at
				// rate 25 gives a base of 100.00 and tax of 25.00. Tax is the difference, so base
				// plus tax equals the gross.
				double osnovica = Fun.round(sa_porezom * 100. / (100. + stopa), 2);
				PorezType p = of.createPorezType();
				p.setStopa(iznos(stopa));
				p.setOsnovica(iznos(osnovica));
				p.setIznos(iznos(sa_porezom - osnovica));
				pdv.getPorez().add(p);
			}
			r.setPdv(pdv);
		}
		// Optional amounts are set only when non-zero, and the fee block only when some line had a
		// fee.
		if (oslobodeno != 0) r.setIznosOslobPdv(iznos(oslobodeno));
		if (nepodlijeze != 0) r.setIznosNePodlOpor(iznos(nepodlijeze));
		if (naknada != 0) {
			NaknadeType n = of.createNaknadeType();
			NaknadaType nn = of.createNaknadaType();
			nn.setNazivN("Povratna naknada");
			nn.setIznosN(iznos(naknada));
			n.getNaknada().add(nn);
			r.setNaknade(n);
		}
		// The total includes fees and the non-taxable and exempt amounts.
		r.setIznosUkupno(iznos(ukupno));
		return r;
	}

	/** Iznos s dvije decimale i tockom. */
	static String iznos(double d) {
		// new BigDecimal(double) keeps the exact binary value before rounding half up to two
		// places, and toPlainString avoids exponent notation; 2.5 gives 2.50.
		return new BigDecimal(d).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	/**
	 * Zastitni kod izdavatelja: MD5 (heksadecimalno) potpisa RSA-SHA1 privatnim kljucem nad OIB-om,
	 * datumom i vremenom izdavanja, brojem racuna, oznakom prostora, uredaja i ukupnim iznosom.
	 */
	public static String zastitni_kod(PrivateKey kljuc, String oib, String datvrijeme, String broj, String prostor,
			String uredaj, String ukupno) throws Exception {
		Signature s = Signature.getInstance("SHA1withRSA");
		s.initSign(kljuc);
		// The six values are joined without separators and encoded as UTF-8 before signing.
		s.update((oib + datvrijeme + broj + prostor + uredaj + ukupno).getBytes("UTF-8"));
		byte[] md5 = MessageDigest.getInstance("MD5").digest(s.sign());
		StringBuilder sb = new StringBuilder();
		// Each byte is masked to 0..255 and printed as two lowercase hex digits, giving 32
		// characters.
		for (byte b : md5)
			sb.append(String.format("%02x", b & 0xff));
		return sb.toString();
	}

	static void upisi(Connection con, int poduzece, int godina, int brojizd, int trgovina, String zki, String jir) throws Exception {
		// Sets both columns; if no row matches, the update changes nothing and no error is raised.
		PreparedStatement st = con.prepareStatement("update tizdgla_mp set zki = ?, jir = ?"
				+ " where poduzece = ? and godizd = ? and brojizd = ? and sifskla = ?");
		st.setString(1, zki);
		st.setString(2, jir);
		st.setInt(3, poduzece);
		st.setInt(4, godina);
		st.setInt(5, brojizd);
		st.setInt(6, trgovina);
		st.executeUpdate();
		st.close();
	}

	/** Zahtjev kao DOM dokument; Id atribut korijena je oznacen kao ID, pa ga potpis (#Id) nalazi. */
	public static Document dokument(Object zahtjev) throws Exception {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setNamespaceAware(true);
		Document d = dbf.newDocumentBuilder().newDocument();
		Marshaller m = JAXBContext.newInstance("hr.obradex.xml.racun").createMarshaller();
		m.marshal(zahtjev, d);
		// A freshly built DOM has no attribute typed as ID, so without this a lookup of the #Id
		// reference would not find the root.
		if (d.getDocumentElement().hasAttribute("Id")) d.getDocumentElement().setIdAttributeNS(null, "Id", true);
		return d;
	}

	/**
	 * Obuhvaceni XML potpis (RSA-SHA1, iskljucna kanonizacija) nad korijenom zahtjeva s Id
	 * atributom, s certifikatom i izdavateljem/serijskim brojem u KeyInfo.
	 */
	public static void potpisi(Document d, PrivateKey kljuc, X509Certificate cert) throws Exception {
		Element korijen = d.getDocumentElement();
		// Marked again so the method works on any document, but the root must carry an Id
		// attribute or this DOM call throws.
		korijen.setIdAttributeNS(null, "Id", true);
		XMLSignatureFactory f = XMLSignatureFactory.getInstance("DOM");
		List<Transform> t = new ArrayList<Transform>();
		// The enveloped transform leaves the Signature element, which is appended inside the root,
		// out of its own digest.
		t.add(f.newTransform(Transform.ENVELOPED, (TransformParameterSpec) null));
		t.add(f.newTransform(CanonicalizationMethod.EXCLUSIVE, (TransformParameterSpec) null));
		Reference ref = f.newReference("#" + korijen.getAttribute("Id"), f.newDigestMethod(DigestMethod.SHA1, null), t, null, null);
		SignedInfo si = f.newSignedInfo(f.newCanonicalizationMethod(CanonicalizationMethod.EXCLUSIVE, (C14NMethodParameterSpec) null),
				f.newSignatureMethod("http://www.w3.org/2000/09/xmldsig#rsa-sha1", null), Collections.singletonList(ref));
		KeyInfoFactory kif = f.getKeyInfoFactory();
		List<Object> x509 = new ArrayList<Object>();
		x509.add(cert);
		// The issuer name is in the form getName() returns by default, and sits next to the
		// certificate in one X509Data.
		x509.add(kif.newX509IssuerSerial(cert.getIssuerX500Principal().getName(), cert.getSerialNumber()));
		DOMSignContext dsc = new DOMSignContext(kljuc, korijen);
		f.newXMLSignature(si, kif.newKeyInfo(Collections.singletonList(kif.newX509Data(x509)))).sign(dsc);
	}

	/**
	 * Salje potpisani zahtjev servisu fiskalizacije (postavka fisUrl) JAX-WS klijentom (imena
	 * servisa i porta FiskalizacijaService) i vraca sadrzaj odgovora; operacija je "racuni" ili
	 * "poslovniProstor".
	 */
	public static Source posalji(Source zahtjev, String operacija) throws Exception {
		// Called before fisUrl and fisTimeout are read from IniXml.opcije.
		IniXml.IniXml();
		String url = IniXml.opcije.get("fisUrl", "").trim();
		if (url.length() == 0) throw new Exception("Adresa servisa fiskalizacije (fisUrl) nije zadana");
		// bez WSDL-a (FiskalizacijaService ga cita s fiksne staze): servis i port iz njegovih imena
		Service servis = Service.create(SERVIS);
		servis.addPort(PORT, SOAPBinding.SOAP11HTTP_BINDING, url);
		Dispatch<Source> d = servis.createDispatch(PORT, Source.class, Service.Mode.PAYLOAD);
		// The SOAPAction header is turned on and set to AKCIJA plus the operation; for a receipt
		// that is AKCIJA followed by racuni.
		d.getRequestContext().put(BindingProvider.SOAPACTION_USE_PROPERTY, Boolean.TRUE);
		d.getRequestContext().put(BindingProvider.SOAPACTION_URI_PROPERTY, AKCIJA + operacija);
		// Milliseconds, 10000 by default, used for both the connect and request timeouts through
		// JAX-WS reference implementation property names.
		int cekanje = Fun.Str2Int(IniXml.opcije.get("fisTimeout", "10000").trim());
		d.getRequestContext().put("com.sun.xml.ws.connect.timeout", Integer.valueOf(cekanje));
		d.getRequestContext().put("com.sun.xml.ws.request.timeout", Integer.valueOf(cekanje));
		// Blocks until the reply arrives; payload mode returns only the body content, which the
		// caller unmarshals.
		return d.invoke(zahtjev);
	}
}
