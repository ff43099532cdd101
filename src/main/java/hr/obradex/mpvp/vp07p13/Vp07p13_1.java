/*
 * Builds a Swing window that collects the period, the tax office branch, the compiler's details
 * and an output path, then writes the ZP form as XML. The constructor opens its own JDBC
 * connection from the IniXml options. It prefills the period with the previous calendar month and
 * the compiler fields with per-operator properties. OK saves those properties back and calls
 * Zapisi, which sums the exempt amounts of IRA rows with sifosl 3 or 4 per customer VAT number,
 * builds the JAXB tree through ObjectFactory, fills the header through obveznik and metapodaci,
 * and marshals it to the chosen file. obveznik, metapodaci and kalendar are static, so the PPO
 * subclass reuses them for its own form.
 */
package hr.obradex.mpvp.vp07p13;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.UUID;
import hr.obradex.xml.obrazaczp.Metapodaci;
import hr.obradex.xml.obrazaczp.ObjectFactory;
import hr.obradex.xml.obrazaczp.ObrazacZP;
import hr.obradex.xml.obrazaczp.SAdresa;
import hr.obradex.xml.obrazaczp.SAdresantTemeljni;
import hr.obradex.xml.obrazaczp.SAutorTemeljni;
import hr.obradex.xml.obrazaczp.SDatumTemeljni;
import hr.obradex.xml.obrazaczp.SFormatTemeljni;
import hr.obradex.xml.obrazaczp.SIdentifikatorTemeljni;
import hr.obradex.xml.obrazaczp.SIsporuka;
import hr.obradex.xml.obrazaczp.SIsporukeUkupno;
import hr.obradex.xml.obrazaczp.SJezikTemeljni;
import hr.obradex.xml.obrazaczp.SNaslovTemeljni;
import hr.obradex.xml.obrazaczp.SObracunSastavio;
import hr.obradex.xml.obrazaczp.SPoslovniSubjektProsireno;
import hr.obradex.xml.obrazaczp.SRazdoblje;
import hr.obradex.xml.obrazaczp.STijelo;
import hr.obradex.xml.obrazaczp.STipTemeljni;
import hr.obradex.xml.obrazaczp.SUskladjenost;
import hr.obradex.xml.obrazaczp.SZaglavlje;
import hr.obradex.xml.obrazaczp.TFormat;
import hr.obradex.xml.obrazaczp.TJezik;
import hr.obradex.xml.obrazaczp.TKodDrzave;
import hr.obradex.xml.obrazaczp.TTip;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

/**
 * Obrazac ZP (zbirna prijava za isporuke dobara i usluga u druge države članice EU): the
 * supplies of the IRA books of the company in the period, exempt as deliveries of goods within
 * the EU (sifosl 3, column I1) and services within the EU (sifosl 4, column I4), a line for each
 * customer's VAT number, written as XML.
 */
public class Vp07p13_1 extends MyJFrame {

	/**
	 * Program key under which the OK handler stores the operator's field values, and the name of
	 * the help PDF; the constructor reads its prefills under this key before any subclass can
	 * change it.
	 */
	public String w_prghelp = "Vp07p13_1";
	public String helpDirectory = "";
	public String pdfDirectory = "";
	/**
	 * Pattern for the two date fields and for parsing their text back in Zapisi; it is dd/MM/yyyy
	 * when the option is absent.
	 */
	public String dateFormat = "";

	/**
	 * Opened in the constructor and closed by the window-closing handler; every query of Zapisi
	 * and obveznik runs on it.
	 */
	public Connection con;
	/**
	 * Session context from args[0] to args[6]; p_poduzece selects the company in every query and
	 * names the default file, and all seven go to the program log.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	public JLabel poruka;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JTextField w_ispostava;
	public JTextField w_ime;
	public JTextField w_prezime;
	public JTextField w_telefon;
	public JTextField w_email;
	public JTextField w_datoteka;
	public JButton wok;
	/**
	 * Lets the anonymous listeners reach the window to close and dispose it.
	 */
	Vp07p13_1 frame;

