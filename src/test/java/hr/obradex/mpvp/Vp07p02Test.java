/*
 * Tests the IRA book listings, undoing the last processing, and filling fiscal numbers into tira.
 * Setup gives company POD two buyers, counter 610 at 0 and two invoices with broobr 0: invoice 1
 * is paid in full by a tirup row, invoice 2 is not paid. Tests press Vp07p02 buttons through
 * stampaj, read the PDF text, and check broobr, tobrada and tbroj. The undo is done by calling
 * Vp07p04's two methods directly.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.vp07p02.Vp07p02;
import hr.obradex.mpvp.vp07p04.Vp07p04;
import hr.obradex.mpvp.vp07p05.Vp07p05_a;
import hr.obradex.util.Fun;

import java.sql.Connection;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Listanje knjige IRA s obračunom poreza (archive, Vp07p02 with the listings Vp07p02_3 to _6),
 * Poništavanje zadnje obrade (Vp07p04) and Punjenje brojeva faktura u Knjigu IRA (Vp07p05_a).
 */
public class Vp07p02Test {

	static final int POD = 9507;

	@BeforeEach
	public void pripremi() throws Exception {
		// Cleanup runs first so rows left by an earlier aborted run do not add to the rows
		// inserted and counted below.
		pocisti();
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tpoduzece (poduzece, godina, naziv, status) values (?, 2026, 'Obrt Test', 1)", POD);
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (?, 1, 'Placeni kupac'), (?, 2, 'Duzni kupac')", POD, POD);
		// Counter 610 starts at 0; the undo test expects it back at 0 after the processing is
		// undone.
		TestUtil.sql(con, "insert into tbroj (poduzece, godina, oj, sifdok, broj) values (?, 0, 1, 610, 0)", POD);
		// Invoice 1 is 125 = base 100 + tax 25 with rjeseno 8, and invoice 2 is 250 = 200 + 50
		// with rjeseno 0; neither has a processing number yet.
		TestUtil.sql(con, "insert into tira (poduzece, oj, godina, redbri, brofak, datfak, datdvo, sifpart, iznos, t25osnov, t25porez, broobr, rjeseno)"
				+ " values (?, 1, 2026, 1, 1, '2026-01-05', '2026-01-05', 1, 125, 100, 25, 0, 8),"
				+ " (?, 1, 2026, 2, 2, '2026-01-06', '2026-01-06', 2, 250, 200, 50, 0, 0)", POD, POD);
		// A payment of 125 covers invoice 1 exactly, so only that invoice counts as paid.
		TestUtil.sql(con, "insert into tirup (poduzece, oj, godina, redbri, redni, datupl, placeno) values (?, 1, 2026, 1, 1, '2026-01-20', 125)", POD);
	}

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		for (String t : new String[] { "tira", "tirup", "tobrada", "tstrana", "tpdvsta", "tbroj", "tpartner", "tpoduzece", "tracun" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	/**
	 * The button is found by its caption passed through Fun.Convert. The pause before t0 puts at
	 * least a second between an earlier print and the new timestamp, so that earlier PDF is not
	 * taken as the new one. invokeLater queues the click without waiting, and this thread goes on
	 * to fetch the PDF text.
	 */
	static String stampaj(Vp07p02 f, String gumb) throws Exception {
		AbstractButton b = TestUtil.onEdt(() -> TestUtil.gumb(f, Fun.Convert(gumb)));
		Thread.sleep(1100);
		long t0 = System.currentTimeMillis();
		SwingUtilities.invokeLater(b::doClick);
		return TestUtil.pdfTekst(TestUtil.novaDatoteka(t0));
	}

	/** The book by paid invoices numbers the paid one only; it can be printed again, then undone. */
	@Test
	public void knjigaZaObrtnikePonovljenaIPonistena() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.onEdt(() -> { Vp07p02.main(TestUtil.args(POD, "Vp07p02")); return null; });
		Vp07p02 f = TestUtil.cekaj(Vp07p02.class);
		TestUtil.upisi(f.w_datumod, "01.01.2026");
		TestUtil.upisi(f.w_datumdo, "31.01.2026");
		// Listing for craftsmen: only paid invoice 1 is shown and numbered (broobr 1, invoice 2
		// stays 0), with one tobrada row for processing 1.
		String pdf = stampaj(f, "Listanje knj. IRA za obrtnike");
		assertTrue(pdf.contains("Placeni kupac") && !pdf.contains("Duzni kupac"), pdf);
		assertEquals(1, ((Number) TestUtil.value(con, "select broobr from tira where poduzece = ? and redbri = 1", POD)).intValue());
		assertEquals(0, ((Number) TestUtil.value(con, "select broobr from tira where poduzece = ? and redbri = 2", POD)).intValue());
		assertEquals(1L, TestUtil.value(con, "select count(*) from tobrada where poduzece = ? and broobr = 1", POD));

		// The repeated listing must show the same paid invoice, and still not the unpaid one.
		pdf = stampaj(f, "Ponovljeno listanje knjige IRA");
		assertTrue(pdf.contains("Placeni kupac") && !pdf.contains("Duzni kupac"), pdf);

		// Vp07p04.main asks and undoes through these two (its status bar is the main menu's)
		Vp07p04 p = TestUtil.onEdt(() -> new Vp07p04(TestUtil.args(POD, "Vp07p04")));
		// GetObrada must name processing 1. PonistiObradu must then remove the tobrada row, set
		// invoice 1's broobr back to 0 and return counter 610 to 0.
		assertTrue(p.GetObrada(String.valueOf(POD), "1", "2026").contains("obradu broj 1"));
		p.PonistiObradu(String.valueOf(POD), "1", "2026", p.w_broobr, p.w_datumod);
		assertEquals(0L, TestUtil.value(con, "select count(*) from tobrada where poduzece = ?", POD));
		assertEquals(0, ((Number) TestUtil.value(con, "select broobr from tira where poduzece = ? and redbri = 1", POD)).intValue());
		assertEquals(0, ((Number) TestUtil.value(con, "select broj from tbroj where poduzece = ? and sifdok = 610", POD)).intValue());
	}

	/** The trial book lists without numbering; the yearly one lists every invoice of the interval. */
	@Test
	public void probnaIGodisnja() throws Exception {
		Connection con = TestUtil.db();
		// With rjeseno 0 on both invoices, and a description on invoice 1 only, the description
		// line can be checked in the yearly print.
		TestUtil.sql(con, "update tira set rjeseno = 0, opisfak = case when redbri = 1 then 'Prva faktura' end where poduzece = ?", POD);
		TestUtil.onEdt(() -> { Vp07p02.main(TestUtil.args(POD, "Vp07p02")); return null; });
		Vp07p02 f = TestUtil.cekaj(Vp07p02.class);
		TestUtil.upisi(f.w_datumod, "01.01.2026");
		TestUtil.upisi(f.w_datumdo, "31.01.2026");
		AbstractButton b = TestUtil.onEdt(() -> TestUtil.gumb(f, Fun.Convert("Probno listanje za obrtnike")));
		// The trial listing must answer with the no-invoices message; TestUtil.poruka presses OK
		// on it and returns its text.
		SwingUtilities.invokeLater(b::doClick);
		assertEquals(Fun.Convert("Nema faktura u zadanom intervalu."), TestUtil.poruka("OK"));
		// Taken before the yearly print, so novaDatoteka(t) below finds that same PDF again for
		// the layout checks.
		long t = System.currentTimeMillis();
		String pdf = stampaj(f, "Godi{nje listanje knjige IRA");
		assertTrue(pdf.contains("Placeni kupac") && pdf.contains("Duzni kupac"), pdf);
		// the head: the company, the title, the period, the column heads, then the invoices
		TestUtil.redom(pdf, "POREZNI", "ADRESA", "NKD", "OIB", "KNJIGA IZLAZNIH", "Za period: 01/01/2026", "Redn", "Placeni kupac", "Duzni kupac");
		// each invoice's second line (Opis fakture, OIB, the taxes) above the next one's, none over another (before: 4 overlaps)
		TestUtil.razmak(TestUtil.novaDatoteka(t), "POREZNI", "ADRESA", "NKD", "OIB", "KNJIGA IZLAZNIH", "Za period", "Redn", "Placeni kupac", "Prva faktura", "Duzni kupac");
		TestUtil.bezPreklapanja(TestUtil.novaDatoteka(t));
		// Neither the trial nor the yearly listing may give any invoice a processing number.
		assertEquals(0L, TestUtil.value(con, "select count(*) from tira where poduzece = ? and broobr <> 0", POD));
	}

	/** The fiscal numbers of the invoices taken over from invoicing come from tracun. */
	@Test
	public void punjenjeBrojevaRacuna() throws Exception {
		// Both tracun rows are document 1 with fiscal number 501, premises 3 and device 2; they
		// differ only in redbr.
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tracun (poduzece, godina, brodok, redbr, fisbrodok, poslprostor, naplatniuredjaj)"
				+ " values (?, 2026, 1, 1, 501, 3, 2), (?, 2026, 1, 2, 501, 3, 2)", POD, POD);
		TestUtil.onEdt(() -> { Vp07p05_a.main(TestUtil.args(POD, "Vp07p05_a")); return null; });
		Vp07p05_a f = TestUtil.cekaj(Vp07p05_a.class);
		// A start of 5 above an end of 1 must be refused with a message before anything is filled.
		TestUtil.upisi(f.w_odbrodok, "5");
		TestUtil.upisi(f.w_dobrodok, "1");
		TestUtil.onEdt(() -> { f.wok.doClick(); return null; });
		assertEquals(Fun.Convert("Po~etni broj ve}i od zavr{nog!"), f.poruka.getText());
		TestUtil.upisi(f.w_odbrodok, "1");
		TestUtil.upisi(f.w_dobrodok, "10");
		TestUtil.onEdt(() -> { f.wok.doClick(); return null; });
		// For the range 1 to 10, only invoice 1 is filled: it gets brrac 501 and prostor 3, while
		// invoice 2 stays without a number.
		assertEquals(Fun.Convert("Popunjeno faktura: 1"), f.poruka.getText());
		assertEquals(501, ((Number) TestUtil.value(con, "select brrac from tira where poduzece = ? and redbri = 1", POD)).intValue());
		assertEquals("3", TestUtil.value(con, "select trim(prostor) from tira where poduzece = ? and redbri = 1", POD));
		assertFalse(((Number) TestUtil.value(con, "select coalesce(brrac,0) from tira where poduzece = ? and redbri = 2", POD)).intValue() > 0);
	}
}
