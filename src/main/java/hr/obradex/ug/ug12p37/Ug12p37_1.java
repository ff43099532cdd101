/*
 * Builds the JOPPD XML file for one run of contracts from the page A and page B rows the
 * calculation stored. Page A and page B are read in that order into a JAXB object tree from
 * ObjectFactory. The metadata is then made from page A's report mark, and the tree is marshalled
 * to the chosen file. A missing page A row or an empty page B stops the work with a BMException
 * before the file is opened. Everything, including the address lookup, uses the one connection
 * opened in the constructor and closed in its finally block.
 */
package hr.obradex.ug.ug12p37;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.xml.obrazacjoppd1c.Metapodaci;
import hr.obradex.xml.obrazacjoppd1c.ObjectFactory;
import hr.obradex.xml.obrazacjoppd1c.ObrazacJOPPD;
import hr.obradex.xml.obrazacjoppd1c.SAdresa;
import hr.obradex.xml.obrazacjoppd1c.SDoprinosi;
import hr.obradex.xml.obrazacjoppd1c.SGeneracijskaSolidarnost;
import hr.obradex.xml.obrazacjoppd1c.SIzvjesceSastavio;
import hr.obradex.xml.obrazacjoppd1c.SKapitaliziranaStednja;
import hr.obradex.xml.obrazacjoppd1c.SPodnositeljIzvjesca;
import hr.obradex.xml.obrazacjoppd1c.SPredujamPoreza;
import hr.obradex.xml.obrazacjoppd1c.SPrimatelji;
import hr.obradex.xml.obrazacjoppd1c.SStranaA;
import hr.obradex.xml.obrazacjoppd1c.SStranaB;
import hr.obradex.xml.obrazacjoppd1c.SZaposljavanje;
import hr.obradex.xml.obrazacjoppd1c.SZdravstvenoOsiguranje;
import hr.obradex.xml.obrazacjoppd1c.TFormat;
import hr.obradex.xml.obrazacjoppd1c.TJezik;
import hr.obradex.xml.obrazacjoppd1c.TTip;

import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

/**
 * Writes the JOPPD of a run of contracts as the tax administration's XML (schema obrazacjoppd1c), from
 * the JOPPD that the run's calculation filled (Ug13p03: tjoppd_a_ug page A, tjoppd_b_ug page B).
 *
 * Arguments (Ug12p37.GetParams): 7 run, 8 output file, 9 first name, 10 surname, 11 phone, 12 fax,
 * 13 e-mail of the one who made the report.
 */
public class Ug12p37_1 {
	/**
	 * These four connection settings are read from IniXml.opcije, with "N/A" when a key is absent.
	 */
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	/**
	 * Opened in the constructor, used by stranaA, stranaB and adresa, and closed when the
	 * constructor ends.
	 */
	Connection con;

	/**
	 * Company code from args[0], parsed with Fun.Str2Int for each query.
	 */
	String w_poduzece = "";
	String w_brobrad = "";
	String w_outfile = "";
	String w_ime = "";
	String w_prezime = "";
	String w_telefon = "";
	String w_fax = "";
	String w_email = "";

