/*
 * Adds company 7802 to tpoduzece and runs DBUpgrade, which gives the company its Od17p03 texts in
 * ttext. It then edits one text in the Od17p04 window and checks the stored row and that the count
 * of texts stays 8. Teardown closes all windows and deletes the company's texts and its company
 * row.
 */
package hr.obradex.od;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.od.od17p01.Od17p04;
import hr.obradex.util.db.DBUpgrade;

import java.sql.Connection;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Ažuriranje tekstova za rješenja (Od17p04): it changes the texts of the holiday decisions
 * (ttext, program Od17p03) that DBUpgrade ships for a new company.
 */
class Od17p04Test {

	static final int POD = 7802;

	@AfterEach
	void tearDown() throws Exception {
		TestUtil.zatvoriSve();
		Connection con = TestUtil.db();
		TestUtil.sql(con, "delete from ttext where poduzece = ?", POD);
		TestUtil.sql(con, "delete from tpoduzece where poduzece = ?", POD);
	}

	@Test
	void tekstOdluke() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tpoduzece (poduzece, godina, naziv, status) values (?, 2026, 'Tekstovi d.o.o.', 1)", POD);
		// the start's upgrade adds the new company's lines
		DBUpgrade.main(new String[0]);
		con = TestUtil.db();
		// main is started on the event thread with invokeLater, and the test then waits for the
		// window to appear.
		SwingUtilities.invokeLater(() -> Od17p04.main(TestUtil.args(POD, "Od17p04")));
		Od17p04 f = TestUtil.cekaj(Od17p04.class);
		TestUtil.onEdt(() -> {
			// Index 3 picks the fourth text, which the assertion below finds stored with redni 4.
			TestUtil.nadji(f, JComboBox.class).get(0).setSelectedIndex(3);
			TestUtil.nadji(f, JFormattedTextField.class).get(0).setText("Odluka");
			TestUtil.nadji(f, JTextArea.class).get(0).setText("Radniku [RADNIK] odobrava se godi\u0161nji odmor.");
			return null;
		});
		TestUtil.klik(f, " A\u017euriraj ");
		assertEquals("Podaci a\u017eurirani", TestUtil.oznaka(f, java.awt.Color.green.darker()));
		List<Object[]> r = TestUtil.rows(con, "select redni, opis, tekst from ttext where poduzece = ? and program = 'Od17p03'"
				+ " and tekst <> '' order by redni", POD);
		assertEquals(1, r.size());
		assertEquals("[4, Odluka, Radniku [RADNIK] odobrava se godi\u0161nji odmor.]", java.util.Arrays.toString(r.get(0)));
		// Still 8 rows after the save, so the update changed an existing text instead of adding
		// one.
		assertEquals(8L, ((Number) TestUtil.value(con, "select count(*) from ttext where poduzece = ? and program = 'Od17p03'", POD)).longValue());
	}
}
