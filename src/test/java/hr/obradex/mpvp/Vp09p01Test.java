/*
 * Tests the wholesale transfer note on company 9515: its print, the line editor and the header
 * editor. pripremi seeds two warehouses, one article, transfer kind 9, and note 5 with one line.
 * Each test then drives the screens through TestUtil and checks the PDF text, table cells, the
 * status label, the message shown or the stored rows. pocisti runs both before the seeding and
 * after each test. It calls TestUtil.zatvori and then deletes the company's rows from six tables.
 */
package hr.obradex.mpvp;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.vp09p01.Vp09p01;
import hr.obradex.mpvp.vp09p01.Vp09p01_1;
import hr.obradex.mpvp.vp09p01.Vp09p01_2;
import hr.obradex.mpvp.vp09p01.Vp09p01_3;
import hr.obradex.util.BMException;

import java.awt.Color;
import java.sql.Connection;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The print of a wholesale transfer note (Vp09p01_3). */
public class Vp09p01Test {

	/**
	 * Every insert, update and delete here is filtered on this company code.
	 */
	static final int POD = 9515;

	@BeforeEach
	public void pripremi() throws Exception {
		// Clears rows left by a run that stopped before its AfterEach, so they don't mix with the
		// new ones.
		pocisti();
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tskladis (poduzece, sifskla, nazskla) values (?, 1, 'Glavno skladiste'), (?, 2, 'Skladiste Split')", POD, POD);
		TestUtil.sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere) values (?, 1, 'Vijak M8', 'kom')", POD);
		TestUtil.sql(con, "insert into tvrprom (poduzece, sifprom, nazprom) values (?, 9, 'Prijenos')", POD);
		TestUtil.sql(con, "insert into tprelgla_vp (poduzece, godprel, brojprel, datprel, sifsklaiz, sifsklau, sifprom, prelkomen)"
				+ " values (?, 2026, 5, '2026-05-04', 1, 2, 9, 'Za izlog')", POD);
		// The note's one line holds 12 of article 1 at price 8, which the print shows as 12.000
		// and 96.00 (12 x 8).
		TestUtil.sql(con, "insert into tprelsta_vp (poduzece, godprel, sifsklaiz, brojprel, brstaprel, sifart, kolula, vpcije)"
				+ " values (?, 2026, 1, 5, 1, 1, 12, 8)", POD);
	}

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		// tzalihe_mp is cleared for every test because zalihaDrugogReda fills it.
		for (String t : new String[] { "tskladis", "tartikli", "tvrprom", "tprelgla_vp", "tprelsta_vp", "tzalihe_mp" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	@Test
	public void prelaznica() throws Exception {
		String[] a = TestUtil.args(POD, "Vp09p01_3");
		// par[8] carries the note number: 5 finds the seeded header, and 6 finds none.
		String[] par = { a[0], a[1], a[2], a[3], a[4], a[5], "oper", "1", "5", "9" };
		// The pause of over a second before t0 keeps a file written just before, within the same
		// second, from being taken as this report's PDF.
		Thread.sleep(1100);
		long t0 = System.currentTimeMillis();
		new Vp09p01_3().Report(par);
		String t = TestUtil.pdfTekst(TestUtil.novaDatoteka(t0));
		// The last value is the header's date in day/month/year form.
		VpPodaci.sadrzi(t, "Glavno skladiste", "Skladiste Split", "Vijak M8", "12.000", "96.00", "04/05/2026");

		par[8] = "6";
		// Reaching the throw fails the test. The catch takes only BMException, so the
		// AssertionError is not swallowed.
		try {
			new Vp09p01_3().Report(par);
			throw new AssertionError("a missing note printed");
		} catch (BMException e) {
		}
	}

	/** Prelaznica, Ispravak: a second row shows the stock of its own article (30 nuts), not the first row's screws (12). */
	@Test
	public void zalihaDrugogReda() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere) values (?, 2, 'Matica M8', 'kom')", POD);
		TestUtil.sql(con, "update tvrprom set oznaka = 2, dalicije = 0, zalumin = 0, vpcije = 1 where poduzece = ?", POD);
		TestUtil.sql(con, "update tprelgla_vp set sifart = 0, bropri = 0 where poduzece = ?", POD);
		// The stock rows hold 12 worth 96 of article 1 and 30 worth 60 of article 2, so the two
		// rows' stock can be told apart.
		TestUtil.sql(con, "insert into tzalihe_mp (poduzece, siftrg, godzal, sifart, kolinv, vriinv, kolzal, vrizal, kolula, vriula, kolizl, vriizl)"
				+ " values (?, 1, 2026, 1, 0, 0, 12, 96, 12, 96, 0, 0), (?, 1, 2026, 2, 0, 0, 30, 60, 30, 60, 0, 0)", POD, POD);
		Vp09p01 l = TestUtil.pokreni(Vp09p01.class, () -> Vp09p01.main(TestUtil.args(POD, "Vp09p01")));
		// Table selection runs on the event thread, as Swing requires.
		TestUtil.onEdt(() -> {
			((JTable) VpPodaci.polje(l, "jt")).setRowSelectionInterval(0, 0);
			return null;
		});
		TestUtil.klik(l, "Ispravak");
		JTable jt = (JTable) VpPodaci.polje(TestUtil.cekaj(Vp09p01_1.class), "jt");
		TestUtil.onEdt(() -> {
			// Types article 2 into row 1, column 1. stopCellEditing commits it to the model as a
			// user's Enter would.
			jt.editCellAt(1, 1);
			((JTextComponent) jt.getEditorComponent()).setText("2");
			return jt.getCellEditor().stopCellEditing();
		});
		// Column 2 holds the article code and column 7 the stock read for it.
		assertEquals("2 30.0", TestUtil.onEdt(() -> jt.getValueAt(1, 2) + " " + jt.getValueAt(1, 7)),
				"before: row 2 showed row 1's 12");
	}

	/** Prelaznica, Ispravak glave: OK saves the header of note 5; on a blank row of the refreshed list it saves no note and says so. */
	@Test
	public void ispravakGlave() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "update tvrprom set oznaka = 2, dalicije = 0, zalumin = 0, vpcije = 1 where poduzece = ?", POD);
		TestUtil.sql(con, "update tprelgla_vp set sifart = 0, bropri = 0 where poduzece = ?", POD);
		Vp09p01 l = TestUtil.pokreni(Vp09p01.class, () -> Vp09p01.main(TestUtil.args(POD, "Vp09p01")));
		Vp09p01_2 g = glava(l, 0);
		TestUtil.onEdt(() -> {
			g.w_komentar.setText("Za skladiste");
			return null;
		});
		// OK on row 0 edits the existing note 5, so its comment is written to prelkomen.
		TestUtil.klik(g, "OK");
		assertEquals("Podaci dodani", TestUtil.oznaka(g, Color.green.darker()));
		assertEquals("Za skladiste", TestUtil.value(con, "select prelkomen from tprelgla_vp where poduzece = ?", POD));
		TestUtil.onEdt(() -> {
			// Disposes the header window so the next cekaj finds the new one for row 1.
			g.dispose();
			return null;
		});
		TestUtil.klik(l, "Po\u010detak");
		Vp09p01_2 f = glava(l, 1);
		TestUtil.onEdt(() -> {
			// Fills the target warehouse and kind on the blank row, so OK has a full header to
			// try.
			f.w_sifsklau.setValue(2);
			f.w_sifprom.setValue(9);
			return null;
		});
		TestUtil.klik(f, "OK");
		assertNull(TestUtil.oznaka(f, Color.green.darker()), "before: 'Podaci dodani', and no note saved");
		// The message dialog with an OK button reports the failed save.
		assertEquals(" Greska dodaj_glavu_prelaznice !!", TestUtil.poruka("OK"));
	}

	/** Ispravak glave on row r of the list. */
	static Vp09p01_2 glava(Vp09p01 l, int r) throws Exception {
		// Selects row r before clicking, since the header editor opens for the selected row.
		TestUtil.onEdt(() -> {
			((JTable) VpPodaci.polje(l, "jt")).setRowSelectionInterval(r, r);
			return null;
		});
		TestUtil.klik(l, "Ispravak glave");
		return TestUtil.cekaj(Vp09p01_2.class);
	}
}
