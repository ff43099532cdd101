/*
 * Tests the margin form Mp18p02 over trobgrup_ctrl, whose rows are keyed by company, store and
 * goods group. The Mp18p02_1 window copies another store's margins into it. In both tests the form
 * writes to store 1, as the SQL checks show.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp18p02.Mp18p02;
import hr.obradex.mpvp.mp18p02.Mp18p02_1;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Konfiguracija mar`e po robnim grupama (Mp_menu). */
public class Mp18p02Test {

	static final int POD = 9126;

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		// All four tables are cleared by company code.
		for (String t : new String[] { "trobgrup", "trobgrup_ctrl", "tprg", "tpartner" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	@Test
	public void marzeRobnihGrupa() throws Exception {
		Connection con = TestUtil.db();
		// The name of goods group 3 must appear in column 1 of the form's table after the save.
		TestUtil.sql(con, "insert into trobgrup (poduzece, sifrogr, nazrogr) values (?, 3, 'Mlijecni')", POD);
		Mp18p02 w = TestUtil.pokreni(Mp18p02.class, () -> Mp18p02.main(TestUtil.args(POD, "Mp18p02")));
		TestUtil.onEdt(() -> {
			w.w_sifart.setValue(new Integer(3));
			// A minimum of 30 above a maximum of 10 must be refused with the red message.
			w.w_mar_min.setValue(new Double(30));
			w.w_mar_max.setValue(new Double(10));
			return null;
		});
		TestUtil.klik(w, Fun.Convert("Upi{i"));
		assertEquals(Fun.Convert("Minimalna mar`a je ve}a od maksimalne !"), TestUtil.oznaka(w, Color.red));
		TestUtil.onEdt(() -> {
			w.w_mar_min.setValue(new Double(10));
			w.w_mar_max.setValue(new Double(30));
			w.w_mar_pro.setValue(new Double(20));
			return null;
		});
		TestUtil.klik(w, Fun.Convert("Upi{i"));
		// The accepted margins are written for store 1, group 3, with maximum 30.
		assertEquals(30.0, ((Number) TestUtil.value(con, "select mar_max from trobgrup_ctrl where poduzece = ? and siftrg = 1 and sifrogr = 3", POD)).doubleValue(), 0.001);
		assertEquals("Mlijecni", TestUtil.onEdt(() -> w.jt.getValueAt(0, 1)));
		TestUtil.onEdt(() -> {
			// A second save on the same group, with maximum 35, must update the one existing row.
			w.w_mar_max.setValue(new Double(35));
			return null;
		});
		TestUtil.klik(w, Fun.Convert("Upi{i"));
		assertEquals(1, ((Number) TestUtil.value(con, "select count(*) from trobgrup_ctrl where poduzece = ?", POD)).intValue(), "changed, not added");
		assertEquals(35.0, ((Number) TestUtil.value(con, "select mar_max from trobgrup_ctrl where poduzece = ?", POD)).doubleValue(), 0.001);
	}

	/** Taking over another store's margins keeps their decimals. */
	@Test
	public void prihvatMarzi() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (?, 5, 'Trgovina Sjever')", POD);
		// Store 5's margins for group 3 carry decimals, so any rounding on the copy would show.
		TestUtil.sql(con, "insert into trobgrup_ctrl (poduzece, siftrg, sifrogr, mar_min, mar_max, mar_pro) values (?, 5, 3, 12.5, 30.25, 20.75)", POD);
		Mp18p02 w = TestUtil.pokreni(Mp18p02.class, () -> Mp18p02.main(TestUtil.args(POD, "Mp18p02")));
		TestUtil.onEdt(() -> {
			// Mp18p02_1 is opened with the margin window as its second argument.
			Mp18p02_1.main(TestUtil.args(POD, "Mp18p02_1"), w);
			return null;
		});
		Mp18p02_1 f = TestUtil.cekaj(Mp18p02_1.class);
		TestUtil.onEdt(() -> {
			f.w_sifskla.setValue(new Integer(5));
			return null;
		});
		TestUtil.klik(f, "OK");
		// The SQL concatenation prints the stored values, so 12.5 reads back as "12.50". The copy
		// must keep both decimal places of every margin.
		assertEquals("12.50 30.25 20.75", TestUtil.value(con, "select mar_min || ' ' || mar_max || ' ' || mar_pro from trobgrup_ctrl where poduzece = ? and siftrg = 1 and sifrogr = 3", POD));
	}
}
