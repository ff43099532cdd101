/*
 * JUnit tests that open the lists of the book of received invoices through their `main` methods
 * for company 8901, press the print button and search the produced PDF text. Each test starts from
 * two suppliers, 11 and 12, each with one invoice, plus two payments. Invoice 1 also gets base
 * 1000, VAT 250 and indicator 3, and every test ends by closing the window and deleting the
 * company's data. `ispis` passes the window and button label to `LiPodaci.ispis` and gets back the
 * PDF text that the assertions search. Two tests work differently: one uses its own company 8150
 * and reads page 2 directly, and the advances test also checks how an invalid partner bound is
 * handled.
 */
package hr.obradex.li;

import static hr.obradex.TestUtil.db;
import static hr.obradex.TestUtil.klik;
import static hr.obradex.TestUtil.novaDatoteka;
import static hr.obradex.TestUtil.pdfTekst;
import static hr.obradex.TestUtil.pokreni;
import static hr.obradex.TestUtil.zatvori;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.li.li04p01.Li04p01;
import hr.obradex.li.li04p01.Li04p02;
import hr.obradex.li.li04p01.Li04p03;
import hr.obradex.li.li04p01.Li04p04;
import hr.obradex.li.li04p01.Li04p05;
import hr.obradex.li.li04p01.Li04p06;
import hr.obradex.li.li04p01.Li04p08;
import hr.obradex.li.li04p01.Li04p09;
import hr.obradex.li.li04p01.Li04p15;
import hr.obradex.li.li04p01.Li04p16;
import hr.obradex.li.li04p01.Li04p18;
import hr.obradex.li.li04p01.Li04p19;
import hr.obradex.li.li04p01.Li04p20;
import hr.obradex.util.Fun;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.awt.Container;
import java.io.File;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import javax.swing.JFormattedTextField;

/** The lists of the book of received invoices (Li04pNN), each from its parameter window as the menu opens it. */
public class Li04IspisiTest {

	static final int POD = 8901;
	Connection con;

	@BeforeEach
	void podaci() throws Exception {
		con = db();
		LiPodaci.brisi(con, POD);
		LiPodaci.partner(con, POD, 11, "Dobavljac Prvi");
		LiPodaci.partner(con, POD, 12, "Dobavljac Drugi");
		LiPodaci.faktura(con, POD, 1, 11, "Roba ozujak", "2026-03-10", 1250, 0);
		LiPodaci.faktura(con, POD, 2, 12, "Usluga travanj", "2026-04-15", 500, 8);
		LiPodaci.uplata(con, POD, 1, 1, "2026-03-20", 250);
		LiPodaci.uplata(con, POD, 2, 1, "2026-04-20", 500);
		// Sets base, VAT and indicator on invoice 1 only, so the indicator lists and the base
		// amount 1000.00 depend on it.
		TestUtil.sql(con, "update tufa set osnov25 = 1000, pdv25 = 250, indik = 3, sifras = 0 where poduzece = ? and redbru = 1", POD);
	}

	@AfterEach
	void ocisti() throws Exception {
		zatvori();
		LiPodaci.brisi(con, POD);
	}

	static String ispis(Container c, String gumb) throws Exception {
		return LiPodaci.ispis(c, gumb);
	}

	@Test
	void nerijeseneFaktureSamoOtvorene() throws Exception {
		Li04p02 f = pokreni(Li04p02.class, () -> Li04p02.main(TestUtil.args(POD, "Li04p02")));
		String pdf = ispis(f, "Ok");
		assertTrue(pdf.contains("Dobavljac Prvi") && pdf.contains(LiPodaci.iznos(1000.00)), pdf);
		assertFalse(pdf.contains("Dobavljac Drugi"), "the resolved invoice is not listed");
	}

