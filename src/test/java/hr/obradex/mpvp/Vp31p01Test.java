/*
 * Drives the price-change record windows against rows of company 9512. pripremi clears and then
 * seeds a warehouse, two articles, change kind 31, record 7 and two prepared changes, and pocisti
 * deletes them again after each test. Each test opens a window through TestUtil.pokreni and reads
 * or edits its table through TestUtil.onEdt. It then checks the table, the red message, a status
 * in the database or the text of the PDF that printing writes.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.vp31p01.Vp31p01;
import hr.obradex.mpvp.vp31p01.Vp31p01_1;
import hr.obradex.mpvp.vp46p02.Vp46p02;
import hr.obradex.mpvp.vp46p02.Vp46p02_1;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Vp_menu "Zapisnik VP" (Vp31p01, its print Vp31p01_20) and "Automatski zapisnici VP" (Vp46p02). */
public class Vp31p01Test {

	/**
	 * Company key carried by every seeded and deleted row, so the tests touch only their own data.
	 */
	static final int POD = 9512;

	@BeforeEach
	public void pripremi() throws Exception {
		// Clearing first removes rows left by a run that stopped before its AfterEach.
		pocisti();
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tskladis (poduzece, sifskla, nazskla) values (?, 1, 'Glavno skladiste')", POD);
		TestUtil.sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere) values (?, 1, 'Vijak M8', 'kom'), (?, 2, 'Matica M8', 'kom')", POD, POD);
		TestUtil.sql(con, "insert into tvrprom (poduzece, sifprom, nazprom) values (?, 31, 'Promjena cijena')", POD);
		// record 7: two articles, 10 x 2.00 -> 2.50 and 4 x 1.00 -> 0.90
		TestUtil.sql(con, "insert into tpromc (poduzece, siftrg, godina, sifprom, brpromc, redbr, sifart, datum, kolinv, stcije, stvrije, novcije, novvrije)"
				+ " values (?, 1, 2026, 31, 7, 1, 1, '2026-04-01', 10, 2, 20, 2.5, 25), (?, 1, 2026, 31, 7, 2, 2, '2026-04-01', 4, 1, 4, 0.9, 3.6)", POD, POD);
		// a prepared change of price (status 0) and one with no quantity, which the list leaves out
		TestUtil.sql(con, "insert into tpromc_prep (poduzece, siftrg, godina, redni, status, sifart, datum, bropri1, brstapri1, bropri2, brstapri2, kolinv, stcije, novcije, komentar)"
				+ " values (?, 1, 2026, 1, 0, 1, '2026-04-02', 3, 1, 5, 1, 6, 2.5, 2.8, 'nova primka'),"
				+ " (?, 1, 2026, 2, 0, 2, '2026-04-02', 3, 2, 5, 2, 0, 0.9, 1, '')", POD, POD);
	}

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		for (String t : new String[] { "tskladis", "tartikli", "tvrprom", "tpromc", "tpromc_prep", "tcijene", "tbarcod" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	@Test
	public void zapisnikIStampa() throws Exception {
		Vp31p01 f = TestUtil.pokreni(Vp31p01.class, () -> Vp31p01.main(TestUtil.args(POD, "Vp31p01")));
		// Record 7 is a single list row. The 4.6 in column 6 is the new value less the old: (25 +
		// 3.6) - (20 + 4).
		assertEquals(1, (int) TestUtil.onEdt(() -> f.jt.getRowCount()));
		assertEquals("2", TestUtil.onEdt(() -> f.jt.getValueAt(0, 3)));
		assertEquals(4.6, (Double) TestUtil.onEdt(() -> f.jt.getValueAt(0, 6)), 0.001);

		// nothing chosen
		TestUtil.klik(f, Fun.Convert("[tampa"));
		assertEquals("Odaberite zapisnik", TestUtil.oznaka(f, Color.red));

		TestUtil.onEdt(() -> {
			f.jt.setRowSelectionInterval(0, 0);
			return null;
		});
		AbstractButton b = TestUtil.onEdt(() -> TestUtil.gumb(f, Fun.Convert("[tampa")));
		// Waiting over a second before taking t0 keeps every file written earlier more than a
		// second older than the start time given to novaDatoteka.
		Thread.sleep(1100);
		long t0 = System.currentTimeMillis();
		// The click is queued rather than run inside onEdt. This thread is then free to wait for
		// the PDF while the print runs on the event thread.
		SwingUtilities.invokeLater(b::doClick);
		String t = TestUtil.pdfTekst(TestUtil.novaDatoteka(t0));
		// 24.00 and 28.60 are the old and new totals of record 7, and 4.60 is their difference.
		VpPodaci.sadrzi(t, "Vijak M8", "Matica M8", "24.00", "28.60", "4.60", "Glavno skladiste");
	}

	@Test
	public void automatskiZapisnici() throws Exception {
		Vp46p02 f = TestUtil.pokreni(Vp46p02.class, () -> Vp46p02.main(TestUtil.args(POD, "Vp46p02")));
		JTable jt = TestUtil.nadji(f, JTable.class).get(0);
		// the row with no quantity is dropped
		assertEquals(1, (int) TestUtil.onEdt(() -> jt.getRowCount()));
		// The remaining row is prepared change 1, whose article 1 is Vijak M8.
		assertEquals("Vijak M8", TestUtil.onEdt(() -> jt.getValueAt(0, 3)));
		// and set aside (status 999999), not deleted
		assertEquals(999999, TestUtil.value(TestUtil.db(), "select status from tpromc_prep where poduzece = ? and redni = 2", POD));
		// Column 12 carries the comment text of prepared row 1.
		assertTrue(TestUtil.onEdt(() -> jt.getValueAt(0, 12).toString()).contains("nova primka"));
	}

	@Test
	public void unosBarkodom() throws Exception {
		// A price in warehouse 1 and a barcode, both for article 2, the article the typed code
		// should resolve to.
		TestUtil.sql(TestUtil.db(), "insert into tcijene (poduzece, siftrg, sifart, cijena1) values (?, 1, 2, 0.9)", POD);
		TestUtil.sql(TestUtil.db(), "insert into tbarcod (poduzece, sifart, barcode) values (?, 2, '3850000000028')", POD);
		String[] a = TestUtil.args(POD, "0");
		Vp31p01_1 f = TestUtil.pokreni(Vp31p01_1.class, () -> Vp31p01_1.main(a));
		JTable jt = TestUtil.nadji(f, JTable.class).get(0);
		TestUtil.onEdt(() -> {
			// Kind 31 is the one seeded in pripremi, and it is set before the row is edited.
			f.w_sifprom.setValue(31);
			jt.editCellAt(0, 1);
			((JTextField) jt.getEditorComponent()).setText("3850000000028");
			// Committing the edit produces the row the assertions below read. The flag
			// stopCellEditing returns is handed back through onEdt but not checked.
			return jt.getCellEditor().stopCellEditing();
		});
		// the row holds the article that the barcode names, not the barcode
		assertEquals("2", TestUtil.onEdt(() -> jt.getValueAt(0, 1).toString().trim()));
		assertEquals("Matica M8", TestUtil.onEdt(() -> jt.getValueAt(0, 2)));
	}

	@Test
	public void automatskiBarkodom() throws Exception {
		TestUtil.sql(TestUtil.db(), "insert into tcijene (poduzece, siftrg, sifart, cijena1) values (?, 1, 2, 0.9)", POD);
		TestUtil.sql(TestUtil.db(), "insert into tbarcod (poduzece, sifart, barcode) values (?, 2, '3850000000028')", POD);
		String[] a = TestUtil.args(POD, "0");
		// Vp46p02_1.main takes a second argument, passed here as null.
		Vp46p02_1 f = TestUtil.pokreni(Vp46p02_1.class, () -> Vp46p02_1.main(a, null));
		JTable jt = TestUtil.nadji(f, JTable.class).get(0);
		TestUtil.onEdt(() -> {
			f.w_sifprom.setValue(31);
			jt.editCellAt(0, 1);
			((JTextField) jt.getEditorComponent()).setText("3850000000028");
			return jt.getCellEditor().stopCellEditing();
		});
		// Same barcode entry as unosBarkodom, this time in the automatic-record window; only the
		// resolved article number is checked.
		assertEquals("2", TestUtil.onEdt(() -> jt.getValueAt(0, 1).toString().trim()));
	}
}
