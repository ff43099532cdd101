/*
 * Reports issued invoices that fell due by a cut-off date and are still at least 0.01 unpaid at
 * the end of the following month, as one numbered block per customer. start runs izvjesce on the
 * caller's thread and reports through a single listener: "records" once the rows are read, "value"
 * for each invoice, and "inserted" or "greska" at the end. cancel sets a flag that is checked
 * before the query and before each invoice. The rows are read into memory first, then turned into
 * customer and invoice elements with running totals for each customer and overall, and the whole
 * form is marshalled with JAXB to the named file.
 */
package hr.obradex.mpvp.vp07p15;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.UUID;
import hr.obradex.xml.opzstat1.Metapodaci;
import hr.obradex.xml.opzstat1.ObrazacOPZ;
import hr.obradex.xml.opzstat1.SAdresa;
import hr.obradex.xml.opzstat1.SAdresantTemeljni;
import hr.obradex.xml.opzstat1.SAutorTemeljni;
import hr.obradex.xml.opzstat1.SDatumTemeljni;
import hr.obradex.xml.opzstat1.SFormatTemeljni;
import hr.obradex.xml.opzstat1.SIdentifikatorTemeljni;
import hr.obradex.xml.opzstat1.SIzvjesceSastavio;
import hr.obradex.xml.opzstat1.SJezikTemeljni;
import hr.obradex.xml.opzstat1.SKupac;
import hr.obradex.xml.opzstat1.SKupci;
import hr.obradex.xml.opzstat1.SNaslovTemeljni;
import hr.obradex.xml.opzstat1.SPorezniObveznik;
import hr.obradex.xml.opzstat1.SRacun;
import hr.obradex.xml.opzstat1.SRacuni;
import hr.obradex.xml.opzstat1.SRazdoblje;
import hr.obradex.xml.opzstat1.STijelo;
import hr.obradex.xml.opzstat1.STipTemeljni;
import hr.obradex.xml.opzstat1.SUskladjenost;
import hr.obradex.xml.opzstat1.SZaglavlje;
import hr.obradex.xml.opzstat1.TFormat;
import hr.obradex.xml.opzstat1.TJezik;
import hr.obradex.xml.opzstat1.TTip;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

/**
 * OPZ-STAT-1: the issued invoices of the IRA books of the company that were due by the cut-off
 * date and are still unpaid (wholly or in part) at the end of the following month, a block for
 * each customer, written as XML. The payments come from the IRA book (tirup) or, with source
 * "Saldakonti kupaca", from the customer ledger as it stood at the end of that month, which the
 * ledger bean (Sk14p01_1) first writes to tkupci_w.
 */
public class Vp07p15_1 implements ProgressBean {

	private PropertyChangeListener listener;
	private boolean cancelled;
	/**
	 * Holds the count of invoices processed so far, not a fraction.
	 */
	private double status;

	/**
	 * Session values taken from args 0-6 in the constructor and passed on unchanged to the ledger
	 * bean and the run log.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	/**
	 * Read from the IniXml options, default dd/MM/yyyy; only used to format the date handed to the
	 * ledger bean.
	 */
	String dateFormat = "";

	/**
	 * Its start is called synchronously, and only when payments come from the ledger.
	 */
	ProgressBean progressBeanSk;

	/**
	 * args needs at least seven entries. A failure to load IniXml is printed and not rethrown, so
	 * later option lookups return their defaults.
	 */
	public Vp07p15_1(String[] args, ProgressBean sk) {
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		progressBeanSk = sk;
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
	}

	public void addPropertyChangeListener(PropertyChangeListener pcl) {
		Assert.isNotEDT();
		listener = pcl;
	}

	public void cancel() {
		Assert.isNotEDT();
		cancelled = true;
	}

	public double getStatus() {
		Assert.isNotEDT();
		return status;
	}

