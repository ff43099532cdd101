/*
 * Prints the fiscalisation internal act for company POD from data put in by setup. That data is
 * the premises code PP1 and till number 2 in tcheck, two tills in different stores, and one
 * operator with an OIB. The print button is clicked directly on the EDT. The PDF written
 * afterwards must hold the premises with its address, the receipt number pattern 1/PP1/2, only the
 * till of store 1, and the operator's line.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.button.stampa.stampa3_button;
import hr.obradex.mpvp.mp48p04.Mp48p04_1;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Fiskalizacija - interni akt (Mat_menu): the filled-in decision on premises, tills and receipt numbering. */
public class Mp48p04Test {

	static final int POD = 9225;

	@BeforeEach
	public void podaci() throws Exception {
		Connection con = TestUtil.db();
		Mp30Podaci.osnovno(con, POD);
		TestUtil.sql(con, "update tpartner set ulpart = 'Ilica 1' where poduzece = ? and sifpart = 1", POD);
		TestUtil.sql(con, "insert into tcheck (poduzece, program, id, sifra) values (?, 'FIS', 'FISPROSTOR', 'PP1'), (?, 'FIS', 'FISBROJBLAGAJNE', '2')",
				POD, POD);
		// The till of store 2 is there to be left out; the act is expected to list only store 1's
		// till.
		TestUtil.sql(con, "insert into tkase (poduzece, siftrg, sifkasa, naziv_kase) values (?, 1, 1, 'Blagajna ulaz'), (?, 2, 3, 'Druga trgovina')",
				POD, POD);
		TestUtil.sql(con, "insert into tauthor (poduzece, kor_ime, ime, nivo, oib) values (?, 'oper', 'Ana Anic', 0, '69587300008')", POD);
	}

	@AfterEach
	public void pocisti() throws Exception {
		Mp30Podaci.pocisti(TestUtil.db(), POD);
	}

	@Test
	public void interniAkt() throws Exception {
		Mp48p04_1 f = VpPodaci.otvori(() -> {
			Mp48p04_1.main(TestUtil.args(POD, "Mp48p04_1"));
			return null;
		}, Mp48p04_1.class);
		long t0 = System.currentTimeMillis();
		TestUtil.onEdt(() -> {
			// The button is found by its type, stampa3_button, taking the first one in the form,
			// and doClick runs on the EDT.
			TestUtil.nadji(f, stampa3_button.class).get(0).doClick();
			return null;
		});
		String t = TestUtil.pdfTekst(TestUtil.novaDatoteka(t0));
		assertTrue(t.contains("PP1 Trgovina Centar Ilica 1") && t.contains("1/PP1/2") && t.contains("1 1 Blagajna ulaz"), t);
		assertTrue(!t.contains("Druga trgovina") && t.contains("oper Ana Anic 69587300008"), t);
	}
}
