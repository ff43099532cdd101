/*
 * Exercises the payment-order chain against the test database. Li03p01 turns marked invoices into
 * orders. Li03p02 prints them, writes them to a text or SEPA XML file, or lists them. Li03p03
 * reprints them, and Li03p04 and Li03p14 print the values only. Every test starts from the rows
 * podaci seeds for company POD, and ocisti removes them afterwards; tests that need an existing
 * order call virman first. Windows are driven through their button texts and checked through the
 * PDF they write, the file they produce and the status columns of tvirman and tufa.
 */
package hr.obradex.li;

import static hr.obradex.TestUtil.cekaj;
import static hr.obradex.TestUtil.db;
import static hr.obradex.TestUtil.klik;
import static hr.obradex.TestUtil.novaDatoteka;
import static hr.obradex.TestUtil.onEdt;
import static hr.obradex.TestUtil.pdfTekst;
import static hr.obradex.TestUtil.pokreni;
import static hr.obradex.TestUtil.upisi;
import static hr.obradex.TestUtil.value;
import static hr.obradex.TestUtil.zatvori;
import static hr.obradex.li.LiPodaci.iznos;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.li.li03p01.Li03p01;
import hr.obradex.li.li03p01.Li03p02;
import hr.obradex.li.li03p01.Li03p02_2;
import hr.obradex.li.li03p01.Li03p02_3;
import hr.obradex.li.li03p01.Li03p03;
import hr.obradex.li.li03p01.Li03p03_2;
import hr.obradex.li.li03p01.Li03p04;
import hr.obradex.li.li03p01.Li03p12_2;
import hr.obradex.li.li03p01.Li03p14;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The payment orders: made from the invoices (Li03p01), printed, written to a file and printed again (Li03p02-Li03p14). */
public class Li03VirmaniTest {

	/**
	 * Company number used only by this test class; all seeded and deleted rows are keyed by it.
	 */
	static final int POD = 8906;
	Connection con;

	@BeforeEach
	void podaci() throws Exception {
		// Seed data: invoice 1 of partner 11 for 1250 with a 250 payment, leaving 1000 open;
		// invoice 2 of partner 12 for 500, unpaid; payer account 1 in tmatvir.
		con = db();
		LiPodaci.brisi(con, POD);
		LiPodaci.partner(con, POD, 11, "Dobavljac Prvi");
		LiPodaci.partner(con, POD, 12, "Dobavljac Drugi");
		LiPodaci.faktura(con, POD, 1, 11, "Roba ozujak", "2026-03-10", 1250, 0);
		LiPodaci.faktura(con, POD, 2, 12, "Usluga travanj", "2026-04-15", 500, 0);
		LiPodaci.uplata(con, POD, 1, 1, "2026-03-20", 250);
		// These are the reference parts copied into an order made from invoice 1: pozivo1 '01'
		// comes back as pozivbr1 1, and pozivo2 as pozivbr2 '4567-1'.
		TestUtil.sql(con, "update tufa set pozivo1 = '01', pozivo2 = '4567-1' where poduzece = ? and redbru = 1", POD);
		TestUtil.sql(con, "insert into tmatvir (poduzece, sifzir, naziv1, naziv2, zirovl, iban) values (?, 1, 'Obradex d.o.o.', '',"
				+ " '2360000-1101234565', 'HR1723600001101234565')", POD);
	}

	@AfterEach
	void ocisti() throws Exception {
		zatvori();
		LiPodaci.brisi(con, POD);
	}

	static JTable tablica(Container f) throws Exception {
		// Swing components are read on the event thread through onEdt; this returns the first
		// JTable found in the window.
		return onEdt(() -> TestUtil.nadji(f, JTable.class).get(0));
	}

	static int redova(Container f) throws Exception {
		JTable jt = tablica(f);
		return onEdt(() -> jt.getRowCount());
	}

	static void odaberi(Container f, int red) throws Exception {
		// Selects exactly one row, index red, as a click would; the tests then press the mark
		// button to mark it.
		JTable jt = tablica(f);
		onEdt(() -> {
			jt.setRowSelectionInterval(red, red);
			return null;
		});
	}