	/**
	 * All work happens in the constructor, so creating the object writes the file or throws a
	 * BMException with the message to show.
	 */
	public Ug12p37_1(String[] args) throws BMException {
		w_poduzece = args[0];
		w_brobrad = args[7];
		w_outfile = args[8];
		w_ime = args[9];
		w_prezime = args[10];
		// Spaces are removed from the phone and fax here. stranaA only tests their length, so a
		// value of only spaces counts as empty.
		w_telefon = args[11].replaceAll(" ", "");
		w_fax = args[12].replaceAll(" ", "");
		w_email = args[13];
		// A run number that Fun.Str2Int reads as 0 is refused before any connection is made.
		if (Fun.Str2Int(w_brobrad) == 0) throw new BMException(Fun.Convert("Unesi broj obrade!"));
		if (w_outfile.trim().length() == 0) throw new BMException(Fun.Convert("Unesi izlaznu datoteku!"));
		try {
			// A failure to read the settings is only printed, and the "N/A" defaults below then
			// apply.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		try {
			// Loads the JDBC driver class named in the settings before asking DriverManager for a
			// connection.
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			ObjectFactory of = new ObjectFactory();
			ObrazacJOPPD joppd = of.createObrazacJOPPD();
			joppd.setVerzijaSheme("1.1");
			// Page A must be filled before metapodaci, which reads its report mark through
			// getStranaA().
			stranaA(of, joppd);
			stranaB(of, joppd);
			joppd.setMetapodaci(metapodaci(of, joppd.getStranaA().getOznakaIzvjesca()));
			JAXBContext jc = JAXBContext.newInstance("hr.obradex.xml.obrazacjoppd1c");
			Marshaller m = jc.createMarshaller();
			m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			// The output file is opened only after both pages and the metadata are built, so a
			// missing JOPPD stops the work before any file is touched.
			FileOutputStream out = new FileOutputStream(w_outfile);
			m.marshal(joppd, out);
			out.close();
		} catch (BMException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		} finally {
			try {
				// If the connection was never opened, con is null and the exception from close is
				// swallowed.
				con.close();
			} catch (Exception e) {
			}
		}
	}