	/**
	 * Needs at least seven arguments; with fewer, reading args throws
	 * ArrayIndexOutOfBoundsException before any component exists.
	 */
	public Vp07p13_1(String[] args) {
		super.setTitle("Obrazac ZP");
		frame = this;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// A failure to load the options is only printed, and construction goes on.
		try {IniXml.IniXml();} catch (Exception ep) {ep.printStackTrace();}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		try {
			// Loads the driver class named in the options, then connects with the URL, user and
			// password from the same options; on failure the error is printed and con stays null.
			Class.forName(IniXml.opcije.get("dbDriver", "N/A")).newInstance();
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"),
					IniXml.opcije.get("dbUser", "N/A"), IniXml.opcije.get("dbPassword", "N/A"));
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		// Closing the window closes the connection, ignoring any error, then disposes the frame;
		// the Izlaz button goes through this same path by posting WINDOW_CLOSING.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {con.close();} catch (Exception e1) {}
				frame.dispose();
			}
		});

		// prethodni mjesec
		GregorianCalendar gc = new GregorianCalendar();
		// Day 1 is set before stepping back a month, so the month step starts from the first day;
		// e.g. on 15 March this gives 1 February.
		gc.set(Calendar.DAY_OF_MONTH, 1);
		gc.add(Calendar.MONTH, -1);
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumod.setValue(gc.getTime());
		// One month forward and one day back from the first of the previous month lands on its
		// last day, e.g. 1 February becomes 28 or 29 February.
		gc.add(Calendar.MONTH, 1);
		gc.add(Calendar.DAY_OF_MONTH, -1);
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo.setValue(gc.getTime());
		// The office and compiler fields start with the values the OK handler last stored for this
		// operator and program key.
		w_ispostava = new JTextField(Fun.getUserProp(con, p_operater, w_prghelp, "ISPOSTAVA").trim(), 6);
		w_ime = new JTextField(Fun.getUserProp(con, p_operater, w_prghelp, "SASIME").trim(), 20);
		w_prezime = new JTextField(Fun.getUserProp(con, p_operater, w_prghelp, "SASPREZIME").trim(), 20);
		w_telefon = new JTextField(Fun.getUserProp(con, p_operater, w_prghelp, "SASTELEFON").trim(), 20);
		w_email = new JTextField(Fun.getUserProp(con, p_operater, w_prghelp, "SASEMAIL").trim(), 20);
		// The default output is ZP_<company>.xml in the configured PDF directory.
		w_datoteka = new JTextField(new File(pdfDirectory, "ZP_" + p_poduzece.trim() + ".xml").getPath(), 30);
		poruka = new JLabel(" ");
		poruka.setForeground(Color.red);

		JPanel polja = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		c.insets.top = 2;
		c.anchor = GridBagConstraints.WEST;
		// Each pair is a label text and its input; the loop puts labels in column 0 and inputs in
		// column 1 row by row, and the message label spans both columns below them.
		Object[][] red = {
				{"Od datuma", w_datumod}, {"Do datuma", w_datumdo}, {"Ispostava", w_ispostava},
				{"Sastavio - ime", w_ime}, {"Sastavio - prezime", w_prezime}, {"Telefon", w_telefon},
				{"E-mail", w_email}, {"XML datoteka", w_datoteka}};
		for (int i = 0; i < red.length; i++) {
			c.gridx = 0; c.gridy = i;
			polja.add(new JLabel(Fun.Convert((String) red[i][0])), c);
			c.gridx = 1;
			polja.add((java.awt.Component) red[i][1], c);
		}
		c.gridx = 0; c.gridy = red.length; c.gridwidth = 2;
		polja.add(poruka, c);

		wok = new JButton("OK");
		JButton wizlaz = new JButton("Izlaz");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Reset to red on each click, because a previous success left it green.
				poruka.setForeground(Color.red);
				// Both names are required because they fill the compiler block and the metadata
				// author.
				if (w_ime.getText().trim().length() == 0 || w_prezime.getText().trim().length() == 0) {
					poruka.setText(Fun.Convert("Upi{ite ime i prezime sastavlja~a"));
					return;
				}
				try {
					// The five fields are stored before writing, so they are kept for next time
					// even when Zapisi then fails.
					Fun.setUserProp(con, p_operater, w_prghelp, "ISPOSTAVA", w_ispostava.getText().trim());
					Fun.setUserProp(con, p_operater, w_prghelp, "SASIME", w_ime.getText().trim());
					Fun.setUserProp(con, p_operater, w_prghelp, "SASPREZIME", w_prezime.getText().trim());
					Fun.setUserProp(con, p_operater, w_prghelp, "SASTELEFON", w_telefon.getText().trim());
					Fun.setUserProp(con, p_operater, w_prghelp, "SASEMAIL", w_email.getText().trim());
					// On success the message turns green and shows the returned count; a
					// BMException leaves it red with its text.
					int n = Zapisi(w_datumod.getText(), w_datumdo.getText(), w_datoteka.getText().trim());
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert("Zapisano kupaca: " + n));
				} catch (BMException ep) {
					poruka.setText(ep.getMessage());
				}
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Goes through the window-closing handler so the connection is closed as well.
				frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Passes <helpDirectory>/<program key>.pdf to Fun.run; any error is only printed.
				String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
				try {Fun.run(ppp);} catch (Exception ep) {ep.printStackTrace();}
			}
		});
		JPanel gumbi = new JPanel();
		gumbi.add(wok);
		gumbi.add(wizlaz);
		gumbi.add(whelp);

		JPanel contentPane = new JPanel();
		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
		contentPane.add(polja);
		contentPane.add(gumbi);
		setContentPane(contentPane);
		setSize(520, 340);
		Fun.center(this);
	}

	/**
	 * Writes the ZP of the period [od, do] to the file; returns the number of customers. The
	 * country comes from the first two letters of the customer's VAT number (tpartner.pdvbroj).
	 */
	public int Zapisi(String od, String do_, String datoteka) throws BMException {
		Date d_od = Fun.Str2DateOrNull(od.trim(), dateFormat);
		Date d_do = Fun.Str2DateOrNull(do_.trim(), dateFormat);
		// Both dates must parse with dateFormat and od must not be after do; otherwise the run
		// stops before any query.
		if (d_od == null || d_do == null || d_od.after(d_do)) throw new BMException(Fun.Convert("Neispravan datum!"));
		try {
			ObjectFactory of = new ObjectFactory();
			STijelo tijelo = of.createSTijelo();
			STijelo.Isporuke isporuke = of.createSTijeloIsporuke();
			// kupac (PDV broj) -> I1 (dobra), I4 (usluge)
			LinkedHashMap<String, BigDecimal[]> kupci = new LinkedHashMap<String, BigDecimal[]>();
			// Joins each IRA row to its customer, normalises the VAT number to upper case without
			// spaces, and sums the five exempt-amount columns per VAT number, exemption code and
			// partner. Ordering by VAT number fixes the insertion order of the map, so the XML
			// lines come out sorted by VAT number.
			PreparedStatement st = con.prepareStatement(
					"select upper(replace(coalesce(t2.pdvbroj,''),' ','')) as pdvbroj, t1.sifosl, t1.sifpart, " +
					"  sum(coalesce(t1.neoporez,0)+coalesce(t1.neizvoz,0)+coalesce(t1.neostalo,0)" +
					"     +coalesce(t1.nulaosn,0)+coalesce(t1.netuzem,0)) as iznos " +
					"  from tira t1 left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart " +
					" where t1.poduzece = ? and t1.datfak between ? and ? and t1.sifosl in (3, 4) " +
					" group by 1, 2, 3 order by 1, 2");
			st.setInt(1, Fun.Str2Int(p_poduzece));
			st.setDate(2, new java.sql.Date(d_od.getTime()));
			st.setDate(3, new java.sql.Date(d_do.getTime()));
			ResultSet rs = st.executeQuery();
			while (rs.next()) {
				String pdvbroj = Fun.myGetString(rs, "pdvbroj").trim();
				// A missing partner or VAT number yields '' from the query; anything shorter than
				// three characters can't hold a two-letter prefix and an identifier, so the whole
				// run stops naming the partner.
				if (pdvbroj.length() < 3) {
					throw new BMException(Fun.Convert("Kupac " + Fun.myGetInt(rs, "sifpart") + " nema PDV broj!"));
				}
				try {
					// fromValue throws for a prefix outside the country-code enum, which becomes a
					// message naming the partner and the number.
					TKodDrzave.fromValue(pdvbroj.substring(0, 2));
				} catch (Exception e) {
					throw new BMException(Fun.Convert("Kupac " + Fun.myGetInt(rs, "sifpart") + ": PDV broj " + pdvbroj + " nije iz EU!"));
				}
				// Rows of one VAT number (several partners, or both codes) accumulate into one
				// entry: index 0 for goods, index 1 for services.
				BigDecimal[] iznos = kupci.get(pdvbroj);
				if (iznos == null) {
					iznos = new BigDecimal[] {BigDecimal.ZERO, BigDecimal.ZERO};
					kupci.put(pdvbroj, iznos);
				}
				// The query admits only 3 and 4, so anything not 3 is services; e.g. sums of 100.5
				// under sifosl 3 and 40 under sifosl 4 give [100.5, 40].
				int i = Fun.myGetInt(rs, "sifosl") == 3 ? 0 : 1;
				// new BigDecimal(double) keeps the exact binary value; rounding to cents happens
				// only when the line is built.
				iznos[i] = iznos[i].add(new BigDecimal(Fun.myGetDouble(rs, "iznos")));
			}
			rs.close();
			st.close();
			// A period without such supplies is an error, so no file is written for it.
			if (kupci.isEmpty()) throw new BMException(Fun.Convert("Nema isporuka u EU u zadanom razdoblju."));

			BigDecimal u1 = BigDecimal.ZERO, u4 = BigDecimal.ZERO;
			int redbr = 0;
			// Lines are numbered from 1 in map order; the VAT number splits into the two-letter
			// country code and the remaining identifier, and I2 and I3 are always zero.
			for (String pdvbroj : kupci.keySet()) {
				BigDecimal[] iznos = kupci.get(pdvbroj);
				SIsporuka isp = of.createSIsporuka();
				isp.setRedBr(BigInteger.valueOf(++redbr));
				isp.setKodDrzave(TKodDrzave.fromValue(pdvbroj.substring(0, 2)));
				isp.setPDVID(pdvbroj.substring(2));
				isp.setI1(iznos[0].setScale(2, BigDecimal.ROUND_HALF_UP));
				isp.setI2(new BigDecimal("0.00"));
				isp.setI3(new BigDecimal("0.00"));
				isp.setI4(iznos[1].setScale(2, BigDecimal.ROUND_HALF_UP));
				isporuke.getIsporukas().add(isp);
				u1 = u1.add(isp.getI1());
				u4 = u4.add(isp.getI4());
			}
			tijelo.setIsporuke(isporuke);
			SIsporukeUkupno ukupno = of.createSIsporukeUkupno();
			ukupno.setI1(u1);
			ukupno.setI2(new BigDecimal("0.00"));
			ukupno.setI3(new BigDecimal("0.00"));
			ukupno.setI4(u4);
			tijelo.setIsporukeUkupno(ukupno);

			// The period comes from the parsed dates, the taxpayer from the company's own partner
			// row, and the compiler and office from the window; phone and e-mail are set only when
			// not blank.
			SZaglavlje zag = of.createSZaglavlje();
			SRazdoblje razdoblje = of.createSRazdoblje();
			razdoblje.setDatumOd(kalendar(d_od));
			razdoblje.setDatumDo(kalendar(d_do));
			zag.setRazdoblje(razdoblje);
			zag.setObveznik(obveznik(con, p_poduzece));
			SObracunSastavio sastavio = of.createSObracunSastavio();
			sastavio.setIme(w_ime.getText().trim());
			sastavio.setPrezime(w_prezime.getText().trim());
			if (w_telefon.getText().trim().length() > 0) sastavio.setTelefon(w_telefon.getText().trim());
			if (w_email.getText().trim().length() > 0) sastavio.setEmail(w_email.getText().trim());
			zag.setObracunSastavio(sastavio);
			zag.setIspostava(w_ispostava.getText().trim());

			ObrazacZP zp = of.createObrazacZP();
			// The schema version and the conformance id passed to metapodaci both name version
			// 1.0; the author is the compiler's first and last name.
			zp.setVerzijaSheme("1.0");
			zp.setMetapodaci(metapodaci("Zbirna prijava za isporuke dobara i usluga u druge dr\u017Eave \u010Dlanice Europske unije",
					"ObrazacZP-v1-0", w_ime.getText().trim() + " " + w_prezime.getText().trim()));
			zp.setZaglavlje(zag);
			zp.setTijelo(tijelo);

			Marshaller m = JAXBContext.newInstance(ObrazacZP.class).createMarshaller();
			m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			// FileOutputStream replaces any existing file; the log entry is made only after the
			// file is closed.
			FileOutputStream out = new FileOutputStream(datoteka);
			m.marshal(zp, out);
			out.close();
			Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater,
					w_prghelp, "ZP " + Fun.FormatDate(d_od) + "-" + Fun.FormatDate(d_do) + ": " + datoteka);
			// The number of distinct VAT numbers, which the OK handler shows as the customer
			// count.
			return kupci.size();
		} catch (BMException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}

	/** The company as the taxpayer: its own partner row (sifpart = company) with the place. */
	public static SPoslovniSubjektProsireno obveznik(Connection con, String poduzece) throws Exception {
		SPoslovniSubjektProsireno obv = new SPoslovniSubjektProsireno();
		SAdresa adresa = new SAdresa();
		// The company is found as the partner whose code equals the company code, so both
		// parameters take the same value; the place comes through a left join, so a missing place
		// row still returns the partner.
		PreparedStatement st = con.prepareStatement(
				"select t1.nazpart1, t1.oib, t1.ulpart, t3.nazmje from tpartner t1 " +
				"  left join tmjesto t3 on t3.sifmje = t1.sifmje " +
				" where t1.poduzece = ? and t1.sifpart = ?");
		st.setInt(1, Fun.Str2Int(poduzece));
		st.setInt(2, Fun.Str2Int(poduzece));
		ResultSet rs = st.executeQuery();
		// Without that partner row there is no name, OIB or address for the header, so the run
		// stops with a message.
		if (!rs.next()) {
			rs.close();
			st.close();
			throw new BMException(Fun.Convert("Poduze}e " + poduzece.trim() + " nije upisano kao partner (OIB, adresa)!"));
		}
		obv.setNaziv(Fun.myGetString(rs, "nazpart1").trim());
		obv.setOIB(Fun.myGetString(rs, "oib").trim());
		adresa.setMjesto(Fun.myGetString(rs, "nazmje").trim());
		adresa.setUlica(Fun.myGetString(rs, "ulpart").trim());
		// The house number is always written as 0, and the street is taken as stored in ulpart.
		adresa.setBroj("0");
		obv.setAdresa(adresa);
		rs.close();
		st.close();
		return obv;
	}

	/** The metadata of an e-Porezna form (Dublin Core), shared by the ZP and the PPO. */
	public static Metapodaci metapodaci(String naslov, String uskladjenost, String autor) {
		// Builds nine metadata elements, each with its Dublin Core term in the dc attribute except
		// the addressee; the date is the time of the call and the identifier comes from a newly
		// constructed UUID.
		Metapodaci meta = new Metapodaci();
		SNaslovTemeljni n = new SNaslovTemeljni();
		n.setValue(naslov);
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
		u.setValue(uskladjenost);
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

	public static Calendar kalendar(Date d) {
		// Wraps a Date in a Calendar of the default time zone for the XML date fields; both forms
		// use it for their periods.
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		return c;
	}

	public static void main(String[] args) {
		try {
			// Builds and shows the window with the command-line arguments; a failure while
			// building is printed.
			Vp07p13_1 tf = new Vp07p13_1(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}

//  >>>> Kraj <<<<
