/*
 * Drives the source-group list of company 7401 through its add and edit form. A missing group code
 * and a duplicate code are each refused with a red message. A valid add appears both in tgrupa and
 * in the list. An edit opened from the selected row then renames the group in both places.
 */
package hr.obradex.gk;

import static hr.obradex.TestUtil.cekaj;
import static hr.obradex.TestUtil.db;
import static hr.obradex.TestUtil.klik;
import static hr.obradex.TestUtil.oznaka;
import static hr.obradex.TestUtil.pokreni;
import static hr.obradex.TestUtil.sql;
import static hr.obradex.TestUtil.upisi;
import static hr.obradex.TestUtil.value;
import static hr.obradex.TestUtil.zatvoriSve;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.gk.gk22p01.Gk22p01;
import hr.obradex.gk.gk22p01.Gk22p01_1;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Grupe izvora (Gk22p01): a group added and renamed through the list's form Gk22p01_1. */
public class GrupeIzvoraTest {

	static final int POD = 7401;
	Connection con;

	/**
	 * Clearing tgrupa before each run keeps group code 1 free for the add.
	 */
	@BeforeEach
	void podaci() throws Exception {
		con = db();
		sql(con, "delete from tgrupa where poduzece = ?", POD);
	}

	@AfterEach
	void ocisti() throws Exception {
		zatvoriSve();
		sql(con, "delete from tgrupa where poduzece = ?", POD);
	}

	@Test
	void dodavanjeIIspravakGrupe() throws Exception {
		Gk22p01 f = pokreni(Gk22p01.class, () -> Gk22p01.main(TestUtil.args(POD, "Gk22p01")));
		klik(f, "Dodavanje");
		Gk22p01_1 d = cekaj(Gk22p01_1.class);
		upisi(d.w_nazgru, "Vlastiti izvori");
		klik(d, "OK");
		assertEquals(Fun.Convert("Unos {ifre grupe je obavezan"), oznaka(d, Color.red));
		// The add form stays open after the refusal, so the code is typed into it and OK is
		// pressed again.
		upisi(d.w_sifgru, "1");
		klik(d, "OK");
		assertEquals("Vlastiti izvori", value(con, "select trim(nazgru) from tgrupa where poduzece = ? and sifgru = 1", POD));
		JTable jt = TestUtil.onEdt(() -> TestUtil.nadji(f, JTable.class).get(0));
		assertEquals(1, (int) TestUtil.onEdt(() -> jt.getRowCount()));
		// Reusing the still-open add form with code 1 exercises the duplicate check.
		upisi(d.w_sifgru, "1");
		upisi(d.w_nazgru, "Opet");
		klik(d, "OK");
		assertEquals(Fun.Convert("Grupa s tom {ifrom ve} postoji"), oznaka(d, Color.red));

		TestUtil.onEdt(() -> {
			jt.setRowSelectionInterval(0, 0);
			return null;
		});
		klik(f, "Ispravak");
		// The edit form is looked up among the shown windows, skipping d, which is also a
		// Gk22p01_1 and is still open.
		Gk22p01_1 i = TestUtil.onEdt(() -> {
			for (java.awt.Window w : java.awt.Window.getWindows())
				if (w instanceof Gk22p01_1 && w != d && w.isShowing()) return (Gk22p01_1) w;
			return null;
		});
		// The edit form opens filled with the stored name of the selected row.
		assertEquals("Vlastiti izvori", i.w_nazgru.getText());
		upisi(i.w_nazgru, "Vlastiti prihodi");
		klik(i, "OK");
		assertEquals("Vlastiti prihodi", value(con, "select trim(nazgru) from tgrupa where poduzece = ? and sifgru = 1", POD));
		// Column 1 of the list holds the name, trimmed as in the query above.
		assertEquals("Vlastiti prihodi", TestUtil.onEdt(() -> jt.getValueAt(0, 1)).toString().trim());
	}
}