	/** A payment order of invoice 1 ready for the print (daliprt 1, statprt 0). */
	void virman() throws Exception {
		// The amount 1000 equals the open balance of invoice 1. sifzir 1 points to the seeded
		// tmatvir row, and ziro and iban match the partner's accounts. daliprt 1 with statprt 0 is
		// the state the Li03p02 list shows.
		TestUtil.sql(con, "insert into tvirman (poduzece, godina, oj, redni, veza, redbru, sifpar, sifzir, svrdoz, pozivbr1, pozivbr2,"
				+ " iznos, ziro, iban, sifnam, daliprt, statprt, sysdat) values (?,2026,1,1,1,1,11,1,'Placanje UF 1',1,'4567-1',1000,"
				+ " '2360000-1101234567','HR1210010051863000160','SUPP',1,0,CURRENT_DATE)", POD);
	}

	/**
	 * The variant in slot 8 picks the output: "0" gives the plain print and the semicolon text
	 * file, "1" HUB3, and "2" the SEPA XML.
	 */
	String[] args(String prg, String varijanta) {
		String[] a = TestUtil.args(POD, prg);
		a[8] = varijanta;
		return a;
	}

	@Test
	void odabirFakturaStvaraVirman() throws Exception {
		Li03p01 f = pokreni(Li03p01.class, () -> Li03p01.main(TestUtil.args(POD, "Li03p01")));
		// Both invoices are unresolved (rjeseno 0), so both are listed.
		assertEquals(2, redova(f));
		// Pressing Virmani with nothing marked must only show the red message.
		klik(f, "Virmani");
		assertEquals(Fun.Convert("Nije ozna~ena nijedna faktura"), TestUtil.oznaka(f, Color.red));
		odaberi(f, 0);
		klik(f, Fun.Convert("Ozna~i"));
		klik(f, "Virmani");
		// The new order holds 1250 - 250 = 1000, invoice 1's reference parts and payer account 1,
		// with daliprt 1 and statprt 0, so it is ready for the print window.
		Object[] v = TestUtil.rows(con, "select iznos, pozivbr1, pozivbr2, sifzir, daliprt, statprt from tvirman where poduzece = ?",
				POD).get(0);
		assertEquals(1000.0, ((Number) v[0]).doubleValue(), 0.001, "what is left to pay");
		assertEquals(1, v[1]);
		assertEquals("4567-1", v[2].toString().trim());
		assertEquals(1, v[3]);
		assertEquals(1, v[4]);
		assertEquals(0, v[5]);
		// statvir 2 flags invoice 1 as having an order, which is why the list drops to one row.
		assertEquals(2, value(con, "select statvir from tufa where poduzece = ? and redbru = 1", POD));
		assertEquals(1, redova(f), "the invoice with an order leaves the list");
		long t = System.currentTimeMillis();
		// The print from this window now shows only the invoice still in the list, that of partner
		// 12.
		klik(f, Fun.Convert("[tampa"));
		String pdf = pdfTekst(novaDatoteka(t));
		assertTrue(pdf.contains("Dobavljac Drugi"), pdf);
	}

	@Test
	void bezRacunaPlatiteljaNemaVirmana() throws Exception {
		// Without a payer account in tmatvir no order can be made: the window reports this in red
		// and tvirman stays empty.
		TestUtil.sql(con, "delete from tmatvir where poduzece = ?", POD);
		Li03p01 f = pokreni(Li03p01.class, () -> Li03p01.main(TestUtil.args(POD, "Li03p01")));
		odaberi(f, 0);
		klik(f, Fun.Convert("Ozna~i"));
		klik(f, "Virmani");
		assertEquals(Fun.Convert("Nema ra~una platitelja u mati~nim podacima o virmanima"), TestUtil.oznaka(f, Color.red));
		assertEquals(0L, value(con, "select count(*) from tvirman where poduzece = ?", POD));
	}

