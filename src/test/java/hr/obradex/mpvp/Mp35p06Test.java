/*
 * Checks the receipt recapitulation for one till: the print button refuses to run until a till is
 * typed, and the PDF then lists only that till's receipts in the period. Four sales are written
 * before each test and removed after it: three on till 1 and one on till 2.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp35p06.Mp35p06;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Rekapitulacija racuna po trgovini i blagajni (Mp_menu): the receipts of one till with their sums. */
public class Mp35p06Test {

	static final int POD = 9208;

	@BeforeEach
	public void podaci() throws Exception {
		Connection con = TestUtil.db();
		Mp30Podaci.osnovno(con, POD);
		String ins = "insert into tpluret (poduzece, siftrg, godina, plu, sifart, kolicina, vrijednost, datz, z, oper, sifkasa, sifplac, brrac,"
				+ " sysdat, status, redbr, funkcija, cijena1, cijena2, popust, pet, satrac) values (?, 1, 2026, ?, ?, ?, ?, ?::date, ?, 'oper', ?, 1, ?, ?::date, 100, 1, 0, 0, 0, 0, 0, 101500)";
		// Bound values in order: company, PLU, article, quantity, value, Z date, Z number, till,
		// receipt, system date. Receipt 7 on till 1 has two lines, 3.20 + 1.20 = 4.40.
		TestUtil.sql(con, ins, POD, "101", 101, 2, 3.2, "2026-03-02", 3, 1, 7, "2026-03-02");
		TestUtil.sql(con, ins, POD, "102", 102, 1, 1.2, "2026-03-02", 3, 1, 7, "2026-03-02");
		TestUtil.sql(con, ins, POD, "101", 101, 1, 1.6, "2026-03-03", 4, 1, 8, "2026-03-03");
		// another till
		TestUtil.sql(con, ins, POD, "101", 101, 5, 8, "2026-03-03", 9, 2, 1, "2026-03-03");
	}

	@AfterEach
	public void pocisti() throws Exception {
		Mp30Podaci.pocisti(TestUtil.db(), POD);
	}

	@Test
	public void racuniBlagajne() throws Exception {
		Mp35p06 f = VpPodaci.otvori(() -> {
			Mp35p06.main(TestUtil.args(POD, "Mp35p06"));
			return null;
		}, Mp35p06.class, "w_datumod", "01.03.2026", "w_datumdo", "31.03.2026");
		// With w_sifkasa empty, the print only shows the red message.
		TestUtil.klik(f, Fun.Convert("[tampa"));
		assertEquals(Fun.Convert("Upi{ite blagajnu !"), TestUtil.oznaka(f, Color.red));
		TestUtil.upisi((javax.swing.text.JTextComponent) VpPodaci.polje(f, "w_sifkasa"), "1");
		// Time taken just before the click and handed to novaDatoteka to pick up the PDF that the
		// click writes.
		long t0 = System.currentTimeMillis();
		TestUtil.klik(f, Fun.Convert("[tampa"));
		String t = TestUtil.pdfTekst(TestUtil.novaDatoteka(t0)).replace(",", "");
		// Receipt 7 shows 4.400 and receipt 8 shows 1.600. The year total of 6.000 leaves out till
		// 2's receipt worth 8.
		assertTrue(t.contains("3 02.03.2026 7 02.03.2026 4.400") && t.contains("4 03.03.2026 8 03.03.2026 1.600"), t);
		assertTrue(t.contains("UKUPNO ZA 2026. GODINU 6.000"), t);
	}
}