	@Test
	void sveKnjigeINeriješene() throws Exception {
		// Moving invoice 1 to unit 2 checks that this list is not limited to one unit.
		TestUtil.sql(con, "update tufa set oj = 2 where poduzece = ? and redbru = 1", POD);
		Li04p16 f = pokreni(Li04p16.class, () -> Li04p16.main(TestUtil.args(POD, "Li04p16")));
		String pdf = ispis(f, "Ok");
		assertTrue(pdf.contains("Dobavljac Prvi"), "an invoice of another unit is listed: " + pdf);
	}

	@Test
	void faktureIRijesene() throws Exception {
		Li04p03 f = pokreni(Li04p03.class, () -> Li04p03.main(TestUtil.args(POD, "Li04p03")));
		String pdf = ispis(f, "Ok");
		assertTrue(pdf.contains("Dobavljac Prvi") && pdf.contains("Dobavljac Drugi"), pdf);
	}

	@Test
	void bezVirmana() throws Exception {
		// A payment order row linked to invoice 1 must remove that invoice from the list without
		// orders.
		TestUtil.sql(con, "insert into tvirman (poduzece, godina, oj, redni, veza, redbru, iznos) values (?,2026,1,1,1,1,1000)", POD);
		Li04p04 f = pokreni(Li04p04.class, () -> Li04p04.main(TestUtil.args(POD, "Li04p04")));
		String pdf = ispis(f, "Ok");
		assertTrue(pdf.contains("Dobavljac Drugi"), pdf);
		assertFalse(pdf.contains("Dobavljac Prvi"), "the invoice with an order is not listed");
	}

	@Test
	void karticaPartneraSaldo() throws Exception {
		Li04p05 f = pokreni(Li04p05.class, () -> Li04p05.main(TestUtil.args(POD, "Li04p05")));
		String pdf = ispis(f, "Ok");
		assertTrue(pdf.contains("UF 1") && pdf.contains("Izvod 1"), pdf);
		// The expected 1000.00 matches invoice 1's 1250 less its 250 payment.
		assertTrue(pdf.contains(LiPodaci.iznos(1000.00)), "the balance after the payment: " + pdf);
	}

	@Test
	void karticaPoDvo() throws Exception {
		Li04p06 f = pokreni(Li04p06.class, () -> Li04p06.main(TestUtil.args(POD, "Li04p06")));
		String pdf = ispis(f, "Ok");
		assertTrue(pdf.contains("Kartica partnera po DVO-u") && pdf.contains("Dobavljac Drugi"), pdf);
	}

	@Test
	void rekapitulacijaPoDatumuKnjizenja() throws Exception {
		Li04p08 f = pokreni(Li04p08.class, () -> Li04p08.main(TestUtil.args(POD, "Li04p08")));
		String pdf = ispis(f, "[tampa");
		// 1750.00 is the two invoice amounts together, 1250 + 500.
		assertTrue(pdf.contains(LiPodaci.iznos(1750.00)) && pdf.contains(LiPodaci.iznos(250.00)), pdf);
	}

	@Test
	void fakturePrimke() throws Exception {
		// A receipt row with value 1500 is attached to invoice 1 only.
		TestUtil.sql(con, "insert into tufapri (poduzece, godina, oj, redbru, redbr, brprimka, mporez, mvrijed, mmarza)"
				+ " values (?,2026,1,1,1,77,250,1500,250)", POD);
		Li04p09 f = pokreni(Li04p09.class, () -> Li04p09.main(TestUtil.args(POD, "Li04p09")));
		String pdf = ispis(f, "[tampa");
		assertTrue(pdf.contains(LiPodaci.iznos(1500.00)) && pdf.contains("Dobavljac Prvi"), pdf);
		assertFalse(pdf.contains("Dobavljac Drugi"), "an invoice without a receipt is not listed");
	}

	@Test
	void poIndikatoruSaOsnovicom() throws Exception {
		Li04p19 f = pokreni(Li04p19.class, () -> Li04p19.main(TestUtil.args(POD, "Li04p19")));
		String pdf = ispis(f, "Ok");
		assertTrue(pdf.contains("Indikator 3") && pdf.contains(LiPodaci.iznos(1000.00)), pdf);
	}

