/*
 * Tests the automatic price change record list and its recapitulation print for one company. The
 * seeded records are: bread from the till (receipt 0), milk from receipt 7, and bread in May,
 * outside the March period. The print test opens the filter window through the list's button and
 * reads the new PDF. The paging test fills over 200 records and steps back with Nazad. The last
 * test opens the detail window with a tcheck setting. The static Mp46p02.sql_where persists
 * between windows, so it is reset after paging.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp46p02.Mp46p02;
import hr.obradex.mpvp.mp46p02.Mp46p02_1;
import hr.obradex.mpvp.mp46p02.Mp46p02_5;
import hr.obradex.util.Fun;

import java.sql.Connection;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Automatski zapisnici (Mp_menu), Štampa: the recapitulation of the automatic price change records. */
public class Mp46p02Test {

	static final int POD = 9224;

	@BeforeEach
	public void podaci() throws Exception {
		Connection con = TestUtil.db();
		Mp30Podaci.osnovno(con, POD);
		// s kase: kruh 12 kom 1.60 -> 1.80; iz primke 7: mlijeko 30 l 1.20 -> 1.00; izvan razdoblja: kruh
		TestUtil.sql(con, "insert into tpromc_prep (poduzece, siftrg, godina, redni, status, sifart, datum, sifpor, bropri2, kolinv, stcije, novcije)"
				+ " values (?, 1, 2026, 1, 0, 101, '2026-03-02', 1, 0, 12, 1.6, 1.8), (?, 1, 2026, 2, 0, 102, '2026-03-03', 1, 7, 30, 1.2, 1.0),"
				+ " (?, 1, 2026, 3, 0, 101, '2026-05-01', 1, 0, 5, 1.8, 2.0)", POD, POD, POD);
	}

	@AfterEach
	public void pocisti() throws Exception {
		Mp30Podaci.pocisti(TestUtil.db(), POD);
	}

	@Test
	public void rekapitulacija() throws Exception {
		Mp46p02 lista = VpPodaci.otvori(() -> {
			Mp46p02.main(TestUtil.args(POD, "Mp46p02"));
			return null;
		}, Mp46p02.class);
		TestUtil.klik(lista, Fun.Convert("[tampa"));
		// The print button opens this window, so the supplier lambda only returns null while its
		// fields are filled.
		Mp46p02_5 f = VpPodaci.otvori(() -> null, Mp46p02_5.class, "w_sifartod", "0", "w_sifartdo", "999999", "w_sifporod", "0", "w_sifpordo",
				"9999", "w_robod", "0", "w_robdo", "9999", "w_datumod", "01.03.2026", "w_datumdo", "31.03.2026", "w_odkase", "0", "w_dokase",
				"9999", "w_odz", "0", "w_doz", "999999", "w_uvjet", "'R','A','U'");
		assertTrue(TestUtil.onEdt(() -> f.w_uvjet.isShowing()), "Oznaka artikla not in the window");
		// t0 is taken just before the print, so TestUtil.novaDatoteka is given the moment the
		// print started.
		long t0 = System.currentTimeMillis();
		TestUtil.klik(f, "\u0160tampa");
		String t = TestUtil.pdfTekst(TestUtil.novaDatoteka(t0)).replace(",", "");
		// Each line's difference is quantity times the price change: 12 × (1.80 − 1.60) = 2.40 and
		// 30 × (1.00 − 1.20) = −6.00.
		assertTrue(t.contains("101 Kruh bijeli 0 12 1.60 1.80 2.40") && t.contains("102 Mlijeko 1l 7 30 1.20 1.00 -6.00"), t);
		assertFalse(t.contains("01.05.2026"), t);
		// The total is 2.40 − 6.00 = −3.60, and the May record is left out by the date filter.
		assertTrue(t.contains("UKUPNO -3.60"), t);
	}

	@Test
	public void nazadIduca() throws Exception {
		TestUtil.zatvoriSve();
		// This adds 207 records, redni 4 to 210, all on receipt 7, so with redni 2 there are 208
		// rows to show.
		TestUtil.sql(TestUtil.db(), "insert into tpromc_prep (poduzece, siftrg, godina, redni, status, sifart, datum, sifpor, bropri2, kolinv, stcije, novcije)"
				+ " select ?, 1, 2026, g, 0, 101, '2026-03-04', 1, 7, 1, 1.6, 1.8 from generate_series(4, 210) g", POD);
		Mp46p02 lista = VpPodaci.otvori(() -> {
			Mp46p02.main(TestUtil.args(POD, "Mp46p02"));
			return null;
		}, Mp46p02.class);
		JTable jt = TestUtil.nadji(lista, JTable.class).get(0);
		// The list shows a page of 200 rows.
		assertEquals(200, (int) TestUtil.onEdt(() -> jt.getRowCount()));
		String zadnji = TestUtil.onEdt(() -> String.valueOf(jt.getValueAt(199, 0)).trim());
		TestUtil.klik(lista, "Nazad");
		try {
			// redni 2 and 4..210 are shown (1 and 3 have no bropri2), so the 200th row is 202
			TestUtil.dok(() -> zadnji.equals(TestUtil.onEdt(() -> String.valueOf(jt.getValueAt(0, 0)).trim())));
			// After Nazad, the first row repeats the previous last row (202), followed by 203 to
			// 210, so 1 + 8 = 9 rows.
			assertEquals(9, (int) TestUtil.onEdt(() -> jt.getRowCount()));
		} finally {
			// sql_where is static and outlives the window, so it is cleared to keep later tests
			// from inheriting this filter.
			Mp46p02.sql_where = "";
			TestUtil.zatvoriSve();
		}
	}

	@Test
	public void zapisnikSifraArtikla() throws Exception {
		TestUtil.zatvoriSve();
		// The setting is stored for program Mp34p02_1 under id SIFPROM, and the detail window is
		// then opened.
		TestUtil.sql(TestUtil.db(), "insert into tcheck (poduzece, program, id, sifra) values (?, 'Mp34p02_1', 'SIFPROM', '1')", POD);
		Mp46p02 lista = VpPodaci.otvori(() -> {
			Mp46p02.main(TestUtil.args(POD, "Mp46p02"));
			return null;
		}, Mp46p02.class);
		String[] a = TestUtil.args(POD, "Mp46p02_1");
		a[7] = " ";
		Mp46p02_1 z = VpPodaci.otvori(() -> {
			Mp46p02_1.main(a, lista);
			return null;
		}, Mp46p02_1.class);
		JTable jt = TestUtil.nadji(z, JTable.class).get(0);
		try {
			// The editor of column 1 in the first row must hold article code 102.
			assertEquals("102", TestUtil.onEdt(() -> ((JTextField) jt.getCellEditor(0, 1).getTableCellEditorComponent(jt, jt.getValueAt(0, 1), true, 0, 1))
					.getText()));
		} finally {
			TestUtil.zatvoriSve();
		}
	}
}
