/*
 * Adds device 1 through the device list's add form. The test checks that the device is stored with
 * status 1 and that the day plan then shows it as its only row.
 */
package hr.obradex.ft.ft06p01;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.ft.ft01p01.Ft01p01;
import hr.obradex.ft.ft01p01.Ft01p01_1;
import hr.obradex.mpvp.VpPodaci;

import java.sql.Connection;

import javax.swing.JFormattedTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Terminski plan (rezervacije) na dan shows the device that Sprave-usluge entered with its default status (1, active). */
public class PlanDanaSpraveTest {

	static final int POD = 7306;

	@AfterEach
	public void kraj() throws Exception {
		TestUtil.zatvori();
		TestUtil.sql(TestUtil.db(), "delete from f_tsprave where poduzece = ?", POD);
	}

	@Test
	public void novaSpravaUPlanuDana() throws Exception {
		Connection con = TestUtil.db();
		// Rows left from an aborted run are removed before the add.
		kraj();
		Ft01p01 l = TestUtil.pokreni(Ft01p01.class, () -> Ft01p01.main(TestUtil.args(POD, "Ft01p01")));
		TestUtil.klik(l, "Dodavanje");
		Ft01p01_1 f = TestUtil.cekaj(Ft01p01_1.class);
		for (String[] p : new String[][] { { "w_sifnap", "1" }, { "w_opis", "Bazen" } }) {
			// Fields are looked up by name. commitEdit turns the typed text into the field's value
			// before OK reads it.
			JFormattedTextField t = (JFormattedTextField) VpPodaci.polje(f, p[0]);
			TestUtil.onEdt(() -> {
				t.setText(p[1]);
				t.commitEdit();
				return null;
			});
		}
		TestUtil.klik(f, "OK");
		// The add form itself stored status 1, since the test typed none.
		assertEquals(1, ((Number) TestUtil.value(con, "select status from f_tsprave where poduzece = ? and sifsp = 1", POD)).intValue());
		Ft06p01_2 d = TestUtil.pokreni(Ft06p01_2.class, () -> Ft06p01_2.main(TestUtil.args(POD, "Ft06p01")));
		assertEquals(1, (int) TestUtil.onEdt(() -> d.frozen_table.getRowCount()));
		assertEquals("Bazen", TestUtil.onEdt(() -> d.frozen_table.getValueAt(0, 1)));
	}
}