	@Test
	void stampaVirmanaIPonovljena() throws Exception {
		virman();
		Li03p02 f = pokreni(Li03p02.class, () -> Li03p02.main(args("Li03p02", "0")));
		assertEquals(1, redova(f));
		klik(f, Fun.Convert("[tampa"));
		Li03p02_2 s = cekaj(Li03p02_2.class);
		long t = System.currentTimeMillis();
		klik(s, "OK");
		String pdf = pdfTekst(novaDatoteka(t));
		assertTrue(pdf.contains("NALOG ZA PLA") && pdf.contains("2360000-1101234567") && pdf.contains(iznos(1000)), pdf);
		// The first print moves statprt from 0 to 1 and takes the order off the Li03p02 list.
		// Li03p03 then lists it, and its reprint sets statprt to 2.
		assertEquals(1, value(con, "select statprt from tvirman where poduzece = ?", POD));
		assertEquals(0, redova(f), "the printed order leaves the list");
		zatvori();
		Li03p03 p = pokreni(Li03p03.class, () -> Li03p03.main(args("Li03p03", "0")));
		assertEquals(1, redova(p));
		odaberi(p, 0);
		klik(p, Fun.Convert("Ozna~i"));
		klik(p, Fun.Convert("[tampa"));
		Li03p03_2 s2 = cekaj(Li03p03_2.class);
		t = System.currentTimeMillis();
		klik(s2, "OK");
		pdfTekst(novaDatoteka(t));
		assertEquals(2, value(con, "select statprt from tvirman where poduzece = ?", POD));
	}

	@Test
	void stampaHub3() throws Exception {
		virman();
		Li03p02 f = pokreni(Li03p02.class, () -> Li03p02.main(args("Li03p02", "1")));
		klik(f, Fun.Convert("[tampa"));
		Li03p12_2 s = cekaj(Li03p12_2.class);
		long t = System.currentTimeMillis();
		klik(s, "OK");
		String pdf = pdfTekst(novaDatoteka(t));
		// "HR01 4567-1" is the model built from pozivbr1 1, followed by pozivbr2.
		assertTrue(pdf.contains("(HUB3)") && pdf.contains("HR01 4567-1"), pdf);
	}

	/** Ponovljena štampa virmana (HUB3): the reprint (Li03p03_2) carries the payer's and the recipient's IBAN of the first print. */
	@Test
	void ponovljenaHub3SaIbanima() throws Exception {
		virman();
		// Blanking the domestic account leaves only IBANs on the order. Both prints must then show
		// the payer IBAN from tmatvir and the recipient IBAN from the order.
		TestUtil.sql(con, "update tvirman set ziro = '' where poduzece = ?", POD);
		Li03p02 f = pokreni(Li03p02.class, () -> Li03p02.main(args("Li03p02", "1")));
		klik(f, Fun.Convert("[tampa"));
		Li03p12_2 s = cekaj(Li03p12_2.class);
		long t = System.currentTimeMillis();
		klik(s, "OK");
		String prvi = pdfTekst(novaDatoteka(t));
		assertTrue(prvi.contains("HR1723600001101234565") && prvi.contains("HR1210010051863000160"), prvi);
		zatvori();
		Li03p03 p = pokreni(Li03p03.class, () -> Li03p03.main(args("Li03p03", "1")));
		odaberi(p, 0);
		klik(p, Fun.Convert("Ozna~i"));
		klik(p, Fun.Convert("[tampa"));
		Li03p03_2 s2 = cekaj(Li03p03_2.class);
		t = System.currentTimeMillis();
		klik(s2, "OK");
		String pdf = pdfTekst(novaDatoteka(t));
		assertTrue(pdf.contains("(HUB3)") && pdf.contains("HR1723600001101234565") && pdf.contains("HR1210010051863000160"), pdf);
	}

	@Test
	void hub3PodaciKoda() throws Exception {
		// Builds the row map that hub3Podaci reads directly, with no database or window, using the
		// t1_ and t2_ column keys.
		java.util.HashMap<String, String> red = new java.util.HashMap<String, String>();
		red.put("t1_iznos", "1000.00");
		red.put("t1_iban", "HR1210010051863000160");
		red.put("t1_pozivbr1", "1");
		red.put("t1_pozivbr2", "4567-1");
		red.put("t2_nazpart1", "Dobavljac Prvi");
		// A limit of -1 keeps trailing empty lines, so each field stays at a fixed index even when
		// blank.
		String[] l = hr.obradex.li.li03p01.Li03p02_s.hub3Podaci(red).split("\n", -1);
		assertEquals("HRVHUB30", l[0]);
		// The amount 1000.00 is written in cents (100000) and zero-padded to fifteen digits.
		assertEquals("000000000100000", l[2]);
		assertEquals("HR1210010051863000160", l[9]);
		assertEquals("HR01", l[10]);
		assertEquals("4567-1", l[11]);
	}

