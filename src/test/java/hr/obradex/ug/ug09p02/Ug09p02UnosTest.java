/*
 * Adds a contribution for a kind of hours through the Ug09p02_1 dialog and checks the refusals for
 * a missing kind and for a duplicate. It then edits the added row from the list. The connection is
 * opened in @BeforeEach, and each check reads tdopsat_ug for company POD directly.
 */
package hr.obradex.ug.ug09p02;

import static hr.obradex.TestUtil.cekaj;
import static hr.obradex.TestUtil.db;
import static hr.obradex.TestUtil.klik;
import static hr.obradex.TestUtil.oznaka;
import static hr.obradex.TestUtil.pokreni;
import static hr.obradex.TestUtil.upisi;
import static hr.obradex.TestUtil.value;
import static hr.obradex.TestUtil.zatvoriSve;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.ug.UgPodaci;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.math.BigDecimal;
import java.sql.Connection;
import java.text.DecimalFormat;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Doprinosi po satu (Ug09p02): a contribution of a kind of hours added and its difference changed (Ug09p02_1). */
public class Ug09p02UnosTest {

	static final int POD = 7402;
	Connection con;

	@BeforeEach
	void podaci() throws Exception {
		con = db();
		UgPodaci.napuni(con, POD);
	}

	@AfterEach
	void ocisti() throws Exception {
		zatvoriSve();
		UgPodaci.obrisi(con, POD);
	}

	@Test
	void doprinosPoSatuDodavanjeIIspravak() throws Exception {
		Ug09p02 f = pokreni(Ug09p02.class, () -> Ug09p02.main(TestUtil.args(POD, "Ug09p02")));
		klik(f, "Dodavanje");
		Ug09p02_1 d = cekaj(Ug09p02_1.class);
		klik(d, "OK");
		// OK with empty fields is refused with the red label text, and nothing is written yet.
		assertEquals(Fun.Convert("Unesi vrstu sati !"), oznaka(d, Color.red));
		upisi(d.w_sifvrsat, "998");
		upisi(d.w_sifdop, "1");
		// The amount is typed in the default locale's format, e.g. 12.5 as 12,50 under a comma
		// locale; BigDecimal.compareTo ignores scale, so a stored 12.50 equals 12.5.
		upisi(d.w_razlika, new DecimalFormat("#,##0.00").format(12.5));
		klik(d, "OK");
		assertEquals(0, new BigDecimal("12.5").compareTo((BigDecimal) value(con, "select razlika from tdopsat_ug where poduzece = ?"
				+ " and sifvrsat = 998 and sifdop = 1", POD)));
		// The dialog stays open after the save, and saving kind 998 with contribution 1 again is
		// refused. The list then holds the two rows from the seed plus the new one.
		upisi(d.w_sifdop, "1");
		klik(d, "OK");
		assertEquals(Fun.Convert("Doprinos je ve} upisan za tu vrstu sati !"), oznaka(d, Color.red));
		assertEquals(3, (int) TestUtil.onEdt(() -> Ug09p02.jt.getRowCount()));

		TestUtil.onEdt(() -> {
			// Row 2 is taken to be the new 998 row, since the edit below is checked on that key.
			Ug09p02.jt.setRowSelectionInterval(2, 2);
			return null;
		});
		klik(f, "Ispravak");
		// Finds the edit dialog as a showing Ug09p02_1 other than the entry dialog d; if none is
		// found, i is null and the next step fails.
		Ug09p02_1 i = TestUtil.onEdt(() -> {
			for (java.awt.Window w : java.awt.Window.getWindows())
				if (w instanceof Ug09p02_1 && w != d && w.isShowing()) return (Ug09p02_1) w;
			return null;
		});
		upisi(i.w_razlika, new DecimalFormat("#,##0.00").format(7));
		klik(i, "OK");
		assertEquals(0, new BigDecimal("7").compareTo((BigDecimal) value(con, "select razlika from tdopsat_ug where poduzece = ?"
				+ " and sifvrsat = 998 and sifdop = 1", POD)));
		// Still three rows: the edit changed razlika from 12.5 to 7 in place instead of adding a
		// row.
		assertEquals(3L, value(con, "select count(*) from tdopsat_ug where poduzece = ?", POD));
	}
}
