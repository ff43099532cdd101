/*
 * Tests the inventory report, which sets the book stock against the counted stock per article.
 * Setup writes the base data and stock with Mp30Podaci, then two counted rows into tinv_mp. Each
 * test opens the filter form Mp39p02_4 with field values, presses OK and waits for the list
 * Mp39p02. One test prints the list and reads the newest PDF. The other checks that the article
 * group filter is kept when the list is started again.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp39p01.Mp39p02;
import hr.obradex.mpvp.mp39p01.Mp39p02_4;
import hr.obradex.util.Fun;

import java.sql.Connection;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Inventurni elaborat MP (Mp_menu): the book stock against the counted stock, with surplus and shortage. */
public class Mp39p02Test {

	static final int POD = 9223;

	@BeforeEach
	public void podaci() throws Exception {
		Connection con = TestUtil.db();
		Mp30Podaci.osnovno(con, POD);
		Mp30Podaci.zalihe(con, POD);
		// popisano: kruh 10 (knjizno 12), mlijeko 31 (knjizno 30)
		TestUtil.sql(con, "insert into tinv_mp (poduzece, siftrg, godina, sifart, sifpor, strana, redbr, datinv, cijena, kolinv, vriinv) values"
				+ " (?, 1, 2026, 101, 1, 1, 1, '2026-12-31', 1.6, 10, 16), (?, 1, 2026, 102, 1, 1, 2, '2026-12-31', 1.2, 31, 37.2)", POD, POD);
	}

	@AfterEach
	public void pocisti() throws Exception {
		Mp30Podaci.pocisti(TestUtil.db(), POD);
	}

	@Test
	public void elaborat() throws Exception {
		VpPodaci.otvori(() -> {
			Mp39p02_4.main(TestUtil.args(POD, "Mp39p02_4"));
			return null;
		}, Mp39p02_4.class, "w_datumod", "31.12.2026", "w_sifartod", "0", "w_sifartdo", "999999", "w_limit", "0", "w_limitdo", "999999",
				"w_robgr", "", "w_uvjet", "'R','U','A'");
		TestUtil.klik(TestUtil.cekaj(Mp39p02_4.class), "OK");
		Mp39p02 lista = TestUtil.cekaj(Mp39p02.class);
		// The time taken before the click lets TestUtil.novaDatoteka pick the PDF written after
		// it, not an older file.
		long t0 = System.currentTimeMillis();
		TestUtil.klik(lista, Fun.Convert("[tampa"));
		// Commas are stripped from the PDF text, and the expected strings below hold none.
		String t = TestUtil.pdfTekst(TestUtil.novaDatoteka(t0)).replace(",", "");
		// Kruh: book 12 at 19.20 against counted 10 at 16.00 gives -2 and -3.20. Mlijeko: book 30
		// at 36.00 against counted 31 at 37.20 gives 1 and 1.20.
		assertTrue(t.contains("101 Kruh bijeli 12 19.20 10 16.00 -2 -3.20") && t.contains("102 Mlijeko 1l 30 36.00 31 37.20 1 1.20"), t);
		// Book 55.20 against counted 53.20 gives -2.00, which is the surplus 1.20 less the
		// shortage 3.20.
		assertTrue(t.contains("UKUPNO 55.20 53.20 -2.00") && t.contains(Fun.Convert("Vi{ak: 1.20    Manjak: 3.20")), t);
	}

	/** Po~etak keeps the article group filter of the list: only the bread (group 1) is shown again. */
	@Test
	public void pocetakSFilterom() throws Exception {
		VpPodaci.otvori(() -> {
			Mp39p02_4.main(TestUtil.args(POD, "Mp39p02_4"));
			return null;
		}, Mp39p02_4.class, "w_datumod", "31.12.2026", "w_sifartod", "0", "w_sifartdo", "999999", "w_limit", "0", "w_limitdo", "999999",
				"w_robgr", "1", "w_uvjet", "");
		TestUtil.klik(TestUtil.cekaj(Mp39p02_4.class), "OK");
		Mp39p02 lista = TestUtil.cekaj(Mp39p02.class);
		JTable jt = (JTable) VpPodaci.polje(lista, "jt");
		assertEquals("101", TestUtil.onEdt(() -> String.valueOf(jt.getValueAt(0, 1)).trim()));
		// A null in the second row shows that the list holds article 101 alone.
		assertNull(TestUtil.onEdt(() -> jt.getValueAt(1, 1)));
		TestUtil.klik(lista, Fun.Convert("Po~etak"));
		// The same two checks after the button show that the reloaded list still applies the group
		// filter.
		assertEquals("101", TestUtil.onEdt(() -> String.valueOf(jt.getValueAt(0, 1)).trim()));
		assertNull(TestUtil.onEdt(() -> jt.getValueAt(1, 1)));
	}
}
