/*
 * Exercises the payroll payment orders of company 9702. The data is a payer account, the company
 * number and three orders: two unprinted (statprt 0) in groups 2 and 3, and one already printed
 * (statprt 1) in group 2. Each test opens a list with a mode in the arguments, marks every order
 * and presses a button. It then confirms in the part's window with payer account 1 and checks the
 * PDF, transfer file or XML, and the statprt written back. The three tables' company rows are
 * deleted before and after each test.
 */
package hr.obradex.od;

import static org.junit.jupiter.api.Assertions.*;

import hr.obradex.TestUtil;
import hr.obradex.od.od15p01.Od15p01;
import hr.obradex.od.od15p01.Od15p01_2;
import hr.obradex.od.od15p01.Od15p01_s;
import hr.obradex.od.od15p01.Od15p02;
import hr.obradex.od.od15p01.Od15p21_2;
import hr.obradex.od.od15p01.Od15p22_3;
import hr.obradex.od.od15p01.Od15p31_3;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;

import javax.swing.JButton;
import javax.swing.JFrame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The payment orders of the payroll (Od15p01 first print, Od15p02 repeat): marked in the list,
 * printed or transferred to a file, and their print status written.
 */
class Od15p01Test {

	static final int POD = 9702;
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = TestUtil.db();
		ocisti();
		TestUtil.sql(con, "insert into tmatvir (poduzece, sifzir, naziv1, nazsjed, zirovl, iban) values (?,?,?,?,?,?)",
				POD, 1, "Firma d.o.o.", "Zagreb", "2360000-1101234567", "HR1723600001101234567");
		TestUtil.sql(con, "insert into tpoduzec_od (poduzece, matbroj) values (?,?)", POD, "12345678903");
		// Columns: redni, grupa, recipient, purpose, amount, recipient IBAN and statprt; only the
		// third order is already printed.
		Object[][] n = { { 1, 2, "Banka d.d.", "Placa 03/2026", 1582.00, "HR1210010051863000160", 0 },
				{ 2, 3, "MIO I. stup", "Doprinosi", 360.00, "HR1210010051863000161", 0 },
				{ 3, 2, "Stara banka", "Placa 02/2026", 99.00, "HR1210010051863000162", 1 } };
		for (Object[] r : n)
			TestUtil.sql(con, "insert into tvirman_od (poduzece, godina, redni, grupa, sifpart, ukorist1, svrdoz1, iznos, iban, "
					+ " pozivbr1, pozivbr2, sifnam, statprt, daliprt) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
					POD, 2026, r[0], r[1], 50, r[2], r[3], r[4], r[5], 68, "1406-12345678903", "SALA", r[6], 0);
	}

	@AfterEach
	void tearDown() throws Exception {
		TestUtil.zatvori();
		ocisti();
	}

	void ocisti() throws Exception {
		for (String t : new String[] { "tmatvir", "tpoduzec_od", "tvirman_od" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	/**
	 * Copies the common arguments and sets index 8 to the mode. As the tests show, the mode and
	 * the button decide which part opens: "1" with Štampa gives Od15p21_2, and "0" gives
	 * Od15p01_2.
	 */
	static String[] args(String prg, String nacin) {
		String[] a = TestUtil.args(POD, prg);
		a[8] = nacin;
		return a;
	}

	/** Marks every listed order (Označi sve) and presses the list's button b; the part's window. */
	<T extends Od15p01_s> T otvori(Class<? extends Od15p01> lista, String b, Class<T> dio) throws Exception {
		Od15p01 f = TestUtil.cekaj(lista);
		// Both clicks go in one event-thread task, so every order is marked before the button
		// reads the marks.
		TestUtil.onEdt(() -> {
			TestUtil.gumb(f, "Označi sve").doClick();
			TestUtil.gumb(f, b).doClick();
			return null;
		});
		return TestUtil.cekaj(dio);
	}

	void ok(Od15p01_s d) throws Exception {
		TestUtil.onEdt(() -> {
			// Account 1 is the tmatvir row from setUp; without a chosen account the part refuses,
			// as bezRacunaPlatiteljaNistaNeStampa checks.
			d.w_sifzir.setText("1");
			d.wok.doClick();
			return null;
		});
	}

	@Test
	void hub3StampaOznaceneNalogeIUpisujeStatus() throws Exception {
		long t = System.currentTimeMillis();
		Od15p01.main(args("Od15p01", "1"));
		Od15p21_2 d = otvori(Od15p01.class, "Štampa", Od15p21_2.class);
		ok(d);
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(t));
		assertTrue(pdf.contains("Banka d.d."), pdf);
		assertTrue(pdf.contains("1.582,00") || pdf.contains("1,582.00"), pdf);
		assertTrue(pdf.contains("HR1723600001101234567"), "payer IBAN of tmatvir: " + pdf);
		assertTrue(pdf.contains("HR68 1406-12345678903"), pdf);
		assertFalse(pdf.contains("Stara banka"), "printed before: not in the first print");
		// Only orders 1 and 2 are counted; after the print both must carry statprt 1 with daliprt
		// still 0.
		assertEquals(2L, TestUtil.value(con, "select count(*) from tvirman_od where poduzece = ? and redni < 3 and statprt = 1 and daliprt = 0", POD));
		Od15p01 lista = TestUtil.cekaj(Od15p01.class);
		assertEquals(0, (int) TestUtil.onEdt(() -> lista.getFileStats().size()), "the list is refreshed: nothing left");
	}

	@Test
	void bezRacunaPlatiteljaNistaNeStampa() throws Exception {
		Od15p01.main(args("Od15p01", "0"));
		Od15p01_2 d = otvori(Od15p01.class, "Štampa", Od15p01_2.class);
		TestUtil.onEdt(() -> {
			d.wok.doClick();
			return null;
		});
		assertEquals("Izaberite račun platitelja !", TestUtil.onEdt(() -> d.poruka.getText()));
		// The refusal must leave both unprinted orders at statprt 0.
		assertEquals(0L, TestUtil.value(con, "select count(*) from tvirman_od where poduzece = ? and redni < 3 and statprt = 1 and daliprt = 0", POD));
	}

	@Test
	void ponovljeniPrijepisNaDisketuBrojiIspise() throws Exception {
		long t = System.currentTimeMillis();
		Od15p02.main(args("Od15p02", "2"));
		Od15p22_3 d = otvori(Od15p02.class, "Disketa", Od15p22_3.class);
		ok(d);
		TestUtil.novaDatoteka(t);
		// The transfer file is read from the name the part kept in sNameOfFile, decoded as
		// windows-1250.
		String txt = new String(Files.readAllBytes(new File(d.sNameOfFile).toPath()), "windows-1250");
		String[] slogovi = txt.split("\r\n");
		// A header starting with 1 and the payer IBAN, one item starting with 2 for order 3 (the
		// repeat lists the printed order), and a trailer starting with 9. The trailer holds the
		// count 00001 and the total 99.00 as fifteen digits in cents.
		assertEquals(3, slogovi.length);
		assertTrue(slogovi[0].startsWith("1HR1723600001101234567"));
		assertTrue(slogovi[1].startsWith("2HR1210010051863000162"));
		assertTrue(slogovi[1].endsWith("000000000009900"));
		assertEquals("9" + "00001" + "000000000009900", slogovi[2]);
		// After the repeated transfer, order 3's statprt becomes 2.
		assertEquals(2, TestUtil.value(con, "select statprt from tvirman_od where poduzece = ? and redni = 3", POD));
	}

	@Test
	void sepaXmlPoRacunuIGrupi() throws Exception {
		long t = System.currentTimeMillis();
		Od15p01.main(args("Od15p01", "3"));
		Od15p31_3 d = otvori(Od15p01.class, "Disketa", Od15p31_3.class);
		ok(d);
		String rekap = TestUtil.pdfTekst(TestUtil.novaDatoteka(t));
		assertTrue(rekap.contains("Ukupno naloga: 2"), rekap);
		String xml = new String(Files.readAllBytes(new File(d.sNameOfFile).toPath()), StandardCharsets.UTF_8);
		assertTrue(xml.contains("pain.001.001.03"));
		assertTrue(xml.contains("<NbOfTxs>2</NbOfTxs>"), xml);
		// 1582.00 + 360.00 = 1942.00, the two unprinted orders; the printed order 3 is left out.
		assertTrue(xml.contains("<CtrlSum>1942.00</CtrlSum>"), xml);
		// Splitting on <PmtInf> yields one more piece than there are blocks, hence the minus one.
		assertEquals(2, xml.split("<PmtInf>").length - 1, "groups 2 and 3: two payment blocks");
		assertTrue(xml.contains("<IBAN>HR1210010051863000161</IBAN>"), xml);
	}
}
