/*
 * Tests the price-list window and the price-label window against two articles. The articles carry
 * a 25 % tax rate and prices of 8 from receipt 3 and 1.2 from receipt 4. cjenik follows one price
 * list through its whole cycle: selection by date, editing a price, removing a row, printing,
 * saving under the name "Akcija" and reading it back. naljepnice narrows the selection to receipt
 * 4 and checks the tax-inclusive price in the table and on the printed labels.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.vp42p01.Vp42p01;
import hr.obradex.mpvp.vp42p01.Vp42p01_13;
import hr.obradex.mpvp.vp42p01.Vp42p01_4;
import hr.obradex.mpvp.vp45p01.Vp45p01;
import hr.obradex.mpvp.vp45p01.Vp45p01_1;
import hr.obradex.mpvp.vp45p01.Vp45p01_13;
import hr.obradex.mpvp.vp45p01.Vp45p01_4;
import hr.obradex.util.Fun;

import java.awt.Window;
import java.sql.Connection;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Vp_menu "Cjenik Vp po izboru" (Vp45p01) and "Naljepnice s cijenama" (Vp42p01). */
public class Vp45p01Test {

	static final int POD = 9511;

	@BeforeEach
	public void pripremi() throws Exception {
		// Cleans up first, so rows left by an aborted run do not add to the two articles.
		pocisti();
		Connection con = TestUtil.db();
		// Each value tuple has its own placeholder, so POD is passed once per row.
		TestUtil.sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere, sifpor) values (?, 1, 'Vijak M8', 'kom', 1), (?, 2, 'Matica M8', 'kom', 1)", POD, POD);
		TestUtil.sql(con, "insert into tporstop (poduzece, sifpor, stopa1, datum_vazenja) values (?, 1, 25, '2020-01-01')", POD);
		// Article 1 is priced 8 by receipt 3 and article 2 is priced 1.2 by receipt 4. The label
		// test filters on that receipt number.
		TestUtil.sql(con, "insert into tcijene (poduzece, siftrg, sifart, bropri, brstapri, datpri, cijena1) values"
				+ " (?, 1, 1, 3, 1, '2026-02-01', 8), (?, 1, 2, 4, 1, '2026-03-01', 1.2)", POD, POD);
	}

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		// tcjenik is included because saving the price list writes there.
		for (String t : new String[] { "tartikli", "tporstop", "tcijene", "tcjenik" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	/**
	 * The button is looked up on the Swing thread, but its click is posted with invokeLater so
	 * that a modal window it opens cannot block the caller waiting for the PDF. The 1.1 s pause
	 * separates t0 from earlier files.
	 */
	static String pdfNakon(Window w, String gumb) throws Exception {
		AbstractButton b = TestUtil.onEdt(() -> TestUtil.gumb(w, gumb));
		Thread.sleep(1100);
		long t0 = System.currentTimeMillis();
		SwingUtilities.invokeLater(b::doClick);
		return TestUtil.pdfTekst(TestUtil.novaDatoteka(t0));
	}

	@Test
	public void cjenik() throws Exception {
		Vp45p01 f = TestUtil.pokreni(Vp45p01.class, () -> Vp45p01.main(TestUtil.args(POD, "Vp45p01")));
		TestUtil.klik(f, "Odabir artikala");
		Vp45p01_13 o = TestUtil.cekaj(Vp45p01_13.class);
		TestUtil.upisi(o.w_datumod, "01.01.2026");
		TestUtil.upisi(o.w_datumdo, "31.12.2026");
		TestUtil.klik(o, "Ok");
		// jt is static on Vp45p01, so it is read through the class, not through f.
		TestUtil.dok(() -> TestUtil.onEdt(() -> Vp45p01.jt.getRowCount()) == 2);
		// The price cell holds formatted text, so it is compared with "8.00" rather than a number.
		assertEquals("8.00", TestUtil.onEdt(() -> Vp45p01.jt.getValueAt(0, 3)));

		// a price changed in the list, the second row removed
		TestUtil.onEdt(() -> {
			// The edit goes into the table model only, and the later checks show it is what gets
			// printed and saved.
			Vp45p01.jt.setValueAt("9.50", 0, 3);
			Vp45p01.jt.setRowSelectionInterval(1, 1);
			return null;
		});
		// Button labels are written in Fun.Convert's input form, so the lookup uses the converted
		// text.
		TestUtil.klik(f, Fun.Convert("Bri{i red"));
		assertEquals(1, (int) TestUtil.onEdt(() -> Vp45p01.jt.getRowCount()));

		TestUtil.klik(f, Fun.Convert("[tampa"));
		Vp45p01_4 p = TestUtil.cekaj(Vp45p01_4.class);
		String t = pdfNakon(p, "Ok");
		VpPodaci.sadrzi(t, "CJENIK", "Vijak M8", "9.50");
		// The removed second row must not reach the print.
		assertTrue(!t.contains("Matica"), t);

		// saved under a name and read back
		TestUtil.klik(f, "Snimi cjenik");
		Vp45p01_1 s = TestUtil.cekaj(Vp45p01_1.class);
		TestUtil.upisi(s.w_cijena1, "Akcija");
		TestUtil.klik(s, "Ok");
		// Saving finishes after the click returns, so the count in tcjenik is polled until the one
		// "Akcija" row exists.
		TestUtil.dok(() -> ((Number) TestUtil.value(TestUtil.db(), "select count(*) from tcjenik where poduzece = ? and nazcije = 'Akcija'", POD)).intValue() == 1);
		// The saved price is the edited 9.50, not the 8 read from tcijene.
		assertEquals(9.5, ((Number) TestUtil.value(TestUtil.db(), "select cijena1 from tcjenik where poduzece = ?", POD)).doubleValue(), 0.001);
		TestUtil.onEdt(() -> {
			Vp45p01.jt.setRowSelectionInterval(0, 0);
			return null;
		});
		// The only row is removed first, so a 9.50 after the reload can only come from the saved
		// list.
		TestUtil.klik(f, Fun.Convert("Bri{i red"));
		TestUtil.onEdt(() -> {
			// Reloads the table through pomrefresh1 with the w_nazcije field, which still holds
			// "Akcija".
			Vp45p01.pomrefresh1(Vp45p01.w_nazcije);
			return null;
		});
		assertEquals("9.50", TestUtil.onEdt(() -> Vp45p01.jt.getValueAt(0, 3)));
	}

	@Test
	public void naljepnice() throws Exception {
		Vp42p01 f = TestUtil.pokreni(Vp42p01.class, () -> Vp42p01.main(TestUtil.args(POD, "Vp42p01")));
		TestUtil.klik(f, "Odabir artikala");
		Vp42p01_13 o = TestUtil.cekaj(Vp42p01_13.class);
		TestUtil.upisi(o.w_datumod, "01.01.2026");
		TestUtil.upisi(o.w_datumdo, "31.12.2026");
		// A starting receipt of 4 leaves only article 2, whose price came from receipt 4.
		TestUtil.upisi(o.w_primkaod, "4");
		TestUtil.klik(o, "Ok");
		// only the price of receipt 4; 1.20 with 25 % VAT is 1.50
		TestUtil.dok(() -> TestUtil.onEdt(() -> Vp42p01.jt.getRowCount()) == 1);
		// Column 4 is the price with tax: 1.20 × 1.25 = 1.50.
		assertEquals("1.50", TestUtil.onEdt(() -> Vp42p01.jt.getValueAt(0, 4)));

		TestUtil.klik(f, Fun.Convert("[tampa"));
		Vp42p01_4 p = TestUtil.cekaj(Vp42p01_4.class);
		TestUtil.onEdt(() -> {
			// With b_mpcije selected the label also prints the tax-inclusive price, which the test
			// checks as "s PDV-om: 1.50".
			p.b_mpcije.setSelected(true);
			return null;
		});
		String t = pdfNakon(p, "Ok");
		VpPodaci.sadrzi(t, "Matica M8", "1.20", "s PDV-om: 1.50");
	}
}
