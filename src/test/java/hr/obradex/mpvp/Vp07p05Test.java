/*
 * Tests accepting invoices into tira through the Vp07p05 window, one source per test, chosen in
 * its first combo box. Before each test, a tiraj.dbf is written into a temporary folder and the
 * tprepPath option is pointed there, so the first combo entry reads that file. The entries at
 * index 2 and 4 read tables of a second company, POD_IZVORI. Each test fills the range fields,
 * presses Prihvati, checks the green status label, and then checks the tira rows and the tbroj
 * counter of document 600. Cleanup closes windows, puts the option back and deletes both
 * companies' rows.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.vp07p05.Vp07p05;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.math.BigDecimal;
import java.sql.Connection;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.linuxense.javadbf.DBFDataType;
import com.linuxense.javadbf.DBFField;
import com.linuxense.javadbf.DBFWriter;

/**
 * Prihvat faktura u Knjigu IRA (Ira_menu, Vp07p05), source 1: the invoices of tiraj.dbf in
 * tprepPath, read through com.hxtt.sql.dbf.DBFDriver, go into tira.
 */
public class Vp07p05Test {

	/**
	 * Company the tiraj.dbf invoices are accepted into.
	 */
	static final int POD = 8200;

	/**
	 * JUnit creates this folder for each test and deletes it afterwards; it receives tiraj.dbf.
	 */
	@TempDir
	File dir;

	/**
	 * The option's value before the test, restored in pocisti; it stays null until podaci has read
	 * it.
	 */
	String tprepPath;

	@BeforeEach
	public void podaci() throws Exception {
		// Clears leftovers first; tprepPath is still null here, so nothing is restored yet.
		pocisti();
		Connection con = TestUtil.db();
		// The counter of document 600 for oj 1 starts at 1; two accepted invoices move it to 3, as
		// prihvatIzTiraj checks.
		TestUtil.sql(con, "insert into tbroj (poduzece, godina, oj, sifdok, broj) values (?, 2026, 1, 600, 1)", POD);
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (?, 1, 'Kupac Jedan'), (?, 2, 'Strani Kupac')", POD, POD);
		// Field names of the dbf; the OPIS column carries the number that ends up in maticni.
		String[] ime = { "OJ", "REDBRI", "BROFAK", "DATFAK", "DATDVO", "SIFPART", "OPIS", "IZNOS", "NEIZVOZ", "CL15OSNOV", "CL15POREZ", "OPISFAK" };
		DBFField[] polja = new DBFField[ime.length];
		// DAT fields become dates, OPIS fields 30 characters, and all others numeric with 12
		// digits and 2 decimals.
		for (int i = 0; i < ime.length; i++)
			polja[i] = ime[i].startsWith("DAT") ? new DBFField(ime[i], DBFDataType.DATE)
					: ime[i].startsWith("OPIS") ? new DBFField(ime[i], DBFDataType.CHARACTER, 30)
					: new DBFField(ime[i], DBFDataType.NUMERIC, 12, 2);
		java.util.Date d = new java.text.SimpleDateFormat("yyyy-MM-dd").parse("2026-02-02");
		// try-with-resources closes the writer, so the file is complete before the job reads it.
		try (DBFWriter w = new DBFWriter(new File(dir, "tiraj.dbf"))) {
			w.setFields(polja);
			// written out of order: the job reads by redbri; the third is another shop's, the fourth out of range
			w.addRecord(red(1, 2, 2, d, d, 2, "12345678901", 300, 300, 0, 0, "Izvoz"));
			// Invoice 1 has 100.00 base and 25.00 tax in the cl15 columns, 125.00 in all.
			w.addRecord(red(1, 1, 1, d, d, 1, "98765432109", 125, 0, 100, 25, "Roba"));
			// OJ 2, so it is not taken into oj 1.
			w.addRecord(red(2, 1, 1, d, d, 1, "", 999, 0, 0, 0, "Druga trgovina"));
			// brofak 9 lies past the range 1 to 5 that prihvatIzTiraj enters, so that test skips
			// it.
			w.addRecord(red(1, 3, 9, d, d, 1, "", 50, 0, 40, 10, "Izvan raspona"));
		}
		IniXml.IniXml();
		// The old value, or ./pdf/ when unset, is kept so pocisti can put it back.
		tprepPath = IniXml.opcije.get("tprepPath", "./pdf/");
		IniXml.opcije.put("tprepPath", dir.getPath());
	}