	@Test
	void poIndikatorimaPrvaSkupinaNula() throws Exception {
		// Invoice 2 is made unresolved with indicator 0, so a group with indicator 0 must appear
		// with its own subtotal.
		TestUtil.sql(con, "update tufa set rjeseno = 0, indik = 0 where poduzece = ? and redbru = 2", POD);
		Li04p18 f = pokreni(Li04p18.class, () -> Li04p18.main(TestUtil.args(POD, "Li04p18")));
		String pdf = ispis(f, "Ok");
		assertTrue(pdf.contains("Ukupno za indikator : 0"), "indicator 0 has its own subtotal: " + pdf);
	}

	@Test
	void racuniPoDatumu() throws Exception {
		Li04p20 f = pokreni(Li04p20.class, () -> Li04p20.main(TestUtil.args(POD, "Li04p20")));
		String pdf = ispis(f, "Ok");
		assertTrue(pdf.contains("Roba ozujak") && pdf.contains("Usluga travanj"), pdf);
	}

	@Test
	void nerijeseneFaktureGlavaDrugeStrane() throws Exception {
		// A separate company, so that the 30 extra invoices of this test do not affect the shared
		// setup.
		int pod = 8150;
		LiPodaci.brisi(con, pod);
		try {
			LiPodaci.partner(con, pod, 11, "Dobavljac Prvi");
			for (int i = 1; i <= 30; i++)
				LiPodaci.faktura(con, pod, i, 11, "Roba " + i, "2026-03-10", 100 + i, 0);
			Li04p01 f = pokreni(Li04p01.class, () -> Li04p01.main(TestUtil.args(pod, "Li04p01")));
			long t = System.currentTimeMillis();
			klik(f, Fun.Convert("[tampa"));
			PdfReader reader = new PdfReader(novaDatoteka(t).getPath());
			// Only page 2 is read, where the list heading, period, column heads and a supplier row
			// are expected.
			String strana2 = PdfTextExtractor.getTextFromPage(reader, 2);
			reader.close();
			TestUtil.redom(strana2, Fun.Convert("Lista nerije{enih ulaznih faktura"), "Od ", "Podaci iz", "Br. UF-a", "Dobavljac Prvi");
		} finally {
			// Deleted in `finally` because `ocisti` clears only `POD`.
			LiPodaci.brisi(con, pod);
		}
	}

	@Test
	void akontacijeBezDoPartneraNeOtvaraIspis() throws Exception {
		TestUtil.sql(con, "insert into takonl (poduzece, godina, sifpart, broizv, redni, datupl, opis, placeno, potros, ostatak)"
				+ " values (?,2026,11,7,1,'2026-03-05','Akontacija ozujak',300,100,200)", POD);
		Li04p15 f = pokreni(Li04p15.class, () -> Li04p15.main(TestUtil.args(POD, "Li04p15")));
		String pdf = ispis(f, "Ok");
		assertTrue(pdf.contains("Dobavljac Prvi") && pdf.contains("Akontacija ozujak"), pdf);
		JFormattedTextField doPartnera = null;
		// The upper partner bound is found as the field holding the default value 999999 and is
		// then emptied.
		for (JFormattedTextField p : LiPodaci.polja(f))
			if (Integer.valueOf(999999).equals(p.getValue())) doPartnera = p;
		TestUtil.upisi(doPartnera, "");
		// Files present before the click are remembered, so only a PDF created by this run is
		// checked.
		java.util.List<File> prije = java.util.Arrays.asList(TestUtil.pdfDir().listFiles());
		klik(f, "Ok");
		for (File x : TestUtil.pdfDir().listFiles())
			if (x.getName().startsWith("Lista_akontacija_po_partneru_") && !prije.contains(x))
				assertFalse(TestUtil.cijela(x), "a report stopped by the empty partner code is not finished as a PDF: " + x);
		String greska = TestUtil.poruka("OK");
		// Parsing the empty partner code fails, and the message shown carries the parse error
		// text.
		assertTrue(greska.contains("For input string"), greska);
	}
}
