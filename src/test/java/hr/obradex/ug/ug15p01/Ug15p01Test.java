/*
 * Checks the three ways company 8850's payment orders leave the program. Each test starts Ug15p01
 * or Ug15p02 with a mode in the ninth argument, marks every listed order and opens the print or
 * file window. The window is confirmed with payer account 1, then the test checks the PDF or XML
 * and the statprt written back. The data holds three orders: two not yet printed and one already
 * printed.
 */
package hr.obradex.ug.ug15p01;

import static hr.obradex.TestUtil.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.od.od15p01.Od15p01_s;
import hr.obradex.ug.UgPodaci;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The payment orders of the contracts (Ug15p01 first print, Ug15p02 repeat): marked in the list,
 * printed (the old form, HUB3) or transferred to a file (SEPA), and their print status written.
 */
public class Ug15p01Test {
	static final int POD = 8850;
	Connection con = db();

	@BeforeEach
	void podaci() throws Exception {
		UgPodaci.napuni(con, POD);
		// Each row holds the order number, group, payee, amount, IBAN and statprt. Order 3 is
		// already printed (statprt 1), so only Ug15p02's repeat list shows it.
		Object[][] n = { { 1, 2, "Babic Ivana", 663.00, "HR1723600001101111111", 0 }, { 2, 3, "MIO I. stup", 450.00, "HR1210010051863000161", 0 },
				{ 3, 2, "Stari nalog", 99.00, "HR1210010051863000162", 1 } };
		for (Object[] r : n)
			sql(con, "insert into tvirman_ug (poduzece, godina, redni, redbru, grupa, sifpart, ukorist1, svrdoz1, iznos, iban, ziro, pozivbr1, "
					+ " pozivbr2, sifnam, statprt, daliprt) values (?, 2026, ?, ?, ?, 500, ?, 'Ugovori 03/2026', ?, ?, '2360000-1101234565', 68, "
					+ " '1406-11111111119', 'SALA', ?, 0)", POD, r[0], r[0], r[1], r[2], r[3], r[4], r[5]);
	}

	@AfterEach
	void pocisti() throws Exception {
		zatvoriSve();
		UgPodaci.obrisi(con, POD);
	}

	/**
	 * Hides TestUtil.args in order to put the mode into a[8]; the tests pass 1 for HUB3, 0 for the
	 * old form and 2 for the SEPA file.
	 */
	static String[] args(String prg, String nacin) {
		String[] a = hr.obradex.TestUtil.args(POD, prg);
		a[8] = nacin;
		return a;
	}

	/** Marks every listed order (Označi sve) and presses the list's button b; the part's window. */
	<T extends Od15p01_s> T otvori(Class<? extends Ug15p01> lista, String b, Class<T> dio) throws Exception {
		Ug15p01 f = cekaj(lista);
		onEdt(() -> {
			gumb(f, "Ozna\u010di sve").doClick();
			gumb(f, b).doClick();
			return null;
		});
		return cekaj(dio);
	}

	/**
	 * Puts payer account 1 into w_sifzir and confirms, since these windows need an account before
	 * they go on.
	 */
	void ok(Od15p01_s d) throws Exception {
		onEdt(() -> {
			d.w_sifzir.setText("1");
			d.wok.doClick();
			return null;
		});
	}

	@Test
	void hub3Stampa() throws Exception {
		long t = System.currentTimeMillis();
		Ug15p01.main(args("Ug15p01", "1"));
		Ug15p11_2 d = otvori(Ug15p01.class, "\u0160tampa", Ug15p11_2.class);
		ok(d);
		String pdf = pdfTekst(novaDatoteka(t));
		assertTrue(pdf.contains("Babic Ivana") && pdf.contains("HR6523600001100000001"), pdf);
		assertFalse(pdf.contains("Stari nalog"), pdf);
		// The two printed orders move from statprt 0 to 1 while daliprt stays 0, and order 3 is
		// kept out of the count by redni < 3.
		assertEquals(2L, value(con, "select count(*) from tvirman_ug where poduzece = ? and redni < 3 and statprt = 1 and daliprt = 0", POD));
		Ug15p01 lista = cekaj(Ug15p01.class);
		assertEquals(0, (int) onEdt(() -> lista.getFileStats().size()), "the list is refreshed: nothing left");
	}

	@Test
	void staraFormaStampaIzStupacaTablica() throws Exception {
		long t = System.currentTimeMillis();
		Ug15p01.main(args("Ug15p01", "0"));
		Ug15p01_2 d = otvori(Ug15p01.class, "\u0160tampa", Ug15p01_2.class);
		onEdt(() -> {
			// Confirming without an account must be refused with the message below, before ok
			// supplies one.
			d.wok.doClick();
			return null;
		});
		assertEquals("Izaberite ra\u010dun platitelja !", onEdt(() -> d.poruka.getText()));
		ok(d);
		// the old form's query takes t1.*, t4.* ...: the payee's giro account and the payer's come by their own names
		String pdf = pdfTekst(novaDatoteka(t));
		assertTrue(pdf.contains("2360000-1101234565") && pdf.contains("2360000-1100000001"), pdf);
		assertTrue(pdf.contains("663,00") || pdf.contains("663.00"), pdf);
	}

	@Test
	void ponovljenaSepaDatoteka() throws Exception {
		long t = System.currentTimeMillis();
		Ug15p02.main(args("Ug15p02", "2"));
		Ug15p32_3 d = otvori(Ug15p02.class, "Disketa", Ug15p32_3.class);
		ok(d);
		String rekap = pdfTekst(novaDatoteka(t));
		// Only order 3 is in the repeat list, hence one order, a control sum of 99.00 and its IBAN
		// in the XML.
		assertTrue(rekap.contains("Ukupno naloga: 1"), rekap);
		String xml = new String(Files.readAllBytes(new File(d.sNameOfFile).toPath()), StandardCharsets.UTF_8);
		assertTrue(xml.contains("<CtrlSum>99.00</CtrlSum>") && xml.contains("<IBAN>HR1210010051863000162</IBAN>"), xml);
		// Writing the file moves the repeated order's statprt from 1 to 2.
		assertEquals(2, value(con, "select statprt from tvirman_ug where poduzece = ? and redni = 3", POD));
	}
}