	@Test
	void disketaSepa() throws Exception {
		virman();
		Li03p02 f = pokreni(Li03p02.class, () -> Li03p02.main(args("Li03p02", "2")));
		klik(f, "Disketa");
		Li03p02_3 d = cekaj(Li03p02_3.class);
		File xml = new File(Files.createTempDirectory("li").toFile(), "nalog.xml");
		// The output path is typed into w_datoteka before OK; a fresh temporary directory keeps
		// each run's file separate.
		upisi(d.w_datoteka, xml.getPath());
		long t = System.currentTimeMillis();
		klik(d, "OK");
		String pdf = pdfTekst(novaDatoteka(t));
		// The summary report shows the file's total, 1000.
		assertTrue(pdf.contains("Zbirni nalog") && pdf.contains(iznos(1000)), pdf);
		String s = new String(Files.readAllBytes(xml.toPath()), "UTF-8");
		assertTrue(s.contains("CstmrCdtTrfInitn") && s.contains("HR1723600001101234565") && s.contains("HR1210010051863000160")
				&& s.contains("1000.00"), s);
		// Writing the file counts as the first print, so statprt becomes 1.
		assertEquals(1, value(con, "select statprt from tvirman where poduzece = ?", POD));
	}

	@Test
	void disketaTekst() throws Exception {
		virman();
		Li03p02 f = pokreni(Li03p02.class, () -> Li03p02.main(args("Li03p02", "0")));
		klik(f, "Disketa");
		Li03p02_3 d = cekaj(Li03p02_3.class);
		File txt = new File(Files.createTempDirectory("li").toFile(), "nalog.txt");
		upisi(d.w_datoteka, txt.getPath());
		long t = System.currentTimeMillis();
		klik(d, "OK");
		pdfTekst(novaDatoteka(t));
		// The file is read as windows-1250. Its fields are: payer account, recipient account,
		// model, reference, amount in fifteen-digit cents, an empty field, purpose and recipient
		// name.
		assertEquals("2360000-1101234565;2360000-1101234567;HR01;4567-1;000000000100000;;Placanje UF 1;Dobavljac Prvi",
				new String(Files.readAllBytes(txt.toPath()), "windows-1250").trim());
	}

	@Test
	void pisacaMasina() throws Exception {
		virman();
		// Li03p04 and Li03p14 get the same check; the flags are reset in each pass because the
		// previous pass's print set statprt to 1.
		for (Class<? extends Container> k : java.util.Arrays.asList(Li03p04.class, Li03p14.class)) {
			TestUtil.sql(con, "update tvirman set daliprt = 1, statprt = 0 where poduzece = ?", POD);
			// main is static, so invoke gets null as the receiver. The cast to Object passes the
			// String array as the single argument instead of spreading it as varargs.
			Container f = pokreni(k, () -> k.getMethod("main", String[].class).invoke(null, (Object) TestUtil.args(POD, k.getSimpleName())));
			long t = System.currentTimeMillis();
			klik(f, "OK");
			String pdf = pdfTekst(novaDatoteka(t));
			// The output holds the recipient IBAN but not the label "Primatelj", so only values
			// are printed.
			assertTrue(pdf.contains("HR1210010051863000160") && !pdf.contains("Primatelj"), "only the values: " + pdf);
			assertEquals(1, value(con, "select statprt from tvirman where poduzece = ?", POD));
			zatvori();
		}
	}

	@Test
	void listaOdabranihVirmana() throws Exception {
		virman();
		Li03p02 f = pokreni(Li03p02.class, () -> Li03p02.main(args("Li03p02", "0")));
		long t = System.currentTimeMillis();
		// Lista writes a PDF list of the orders in the window, here the single order of partner
		// 11.
		klik(f, "Lista");
		String pdf = pdfTekst(novaDatoteka(t));
		assertTrue(pdf.contains("Lista odabranih virmana") && pdf.contains("Dobavljac Prvi"), pdf);
	}
}