	/** Page A: the report's mark, date and kind, the company, the totals of tax and contributions. */
	void stranaA(ObjectFactory of, ObrazacJOPPD joppd) throws Exception {
		// At most one row is used: the first one returned for the company and run.
		PreparedStatement stmt = con.prepareStatement("select * from tjoppd_a_ug where poduzece = ? and brobrad = ?");
		stmt.setInt(1, Fun.Str2Int(w_poduzece));
		stmt.setInt(2, Fun.Str2Int(w_brobrad));
		ResultSet rs = stmt.executeQuery();
		if (!rs.next()) {
			rs.close();
			stmt.close();
			throw new BMException(Fun.Convert("Za obradu nema JOPPD-a!"));
		}
		SStranaA a = of.createSStranaA();
		// kalendar turns a null date into a null Calendar.
		a.setDatumIzvjesca(kalendar(rs.getDate("datum")));
		a.setOznakaIzvjesca(Fun.myGetString(rs, "oznaka").trim());
		a.setVrstaIzvjesca(BigInteger.valueOf(Fun.myGetInt(rs, "vrsta")));

		SPodnositeljIzvjesca pod = of.createSPodnositeljIzvjesca();
		pod.setNaziv(Fun.myGetString(rs, "naziv").trim());
		pod.setOIB(Fun.myGetString(rs, "oib").trim());
		// The submitter mark and the house number are fixed values, not read from the database.
		pod.setOznaka("2");
		SAdresa adresa = of.createSAdresa();
		// The place and street come from the company's partner row. Both are empty strings when
		// the lookup finds nothing or fails.
		String[] ad = adresa();
		adresa.setMjesto(ad[0]);
		adresa.setUlica(ad[1]);
		adresa.setBroj("0");
		pod.setAdresa(adresa);
		a.setPodnositeljIzvjesca(pod);

		a.setBrojOsoba(new Integer(Fun.myGetInt(rs, "brojosoba")));
		a.setBrojRedaka(new Long(Fun.myGetInt(rs, "brojredaka")));

		double porez = Fun.myGetDouble(rs, "porez");
		double prirez = Fun.myGetDouble(rs, "prirez");
		SPredujamPoreza pp = of.createSPredujamPoreza();
		// P1 is the sum of tax and surtax, each rounded to two decimals by iznos. For example,
		// porez 100 and prirez 18 give P1 118.00, P11 100.00 and P12 18.00.
		pp.setP1(iznos(porez + prirez));
		pp.setP11(iznos(porez));
		pp.setP12(iznos(prirez));
		pp.setP2(iznos(0));
		pp.setP3(iznos(0));
		pp.setP4(iznos(0));
		pp.setP5(iznos(0));
		pp.setP6(iznos(0));
		a.setPredujamPoreza(pp);

		// the contributions by the JOPPD field of page B (12.1 ... 12.9) they stand under
		SDoprinosi dop = of.createSDoprinosi();
		// Under generational solidarity, P1 takes d121 and P2 takes d126, and the rest are zero.
		SGeneracijskaSolidarnost gs = of.createSGeneracijskaSolidarnost();
		gs.setP1(iznos(Fun.myGetDouble(rs, "d121")));
		gs.setP2(iznos(Fun.myGetDouble(rs, "d126")));
		gs.setP3(iznos(0));
		gs.setP4(iznos(0));
		gs.setP5(iznos(0));
		gs.setP6(iznos(0));
		gs.setP7(iznos(0));
		dop.setGeneracijskaSolidarnost(gs);
		SKapitaliziranaStednja ks = of.createSKapitaliziranaStednja();
		ks.setP1(iznos(Fun.myGetDouble(rs, "d122")));
		ks.setP2(iznos(Fun.myGetDouble(rs, "d127")));
		ks.setP3(iznos(0));
		ks.setP4(iznos(0));
		ks.setP5(iznos(0));
		ks.setP6(iznos(0));
		dop.setKapitaliziranaStednja(ks);
		SZdravstvenoOsiguranje zo = of.createSZdravstvenoOsiguranje();
		zo.setP1(iznos(Fun.myGetDouble(rs, "d123")));
		zo.setP2(iznos(Fun.myGetDouble(rs, "d124")));
		zo.setP3(iznos(Fun.myGetDouble(rs, "d128")));
		zo.setP4(iznos(0));
		zo.setP5(iznos(0));
		zo.setP6(iznos(0));
		zo.setP7(iznos(0));
		zo.setP8(iznos(0));
		zo.setP9(iznos(0));
		zo.setP10(iznos(0));
		zo.setP11(iznos(0));
		dop.setZdravstvenoOsiguranje(zo);
		SZaposljavanje za = of.createSZaposljavanje();
		za.setP1(iznos(Fun.myGetDouble(rs, "d125")));
		za.setP2(iznos(Fun.myGetDouble(rs, "d129")));
		dop.setZaposljavanje(za);
		a.setDoprinosi(dop);

		// Paid and total non-taxable receipts both take the same column neoporezivo.
		a.setIsplaceniNeoporeziviPrimici(iznos(Fun.myGetDouble(rs, "neoporezivo")));
		a.setKamataMO2(iznos(0));
		a.setUkupniNeoporeziviPrimici(iznos(Fun.myGetDouble(rs, "neoporezivo")));

		SIzvjesceSastavio ss = of.createSIzvjesceSastavio();
		ss.setIme(w_ime.trim());
		ss.setPrezime(w_prezime.trim());
		// Phone, fax and e-mail are set only when non-empty, so empty ones are left out of the
		// XML. The e-mail is trimmed here, while phone and fax were stripped of spaces in the
		// constructor.
		if (w_telefon.length() > 0) ss.setTelefon(w_telefon);
		if (w_fax.length() > 0) ss.setFax(w_fax);
		if (w_email.trim().length() > 0) ss.setEmail(w_email.trim());
		a.setIzvjesceSastavio(ss);
		rs.close();
		stmt.close();
		// Page A is attached only after the result set and statement are closed. On the no-row
		// path they are closed before the throw.
		joppd.setStranaA(a);
	}