	/**
	 * Replaces every Integer argument with a BigDecimal in place, so the numeric dbf fields get
	 * decimal numbers. Other values pass unchanged, and the same array is returned.
	 */
	static Object[] red(Object... v) {
		for (int i = 0; i < v.length; i++)
			if (v[i] instanceof Integer) v[i] = new BigDecimal((Integer) v[i]);
		return v;
	}

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvoriSve();
		// Restored only once podaci has saved a value.
		if (tprepPath != null) IniXml.opcije.put("tprepPath", tprepPath);
		for (String t : new String[] { "tira", "tbroj", "tpartner" })
			TestUtil.sql(TestUtil.db(), "delete from " + t + " where poduzece = ?", POD);
		// Rows of the second company come from the source tests, so every table those tests fill
		// is cleared too.
		for (String t : new String[] { "tira", "tbroj", "tpartner", "tporstop", "s_ttrosak", "s_tporez", "s_tfakgla", "s_tfaksta", "tizdap_ok" })
			TestUtil.sql(TestUtil.db(), "delete from " + t + " where poduzece = ?", POD_IZVORI);
	}

	/** The company of the sources 3 and 5 (the craftsman's invoices, the forwarding invoices). */
	static final int POD_IZVORI = 7800;

	@Test
	public void prihvatIzObrtnickihKnjiga() throws Exception {
		// source 3: the craftsman's invoices (tizdap_ok) whose autom is 0 or 2; the due date is the
		// date plus their dvo days; the counter of 600 stands at the first invoice's number
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tbroj (poduzece, godina, oj, sifdok, broj) values (?, 2026, 1, 600, 4)", POD_IZVORI);
		TestUtil.sql(con, "insert into tizdap_ok (poduzece, godina, vrsta, brodok, datdok, sifpart, redbr, sifart, kolicina, cijena,"
				+ " komentar, dvo, autom) values (?, 2026, 1, 4, '2026-03-28', 1, 1, 1, 2, 100, 'Popravak', 5, 0),"
				+ " (?, 2026, 1, 5, '2026-03-29', 1, 1, 1, 1, 70, 'Preneseno', 5, 1)", POD_IZVORI, POD_IZVORI);
		SwingUtilities.invokeLater(() -> Vp07p05.main(TestUtil.args(POD_IZVORI, "Vp07p05")));
		Vp07p05 f = TestUtil.cekaj(Vp07p05.class);
		List<JFormattedTextField> polja = TestUtil.onEdt(() -> TestUtil.nadji(f, JFormattedTextField.class));
		TestUtil.onEdt(() -> {
			// Index 2 picks the craftsman's invoices, and the two range fields take 1 to 9.
			TestUtil.nadji(f, JComboBox.class).get(0).setSelectedIndex(2);
			polja.get(1).setText("1");
			polja.get(2).setText("9");
			return null;
		});
		TestUtil.klik(f, "Prihvati");
		// Only the invoice with autom 0 is added; the one with autom 1 is left out.
		assertEquals(Fun.Convert("A`urirano 0 faktura, Dodana 1 faktura."), TestUtil.oznaka(f, java.awt.Color.green.darker()));
		List<Object[]> r = TestUtil.rows(TestUtil.db(), "select redbri, datfak, datdvo, iznos, opisfak from tira"
				+ " where poduzece = ? and oj = 1 and godina = 2026", POD_IZVORI);
		assertEquals(1, r.size());
		// Amount 2 x 100.00 = 200.00, due date 5 dvo days after the invoice date, and redbri 4,
		// the counter's value.
		assertEquals("[4, 2026-03-28, 2026-04-02, 200.00, Popravak]", java.util.Arrays.toString(r.get(0)));
	}

	@Test
	public void prihvatIzSpedicije() throws Exception {
		// source 5: the forwarding invoice (s_tfakgla, its currency, amount in currency, kind of
		// service and transaction) with a taxed line at 10 % discount and a line without tax
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tbroj (poduzece, godina, oj, sifdok, broj) values (?, 2026, 1, 600, 1)", POD_IZVORI);
		TestUtil.sql(con, "insert into tporstop (poduzece, sifpor, status, stopa1, oznaka1) values (?, 3, 0, 25, 'P')", POD_IZVORI);
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, oib) values (?, 1, 'Uvoznik', '12345678903')", POD_IZVORI);
		TestUtil.sql(con, "insert into s_tporez (poduzece, siftros, naziv, postpor) values (?, 1, 'PDV', 25)", POD_IZVORI);
		TestUtil.sql(con, "insert into s_ttrosak (poduzece, siftros, naztros, porez, kada) values (?, 10, 'Prijevoz', 1, 0),"
				+ " (?, 20, 'Pristojba', 0, 0)", POD_IZVORI, POD_IZVORI);
		TestUtil.sql(con, "insert into s_tfakgla (poduzece, godina, brojracuna, datdug, datval, sifpart, vrstaprom, dev, iznosd,"
				+ " sifosl, siftran) values (?, 2026, 5, '2026-03-10', '2026-04-09', 1, 1, 978, 40, 2, 3)", POD_IZVORI);
		TestUtil.sql(con, "insert into s_tfaksta (poduzece, godina, brojracuna, redbr, siftro, naztros, tiptros, iznos, popustp)"
				+ " values (?, 2026, 5, 1, 10, 'Prijevoz Rijeka', 1, 200, 10), (?, 2026, 5, 2, 20, 'Pristojba', 1, 50, 0)", POD_IZVORI, POD_IZVORI);
		SwingUtilities.invokeLater(() -> Vp07p05.main(TestUtil.args(POD_IZVORI, "Vp07p05")));
		Vp07p05 f = TestUtil.cekaj(Vp07p05.class);
		List<JFormattedTextField> polja = TestUtil.onEdt(() -> TestUtil.nadji(f, JFormattedTextField.class));
		TestUtil.onEdt(() -> {
			// Index 4 picks the forwarding invoices.
			TestUtil.nadji(f, JComboBox.class).get(0).setSelectedIndex(4);
			polja.get(1).setText("1");
			polja.get(2).setText("9");
			return null;
		});
		TestUtil.klik(f, "Prihvati");
		assertEquals(Fun.Convert("A`urirano 0 faktura, Dodana 1 faktura."), TestUtil.oznaka(f, java.awt.Color.green.darker()));
		List<Object[]> r = TestUtil.rows(TestUtil.db(), "select redbri, brofak, sifpart, maticni, sifpor, iznos, neoporez, t25osnov,"
				+ " t25porez, sifosl, siftran, dev, iznosd, opisfak from tira where poduzece = ? and oj = 1 and godina = 2026", POD_IZVORI);
		assertEquals(1, r.size());
		// Prijevoz 200.00 less 10 % is 180.00 base with 25 % = 45.00 tax; Pristojba 50.00 has no
		// tax and goes to neoporez. That makes 180.00 + 45.00 + 50.00 = 275.00. Currency, amount
		// in currency, sifosl and siftran come from the head.
		assertEquals("[5, 5, 1, 12345678903, 3, 275.00, 50.00, 180.00, 45.00, 2, 3, 978, 40.00, IFA: 03 mj 2026]",
				java.util.Arrays.toString(r.get(0)));
	}

	@Test
	public void prihvatIzSpedicijePomiceBrojac() throws Exception {
		// source 5 with the counter of 600 standing at the invoice's own number: once that number
		// is taken the counter moves past it
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tbroj (poduzece, godina, oj, sifdok, broj) values (?, 2026, 1, 600, 5)", POD_IZVORI);
		TestUtil.sql(con, "insert into tporstop (poduzece, sifpor, status, stopa1, oznaka1) values (?, 3, 0, 25, 'P')", POD_IZVORI);
		TestUtil.sql(con, "insert into s_tporez (poduzece, siftros, naziv, postpor) values (?, 1, 'PDV', 25)", POD_IZVORI);
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, oib) values (?, 1, 'Uvoznik', '12345678903')", POD_IZVORI);
		TestUtil.sql(con, "insert into s_ttrosak (poduzece, siftros, naztros, porez, kada) values (?, 20, 'Pristojba', 0, 0)", POD_IZVORI);
		TestUtil.sql(con, "insert into s_tfakgla (poduzece, godina, brojracuna, datdug, datval, sifpart, vrstaprom, dev, iznosd,"
				+ " sifosl, siftran) values (?, 2026, 5, '2026-03-10', '2026-04-09', 1, 1, 978, 40, 2, 3)", POD_IZVORI);
		TestUtil.sql(con, "insert into s_tfaksta (poduzece, godina, brojracuna, redbr, siftro, naztros, tiptros, iznos, popustp)"
				+ " values (?, 2026, 5, 1, 20, 'Pristojba', 1, 50, 0)", POD_IZVORI);
		SwingUtilities.invokeLater(() -> Vp07p05.main(TestUtil.args(POD_IZVORI, "Vp07p05")));
		Vp07p05 f = TestUtil.cekaj(Vp07p05.class);
		List<JFormattedTextField> polja = TestUtil.onEdt(() -> TestUtil.nadji(f, JFormattedTextField.class));
		TestUtil.onEdt(() -> {
			TestUtil.nadji(f, JComboBox.class).get(0).setSelectedIndex(4);
			polja.get(1).setText("1");
			polja.get(2).setText("9");
			return null;
		});
		TestUtil.klik(f, "Prihvati");
		assertEquals(Fun.Convert("A`urirano 0 faktura, Dodana 1 faktura."), TestUtil.oznaka(f, java.awt.Color.green.darker()));
		// The counter was 5, the invoice's own number; after that number is taken the counter
		// stands at 6.
		assertEquals(6, ((Number) TestUtil.value(TestUtil.db(), "select broj from tbroj where poduzece = ? and sifdok = 600", POD_IZVORI)).intValue());
	}

	@Test
	public void prihvatIzTiraj() throws Exception {
		// started later on the Swing thread: a failed start shows a modal message instead of the window
		SwingUtilities.invokeLater(() -> Vp07p05.main(TestUtil.args(POD, "Vp07p05")));
		Vp07p05 f = TestUtil.cekaj(Vp07p05.class);
		List<JFormattedTextField> polja = TestUtil.onEdt(() -> TestUtil.nadji(f, JFormattedTextField.class));
		TestUtil.onEdt(() -> {
			// Index 0 reads tiraj.dbf from the redirected tprepPath, over the range 1 to 5.
			TestUtil.nadji(f, JComboBox.class).get(0).setSelectedIndex(0);
			polja.get(1).setText("1");
			polja.get(2).setText("5");
			return null;
		});
		TestUtil.klik(f, "Prihvati");
		// Two invoices are added; the other shop's record and the out-of-range one are not
		// counted.
		assertEquals(Fun.Convert("A`urirano 0 faktura, Dodane 2 fakture."), TestUtil.oznaka(f, java.awt.Color.green.darker()));

		List<Object[]> r = TestUtil.rows(TestUtil.db(), "select redbri, brofak, sifpart, maticni, iznos, neoporez, neizvoz, cl15osnov, t25osnov,"
				+ " t25porez, sifosl, opisfak, datfak from tira where poduzece = ? and oj = 1 and godina = 2026 order by redbri", POD);
		assertEquals(2, r.size());
		// 25 % moves from the cl15 columns to t25; export goes to neoporez with sifosl 9
		assertEquals("[1, 1, 1, 98765432109, 125.00, 0.00, 0.00, 0.00, 100.00, 25.00, 10, Roba, 2026-02-02]", java.util.Arrays.toString(r.get(0)));
		// neizvoz 300.00 ends up in neoporez, with sifosl 9.
		assertEquals("[2, 2, 2, 12345678901, 300.00, 300.00, 0.00, 0.00, 0.00, 0.00, 9, Izvoz, 2026-02-02]", java.util.Arrays.toString(r.get(1)));
		// Counter 1 plus two added invoices gives 3.
		assertEquals(3, ((Number) TestUtil.value(TestUtil.db(), "select broj from tbroj where poduzece = ? and sifdok = 600", POD)).intValue());
	}
}