	/**
	 * par: 0-5 the session, 6 operator, 7 the XML file, 8 the cut-off date (dd.MM.yyyy), 9 "0"
	 * payments from the customer ledger, "1" from the IRA book, 10-16 the taxpayer (code, name,
	 * place, street, number, e-mail, OIB), 17-21 the person who made it (first and last name,
	 * phone, fax, e-mail).
	 */
	public void start(String[] par) {
		// Resets the flag and the counter so the same bean can run again.
		Assert.isNotEDT();
		cancelled = false;
		status = 0.0;
		try {
			long n = izvjesce(par);
			javi("inserted", new Long(0), new Long(n));
		} catch (Exception e) {
			// BMException carries an expected message and is not printed. String.valueOf turns a
			// null message into the text "null".
			if (!(e instanceof BMException)) e.printStackTrace();
			javi("greska", "", String.valueOf(e.getMessage()));
		}
	}

	/**
	 * Events are dropped while no listener is set.
	 */
	void javi(String ime, Object staro, Object novo) {
		if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, ime, staro, novo));
	}

	/** Writes the report; returns the number of invoices in it. */
	long izvjesce(String[] par) throws Exception {
		Date naDan = Fun.Str2DateOrNull(par[8].trim(), "dd.MM.yyyy");
		if (naDan == null) throw new BMException(Fun.Convert("Neispravan datum izvje{}a!"));
		// naplaceniDo is the last day of the month after naDan: 15.03. goes to 01.03., then
		// 01.05., then 30.04.
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(naDan);
		gc.set(Calendar.DAY_OF_MONTH, 1);
		gc.add(Calendar.MONTH, 2);
		gc.add(Calendar.DAY_OF_MONTH, -1);
		Date naplaceniDo = gc.getTime();
		// datumOd is the first day of the month two months back: 15.03. gives 01.01. It only
		// serves as the start of the header period.
		gc.setTime(naDan);
		gc.set(Calendar.DAY_OF_MONTH, 1);
		gc.add(Calendar.MONTH, -2);
		Date datumOd = gc.getTime();
		// Only "1" after trimming selects the IRA book; any other value uses the customer ledger.
		boolean izIra = par[9].trim().compareTo("1") == 0;

		if (!izIra) {
			// stanje saldakonti kupaca na dan do kojeg se gledaju uplate
			String[] sk = {p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater,
					Fun.FormatDate(naplaceniDo, dateFormat)};
			// Runs to the end before the query, so tkupci_w holds the ledger as of naplaceniDo.
			progressBeanSk.start(sk);
		}
		if (cancelled) throw new BMException(Fun.Convert("Operacija poni{tena"));

		// A new connection for each run, closed in the finally block even when no rows are found.
		Connection con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"),
				IniXml.opcije.get("dbUser", "N/A"), IniXml.opcije.get("dbPassword", "N/A"));
		try {
			// Both variants count only payments dated on or before naplaceniDo. The ledger variant
			// matches by partner and by veza equal to brofak, and skips rows with oznaka 1.
			String placeno = izIra
				? " (select sum(coalesce(u.placeno,0)) from tirup u where u.poduzece = t1.poduzece and u.oj = t1.oj " +
				  "   and u.godina = t1.godina and u.redbri = t1.redbri and u.datupl <= ?) "
				: " (select sum(coalesce(k.iznos,0)) from tkupci_w k where k.poduzece = t1.poduzece " +
				  "   and k.sifpart = t1.sifpart and k.veza = t1.brofak and coalesce(k.oznaka,0) <> 1 and k.datumk <= ?) ";
			// pdv is the sum of the tax columns. The outer filter keeps rows with at least 0.01
			// unpaid. Ordering by sifpart first is what the customer grouping below relies on.
			PreparedStatement st = con.prepareStatement(
					"select * from (select t1.sifpart, t2.nazpart1, trim(coalesce(t2.oib,'')) as oib, " +
					"       upper(replace(coalesce(t2.pdvbroj,''),' ','')) as pdvbroj, " +
					"       t1.brofak, t1.brrac, t1.prostor, t1.napl_ur, t1.datfak, t1.datdvo, coalesce(t1.iznos,0) as iznos, " +
					"       coalesce(t1.t5porez,0)+coalesce(t1.t10porez,0)+coalesce(t1.t13porez,0)+coalesce(t1.t23porez,0)" +
					"       +coalesce(t1.t25porez,0)+coalesce(t1.cl15porez,0)+coalesce(t1.kpporez,0) as pdv, " +
					"       coalesce(" + placeno + ", 0) as placeno " +
					"  from tira t1 left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart " +
					" where t1.poduzece = ? and t1.datfak <= ? and t1.datdvo <= ? and coalesce(t1.iznos,0) > 0) r " +
					" where iznos - placeno >= 0.01 " +
					" order by sifpart, datfak, brofak");
			// Parameter order follows the text: the first ? sits in the payment subquery of the
			// select list, then the company, then naDan twice.
			st.setDate(1, new java.sql.Date(naplaceniDo.getTime()));
			st.setInt(2, Fun.Str2Int(p_poduzece));
			st.setDate(3, new java.sql.Date(naDan.getTime()));
			st.setDate(4, new java.sql.Date(naDan.getTime()));
			ResultSet rs = st.executeQuery();
			List<Object[]> redovi = new ArrayList<Object[]>();
			while (rs.next()) {
				// Fixed positions: 0 sifpart, 1 name, 2 OIB, 3 VAT number, 4 invoice number, 5
				// invoice date, 6 due date, 7 amount, 8 VAT, 9 paid.
				redovi.add(new Object[] {new Integer(Fun.myGetInt(rs, "sifpart")), Fun.myGetString(rs, "nazpart1").trim(),
						Fun.myGetString(rs, "oib").trim(), Fun.myGetString(rs, "pdvbroj").trim(), brojRacuna(rs),
						rs.getDate("datfak"), rs.getDate("datdvo"), new Double(Fun.myGetDouble(rs, "iznos")),
						new Double(Fun.myGetDouble(rs, "pdv")), new Double(Fun.myGetDouble(rs, "placeno"))});
			}
			rs.close();
			st.close();
			javi("records", new Long(0), new Long(redovi.size()));
			// With no rows, the exception stops the run before any file is written.
			if (redovi.isEmpty()) throw new BMException(Fun.Convert("Nema nenapla}enih ra~una na dan " + Fun.FormatDate(naDan)));

			SKupci kupci = new SKupci();
			SKupac kupac = null;
			// uk[0..4] are the overall sums in the order osnovica, pdv, iznos, plac, neplaceno,
			// and uk[5] is the unpaid VAT share. rk numbers customers; rr numbers invoices within
			// a customer.
			BigDecimal[] uk = zero(7), ku = null;
			int partner = -1, rk = 0, rr = 0;
			long current = 0;
			for (Object[] r : redovi) {
				if (cancelled) throw new BMException(Fun.Convert("Operacija poni{tena"));
				int sifpart = ((Integer) r[0]).intValue();
				// A new block starts whenever sifpart changes. zakljuci closes the previous block
				// and does nothing on the first row, where kupac is null.
				if (kupac == null || sifpart != partner) {
					zakljuci(kupac, ku);
					kupac = new SKupac();
					kupac.setK1(BigInteger.valueOf(++rk));
					String oib = (String) r[2], pdvbroj = (String) r[3];
					// Identifier type 1 is an 11-character OIB, type 2 a VAT number longer than 2
					// characters, and type 3 the partner code as a fallback.
					if (oib.length() == 11) {
						kupac.setK2(1);
						kupac.setK3(oib);
					} else if (pdvbroj.length() > 2) {
						kupac.setK2(2);
						kupac.setK3(pdvbroj);
					} else {
						kupac.setK2(3);
						kupac.setK3("" + sifpart);
					}
					kupac.setK4((String) r[1]);
					kupac.setRacuni(new SRacuni());
					kupci.getKupacs().add(kupac);
					ku = zero(5);
					partner = sifpart;
					rr = 0;
				}
				BigDecimal iznos = dec(((Double) r[7]).doubleValue());
				BigDecimal pdv = dec(((Double) r[8]).doubleValue());
				BigDecimal plac = dec(((Double) r[9]).doubleValue());
				// For example, iznos 125.00 and pdv 25.00 give osnovica 100.00; paid 75.00 leaves
				// neplaceno 50.00.
				BigDecimal osnovica = iznos.subtract(pdv);
				BigDecimal neplaceno = iznos.subtract(plac);
				SRacun racun = new SRacun();
				racun.setR1(BigInteger.valueOf(++rr));
				racun.setR2((String) r[4]);
				racun.setR3(kalendar((Date) r[5]));
				racun.setR4(kalendar((Date) r[6]));
				// Days overdue, rounded, so a one-hour daylight-saving shift does not lose a day:
				// due 01.03. with naDan 15.03. gives 14. Math.max keeps the value from going below
				// 0.
				long dana = Math.round((naDan.getTime() - ((Date) r[6]).getTime()) / 86400000.0);
				racun.setR5(BigInteger.valueOf(Math.max(0, dana)));
				racun.setR6(osnovica);
				racun.setR7(pdv);
				racun.setR8(iznos);
				racun.setR9(plac);
				racun.setR10(neplaceno);
				kupac.getRacuni().getRacuns().add(racun);
				BigDecimal[] v = {osnovica, pdv, iznos, plac, neplaceno};
				// Each value goes into both the customer and the overall sums. uk[5] instead gets
				// the VAT share of the unpaid part, skipped for a zero amount: 25.00 × 50.00 /
				// 125.00 = 10.00.
				for (int i = 0; i < 5; i++) {
					ku[i] = ku[i].add(v[i]);
					uk[i] = uk[i].add(v[i]);
				}
				// neplaceni dio PDV-a, razmjerno neplacenom dijelu racuna
				if (iznos.signum() != 0)
					uk[5] = uk[5].add(pdv.multiply(neplaceno).divide(iznos, 2, BigDecimal.ROUND_HALF_UP));
				current++;
				status = current;
				// The old value is the previous count and the new value the count including this
				// invoice.
				javi("value", new Long(current - 1), new Long(current));
			}
			// Closes the last customer's block, which no sifpart change ever triggers.
			zakljuci(kupac, ku);

			STijelo tijelo = new STijelo();
			tijelo.setKupci(kupci);
			tijelo.setUkupanIznosRacunaObrasca(uk[0]);
			tijelo.setUkupanIznosPdvObrasca(uk[1]);
			tijelo.setUkupanIznosRacunaSPdvObrasca(uk[2]);
			tijelo.setUkupniPlaceniIznosRacunaObrasca(uk[3]);
			tijelo.setNeplaceniIznosRacunaObrasca(uk[4]);
			// Both OPZ totals are unpaid figures: the unpaid amount with VAT, and the proportional
			// unpaid VAT.
			tijelo.setOPZUkupanIznosRacunaSPdv(uk[4]);
			tijelo.setOPZUkupanIznosPdv(uk[5]);

			SZaglavlje zag = new SZaglavlje();
			SRazdoblje razdoblje = new SRazdoblje();
			razdoblje.setDatumOd(kalendar(datumOd));
			razdoblje.setDatumDo(kalendar(naDan));
			zag.setRazdoblje(razdoblje);
			SPorezniObveznik obv = new SPorezniObveznik();
			obv.setOIB(par[16].trim());
			obv.setNaziv(par[11].trim());
			SAdresa adresa = new SAdresa();
			adresa.setMjesto(par[12].trim());
			adresa.setUlica(par[13].trim());
			adresa.setBroj(par[14].trim());
			obv.setAdresa(adresa);
			obv.setEmail(par[15].trim());
			zag.setPorezniObveznik(obv);
			SIzvjesceSastavio sastavio = new SIzvjesceSastavio();
			sastavio.setIme(par[17].trim());
			sastavio.setPrezime(par[18].trim());
			sastavio.setTelefon(par[19].trim());
			// The fax is set only when it contains at least one digit, so a blank or digitless
			// entry leaves it out.
			if (par[20].replaceAll("[^0-9]", "").length() > 0) sastavio.setFax(par[20].trim());
			sastavio.setEmail(par[21].trim());
			zag.setIzvjesceSastavio(sastavio);
			zag.setNaDan(kalendar(naDan));
			zag.setNisuNaplaceniDo(kalendar(naplaceniDo));

			ObrazacOPZ opz = new ObrazacOPZ();
			opz.setVerzijaSheme("1.0");
			opz.setMetapodaci(metapodaci(par[17].trim() + " " + par[18].trim()));
			opz.setZaglavlje(zag);
			opz.setTijelo(tijelo);

			// Formatted output; an existing file at par[7] is overwritten.
			Marshaller m = JAXBContext.newInstance(ObrazacOPZ.class).createMarshaller();
			m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			FileOutputStream out = new FileOutputStream(par[7].trim());
			m.marshal(opz, out);
			out.close();
			// Logged only after the file has been written and closed.
			Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater,
					"Vp07p15_1", "OPZ-STAT-1 na dan " + Fun.FormatDate(naDan) + ": " + par[7].trim());
			// Returns the number of invoices written, which start sends in the "inserted" event.
			return current;
		} finally {
			con.close();
		}
	}

	/** Broj racuna: the fiscal number brrac/prostor/napl_ur where there is one, else the invoice number. */
	static String brojRacuna(ResultSet rs) {
		// For example, brrac 12, prostor "P1" and napl_ur 3 give "12/P1/3".
		int brrac = Fun.myGetInt(rs, "brrac");
		if (brrac > 0)
			return brrac + "/" + Fun.myGetString(rs, "prostor").trim() + "/" + Fun.myGetInt(rs, "napl_ur");
		return "" + Fun.myGetInt(rs, "brofak");
	}

	/**
	 * Copies the five customer sums, in the order osnovica, pdv, iznos, plac, neplaceno, into
	 * K5-K9. A null kupac is a no-op.
	 */
	static void zakljuci(SKupac kupac, BigDecimal[] ku) {
		if (kupac == null) return;
		kupac.setK5(ku[0]);
		kupac.setK6(ku[1]);
		kupac.setK7(ku[2]);
		kupac.setK8(ku[3]);
		kupac.setK9(ku[4]);
	}

	/**
	 * Zeros of scale 2, so the sums keep two decimals as values are added.
	 */
	static BigDecimal[] zero(int n) {
		BigDecimal[] b = new BigDecimal[n];
		for (int i = 0; i < n; i++) b[i] = new BigDecimal("0.00");
		return b;
	}

	/**
	 * new BigDecimal(double) takes the exact binary value before rounding, so 2.675, stored just
	 * below, becomes 2.67.
	 */
	static BigDecimal dec(double d) {
		return new BigDecimal(d).setScale(2, BigDecimal.ROUND_HALF_UP);
	}

	/**
	 * Uses the default time zone and locale.
	 */
	static Calendar kalendar(Date d) {
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		return c;
	}

	/**
	 * Fills each metadata element with its value and its Dublin Core term. The date is the time of
	 * the run, and the identifier is a new UUID on each call.
	 */
	static Metapodaci metapodaci(String autor) {
		Metapodaci meta = new Metapodaci();
		SNaslovTemeljni n = new SNaslovTemeljni();
		n.setValue("Izvje\u0161\u0107e o nenapla\u0107enim ra\u010Dunima");
		n.setDc("http://purl.org/dc/elements/1.1/title");
		meta.setNaslov(n);
		SAutorTemeljni a = new SAutorTemeljni();
		a.setValue(autor);
		a.setDc("http://purl.org/dc/elements/1.1/creator");
		meta.setAutor(a);
		SDatumTemeljni d = new SDatumTemeljni();
		d.setValue(Calendar.getInstance());
		d.setDc("http://purl.org/dc/elements/1.1/date");
		meta.setDatum(d);
		SFormatTemeljni f = new SFormatTemeljni();
		f.setValue(TFormat.fromValue("text/xml"));
		f.setDc("http://purl.org/dc/elements/1.1/format");
		meta.setFormat(f);
		SJezikTemeljni j = new SJezikTemeljni();
		j.setValue(TJezik.fromValue("hr-HR"));
		j.setDc("http://purl.org/dc/elements/1.1/language");
		meta.setJezik(j);
		SIdentifikatorTemeljni id = new SIdentifikatorTemeljni();
		id.setValue(new UUID().toString());
		id.setDc("http://purl.org/dc/elements/1.1/identifier");
		meta.setIdentifikator(id);
		SUskladjenost u = new SUskladjenost();
		u.setValue("ObrazacOPZ-v1-0");
		u.setDc("http://purl.org/dc/terms/conformsTo");
		meta.setUskladjenost(u);
		STipTemeljni t = new STipTemeljni();
		t.setValue(TTip.fromValue("Elektroni\u010Dki obrazac"));
		t.setDc("http://purl.org/dc/elements/1.1/type");
		meta.setTip(t);
		SAdresantTemeljni ad = new SAdresantTemeljni();
		ad.setValue("Ministarstvo Financija, Porezna uprava, Zagreb");
		meta.setAdresant(ad);
		return meta;
	}

}

//  >>>> Kraj <<<<