	/** Page B: one row a worker of the run, in the order of the rows' numbers. */
	void stranaB(ObjectFactory of, ObrazacJOPPD joppd) throws Exception {
		// Ordering by p1 makes the rows appear in the XML in the order of their row numbers.
		PreparedStatement stmt = con.prepareStatement("select * from tjoppd_b_ug where poduzece = ? and brobrad = ? order by p1");
		stmt.setInt(1, Fun.Str2Int(w_poduzece));
		stmt.setInt(2, Fun.Str2Int(w_brobrad));
		ResultSet rs = stmt.executeQuery();
		SPrimatelji prim = of.createSPrimatelji();
		while (rs.next()) {
			SPrimatelji.P p = of.createSPrimateljiP();
			// getLong gives 0 for an SQL NULL p1.
			p.setP1(rs.getLong("p1"));
			p.setP2(Fun.myGetString(rs, "p2").trim());
			p.setP3(Fun.myGetString(rs, "p3").trim());
			p.setP4(Fun.myGetString(rs, "p4").trim());
			p.setP5(Fun.myGetString(rs, "p5").trim());
			p.setP61(Fun.myGetString(rs, "p61").trim());
			p.setP62(Fun.myGetString(rs, "p62").trim());
			p.setP71(Fun.myGetString(rs, "p71").trim());
			p.setP72(Fun.myGetString(rs, "p72").trim());
			p.setP8(Fun.myGetString(rs, "p8").trim());
			p.setP9(Fun.myGetString(rs, "p9").trim());
			p.setP10(Fun.myGetInt(rs, "p10"));
			p.setP100(Fun.myGetInt(rs, "p100"));
			// Null dates in p101 or p102 become null through kalendar.
			p.setP101(kalendar(rs.getDate("p101")));
			p.setP102(kalendar(rs.getDate("p102")));
			p.setP11(iznos(Fun.myGetDouble(rs, "p11")));
			p.setP12(iznos(Fun.myGetDouble(rs, "p12")));
			p.setP121(iznos(Fun.myGetDouble(rs, "p121")));
			p.setP122(iznos(Fun.myGetDouble(rs, "p122")));
			p.setP123(iznos(Fun.myGetDouble(rs, "p123")));
			p.setP124(iznos(Fun.myGetDouble(rs, "p124")));
			p.setP125(iznos(Fun.myGetDouble(rs, "p125")));
			p.setP126(iznos(Fun.myGetDouble(rs, "p126")));
			p.setP127(iznos(Fun.myGetDouble(rs, "p127")));
			p.setP128(iznos(Fun.myGetDouble(rs, "p128")));
			p.setP129(iznos(Fun.myGetDouble(rs, "p129")));
			p.setP131(iznos(Fun.myGetDouble(rs, "p131")));
			p.setP132(iznos(Fun.myGetDouble(rs, "p132")));
			p.setP133(iznos(Fun.myGetDouble(rs, "p133")));
			p.setP134(iznos(Fun.myGetDouble(rs, "p134")));
			p.setP135(iznos(Fun.myGetDouble(rs, "p135")));
			p.setP141(iznos(Fun.myGetDouble(rs, "p141")));
			p.setP142(iznos(Fun.myGetDouble(rs, "p142")));
			p.setP151(Fun.myGetString(rs, "p151").trim());
			p.setP152(iznos(Fun.myGetDouble(rs, "p152")));
			p.setP161(Fun.myGetString(rs, "p161").trim());
			p.setP162(iznos(Fun.myGetDouble(rs, "p162")));
			p.setP17(iznos(Fun.myGetDouble(rs, "p17")));
			// Each row is added to the live list returned by getPS.
			prim.getPS().add(p);
		}
		rs.close();
		stmt.close();
		// The check runs after closing the result set, so an empty page B throws without leaving
		// the statement open.
		if (prim.getPS().isEmpty()) throw new BMException(Fun.Convert("JOPPD obrade nema redaka strane B!"));
		SStranaB b = of.createSStranaB();
		b.setPrimatelji(prim);
		joppd.setStranaB(b);
	}

