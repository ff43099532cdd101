/*
 * Seeds one employee and two travel orders of POD, the first with an izvjestaj text, then checks
 * two reports through their PDF text. stampaNaloga prints every order with Pn03p01. rekapitulacija
 * first sees Pn03p02 refuse an end date before both orders, then prints the summary for the whole
 * span.
 */
package hr.obradex.pn.pn03p01;

import static hr.obradex.TestUtil.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Stampa putnih naloga and Rekapitulacija putnih naloga. */
public class Pn03p01Test {
	static final int POD = 8885;
	Connection con = db();

	@BeforeEach
	void podaci() throws Exception {
		// Clears first, so the inserts cannot collide with rows of an interrupted run.
		pocisti();
		sql(con, "insert into tradniko (poduzece, sifrad, prezime, ime) values (?, 1, 'Horvat', 'Ana')", POD);
		sql(con, "insert into p_nalog (poduzece, godina, brnal, sifrad, datnal, svrha, dnevnice, troskovi, akontacija, izvjestaj) values (?, 2026, 1, 1, '2026-02-01', 'Sastanak', 30, 10, 0, 'Dogovoren posao')", POD);
		sql(con, "insert into p_nalog (poduzece, godina, brnal, sifrad, datnal, svrha, dnevnice, troskovi, akontacija) values (?, 2026, 2, 1, '2026-03-10', 'Sajam', 60, 0, 100)", POD);
	}

	@AfterEach
	void pocisti() throws Exception {
		zatvoriSve();
		for (String t : new String[] { "p_nalog", "tradniko" })
			sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	@Test
	void stampaNaloga() throws Exception {
		Pn03p01 f = pokreni(Pn03p01.class, () -> Pn03p01.main(args(POD, "Pn03p01")));
		long t = System.currentTimeMillis();
		klik(f, "Ok");
		String p = pdfTekst(novaDatoteka(t));
		// Both order headers must be in one PDF, and the izvjestaj text, which only order 1 has,
		// must be in it too; p is shown if the assertion fails.
		assertTrue(p.contains("PUTNI NALOG broj 1/2026") && p.contains("PUTNI NALOG broj 2/2026") && p.contains("Dogovoren posao"), p);
	}

	@Test
	void rekapitulacija() throws Exception {
		Pn03p02 f = pokreni(Pn03p02.class, () -> Pn03p02.main(args(POD, "Pn03p02")));
		upisi(f.w_do, "01.01.2025");
		klik(f, "Ok");
		// An end date earlier than both orders is refused with a message beginning "Upi".
		assertTrue(onEdt(() -> f.poruka.getText()).startsWith("Upi"));
		upisi(f.w_do, "31.12.2026");
		long t = System.currentTimeMillis();
		klik(f, "Ok");
		// Dots and commas are stripped, so amounts compare as bare digits whatever the grouping:
		// 90,00 becomes 9000 and 100,00 becomes 10000.
		String p = pdfTekst(novaDatoteka(t)).replaceAll("[.,]", "");
		// two orders: allowances 90, costs 10, advances 100, to pay out 0
		assertTrue(p.contains("Horvat Ana 2") && p.contains("9000") && p.contains("10000"), p);
	}
}
