/*
 * Links incoming invoice 2, added unlinked with 400, to investments through Iu03p01 and its
 * dialogs, and prints the direct-cost list of Iu03p02. The tests check the links in i_tufainv and
 * the investicija flag on the invoice. That flag is expected to be 1 once a link exists and 0
 * again after the last link is deleted.
 */
package hr.obradex.iu.iu03p01;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.in.InPodaci;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Povezivanje URA sa investicijama and Raspored direktnog tro{ka (Inu_menu). */
public class Iu03p01Test {

	static final int POD = InPodaci.POD;

	@BeforeEach
	public void podaci() throws Exception {
		InPodaci.upisi();
		// Invoice 2 starts with investicija 0 and no investment, so its full 400 is open to link.
		TestUtil.sql(TestUtil.db(), "insert into tufa (poduzece, godina, redbru, sifpart, datfak, iznospl, opis, investicija, sifrai)"
				+ " values (?, 2026, 2, 7, '2026-04-01', 400, 'Projekt', 0, 0)", POD);
	}

	@AfterEach
	public void pocisti() throws Exception {
		InPodaci.pocisti();
	}

	@Test
	public void povezivanje() throws Exception {
		Connection con = TestUtil.db();
		Iu03p01 w = TestUtil.pokreni(Iu03p01.class, () -> Iu03p01.main(TestUtil.args(POD, "Iu03p01")));
		TestUtil.klik(w, "Povezivanje");
		Iu03p01_1 u = TestUtil.cekaj(Iu03p01_1.class);
		TestUtil.upisi(u.wbroufa, "2");
		TestUtil.upisi(u.wgodina, "2026");
		TestUtil.klik(u, "OK");
		Iu03p01_2 p = TestUtil.cekaj(Iu03p01_2.class);
		// Dots are turned into commas, so the check holds whichever decimal separator the field
		// shows.
		assertEquals("400,00", TestUtil.onEdt(() -> p.w_iznos.getText().replace('.', ',')), "the whole invoice is still to link");
		TestUtil.upisi(p.w_sifrai, "10");
		TestUtil.upisi(p.w_sifugo, "5");
		// 500 is more than the 400 of the invoice, so the entry is refused with a red message.
		TestUtil.upisi(p.w_iznos, "500");
		TestUtil.klik(p, "Dodaj");
		assertTrue(TestUtil.oznaka(p, Color.red).startsWith(Fun.Convert("Iznos mora biti")));
		TestUtil.upisi(p.w_iznos, "300");
		TestUtil.klik(p, "Dodaj");
		// A second link, to investment 20, gives two rows for the invoice.
		TestUtil.upisi(p.w_sifrai, "20");
		TestUtil.klik(p, "Dodaj");
		assertEquals(2L, TestUtil.value(con, "select count(*) from i_tufainv where poduzece = ? and redbru = 2", POD));
		assertEquals(1, TestUtil.value(con, "select investicija from tufa where poduzece = ? and redbru = 2", POD));
		TestUtil.onEdt(() -> {
			// The first delete runs with both rows selected and the second with one; only after
			// both is the flag expected to be 0.
			p.jt.setRowSelectionInterval(0, 1);
			return null;
		});
		TestUtil.klik(p, Fun.Convert("Bri{i"));
		TestUtil.onEdt(() -> {
			p.jt.setRowSelectionInterval(0, 0);
			return null;
		});
		TestUtil.klik(p, Fun.Convert("Bri{i"));
		assertEquals(0, TestUtil.value(con, "select investicija from tufa where poduzece = ? and redbru = 2", POD), "unmarked with the last link");
	}

	@Test
	public void direktniTroskovi() throws Exception {
		Connection con = TestUtil.db();
		// A link to investment 20 and a source row with dirtros 1 are inserted directly, giving
		// the one row the direct-cost window must list.
		TestUtil.sql(con, "insert into i_tufainv (poduzece, godina, redbru, rbr, datfak, sifpart, opis, iznos, sifrai, sifugo, investicija)"
				+ " values (?, 2026, 2, 1, '2026-04-01', 7, 'Projekt', 400, 20, 0, 1)", POD);
		TestUtil.sql(con, "insert into i_tufaizvor (poduzece, godina, redbru, broizv, iznos, dirtros, oznaka) values (?, 2026, 2, 3, 400, 1, 2)", POD);
		Iu03p02 w = TestUtil.pokreni(Iu03p02.class, () -> Iu03p02.main(TestUtil.args(POD, "Iu03p02")));
		assertEquals(1, (int) TestUtil.onEdt(() -> w.jt.getRowCount()));
		String pdf = InPodaci.stampa(w, Fun.Convert("[tampa"));
		assertTrue(pdf.contains("Direktni") && pdf.contains("Cesta") && pdf.contains("400"), pdf);
	}
}