	/**
	 * Fills the Dublin Core metadata. Each element gets its value and the URI of the term it
	 * stands for in setDc.
	 */
	Metapodaci metapodaci(ObjectFactory of, String oznaka) {
		Metapodaci m = of.createMetapodaci();
		m.setNaslov(of.createSNaslovTemeljni());
		m.getNaslov().setValue(Fun.Convert("Izvje{}e o primicima, porezu na dohodak i prirezu te doprinosima za obvezna osiguranja"));
		m.getNaslov().setDc("http://purl.org/dc/elements/1.1/title");
		m.setAutor(of.createSAutorTemeljni());
		// The author is the first name and surname, and the outer trim drops the joining space
		// when either one is empty.
		m.getAutor().setValue((w_ime.trim() + " " + w_prezime.trim()).trim());
		m.getAutor().setDc("http://purl.org/dc/elements/1.1/creator");
		m.setDatum(of.createSDatumTemeljni());
		// The metadata date is the moment the file is built, not the report date from page A.
		m.getDatum().setValue(new GregorianCalendar());
		m.getDatum().setDc("http://purl.org/dc/elements/1.1/date");
		m.setFormat(of.createSFormatTemeljni());
		m.getFormat().setValue(TFormat.TEXT_XML);
		m.getFormat().setDc("http://purl.org/dc/elements/1.1/format");
		m.setJezik(of.createSJezikTemeljni());
		m.getJezik().setValue(TJezik.HR_HR);
		m.getJezik().setDc("http://purl.org/dc/elements/1.1/language");
		m.setIdentifikator(of.createSIdentifikatorTemeljni());
		// A new random UUID is made on each run, so two files from the same run differ in this
		// identifier.
		m.getIdentifikator().setValue(java.util.UUID.randomUUID().toString());
		m.getIdentifikator().setDc("http://purl.org/dc/elements/1.1/identifier");
		m.setUskladjenost(of.createSUskladjenost());
		m.getUskladjenost().setValue("ObrazacJOPPD-v1-1");
		m.getUskladjenost().setDc("http://purl.org/dc/terms/conformsTo");
		m.setTip(of.createSTipTemeljni());
		// The type is the first constant declared in TTip.
		m.getTip().setValue(TTip.values()[0]);
		m.getTip().setDc("http://purl.org/dc/elements/1.1/type");
		m.setAdresant(of.createSAdresantTemeljni());
		m.getAdresant().setValue("Ministarstvo Financija, Porezna uprava, Zagreb");
		return m;
	}

	/** The place and street of the company's partner (tpoduzec_ug.sifpart). */
	String[] adresa() {
		// Both slots default to empty strings and are overwritten only when the query returns a
		// row.
		String[] r = { "", "" };
		try {
			PreparedStatement st = con.prepareStatement("select t3.nazmje, t2.ulpart from tpoduzec_ug t1 join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
					+ " left join tmjesto t3 on t3.sifmje = t2.sifmje where t1.poduzece = ?");
			st.setInt(1, Fun.Str2Int(w_poduzece));
			ResultSet rs = st.executeQuery();
			if (rs.next()) {
				r[0] = Fun.myGetString(rs, "nazmje").trim();
				r[1] = Fun.myGetString(rs, "ulpart").trim();
			}
			rs.close();
			st.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return r;
	}

	/**
	 * new BigDecimal(double) takes the double's exact binary value, which is then rounded half up
	 * to two places. For example, 0.125 becomes 0.13 and 10 becomes 10.00.
	 */
	static BigDecimal iznos(double d) {
		return new BigDecimal(d).setScale(2, BigDecimal.ROUND_HALF_UP);
	}

	/**
	 * Passes null through and otherwise wraps the date in a GregorianCalendar in the default time
	 * zone.
	 */
	static Calendar kalendar(java.util.Date d) {
		if (d == null) return null;
		GregorianCalendar c = new GregorianCalendar();
		c.setTime(d);
		return c;
	}

	/**
	 * Any BMException from the constructor is shown in an error dialog with no parent.
	 */
	public static void main(String[] args) {
		try {
			new Ug12p37_1(args);
		} catch (BMException e) {
			Fun.ErrDialog(null, e.getMessage());
		}
	}
}
