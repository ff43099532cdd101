/*
 * Tests the cash desk list Bl02p01, opened through main for company POD. One test adds a desk
 * through the Bl02p01_1 form, checking the required key first. The other checks that the list's
 * buttons stay visible at two window heights. After each test the windows are closed and the
 * tvrbla and tprg rows of POD are deleted.
 */
package hr.obradex.bl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.bl.bl02p01.Bl02p01;
import hr.obradex.bl.bl02p01.Bl02p01_1;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.awt.Container;
import java.awt.Rectangle;
import java.sql.Connection;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Vrste blagajni (Bl_menu): a cash desk is added from the list. */
public class Bl02p01Test {

	/**
	 * Company used only here; its rows in tvrbla and tprg are removed after each test.
	 */
	static final int POD = 7150;

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		for (String t : new String[] { "tvrbla", "tprg" })
			TestUtil.sql(TestUtil.db(), "delete from " + t + " where poduzece = ?", POD);
	}

	/** Dodavanje: a key is asked for, then the desk of the session's store is written and listed. */
	@Test
	public void blagajnaSeDodajeIzListe() throws Exception {
		Connection con = TestUtil.db();
		Bl02p01 lista = TestUtil.pokreni(Bl02p01.class, () -> Bl02p01.main(TestUtil.args(POD, "Bl02p01")));
		TestUtil.klik(lista, "Dodavanje");
		Bl02p01_1 f = TestUtil.cekaj(Bl02p01_1.class);
		// An empty key must stop OK and show the red label; Fun.Convert gives the shown form of
		// the stored message text.
		TestUtil.upisi(f.w_sifdok, "");
		TestUtil.klik(f, "OK");
		assertEquals(Fun.Convert("Unos {ifre blagajne je obavezan."), TestUtil.oznaka(f, Color.red));
		TestUtil.upisi(f.w_sifdok, "2");
		TestUtil.upisi(f.w_nazdok, "Sporedna blagajna");
		TestUtil.klik(f, "OK");
		// The new desk is looked up under oj 1 and desk number 2, the key typed.
		assertEquals("Sporedna blagajna", TestUtil.value(con, "select nazivbl from tvrbla where poduzece = ? and oj = 1 and brblag = 2", POD));
		// The list's table shows the new desk as its only row.
		assertEquals(1, (int) TestUtil.onEdt(() -> TestUtil.nadji(lista, JTable.class).get(0).getRowCount()));
	}

	/** The list's buttons lie whole in the window, clear of the table, as it opens and when the user makes it lower. */
	@Test
	public void gumbiSeVide() throws Exception {
		TestUtil.db();
		Bl02p01 lista = TestUtil.pokreni(Bl02p01.class, () -> Bl02p01.main(TestUtil.args(POD, "Bl02p01")));
		// Checked at the height the window opens with and again at 300 pixels.
		for (int visina : new int[] { lista.getHeight(), 300 }) {
			TestUtil.onEdt(() -> {
				lista.setSize(lista.getWidth(), visina);
				lista.validate();
				Container cp = lista.getContentPane();
				JScrollPane jsp = TestUtil.nadji(cp, JScrollPane.class).get(0);
				for (JButton b : TestUtil.nadji(cp, JButton.class)) {
					// Buttons inside the scroll pane belong to the table and are skipped.
					if (SwingUtilities.isDescendingFrom(b, jsp)) continue;
					// Bounds are converted to content-pane coordinates so they compare with the
					// pane's size and the scroll pane's bounds.
					Rectangle r = SwingUtilities.convertRectangle(b.getParent(), b.getBounds(), cp);
					assertTrue(new Rectangle(cp.getSize()).contains(r), b.getText() + " " + r + " outside " + cp.getSize());
					assertFalse(r.intersects(jsp.getBounds()), b.getText() + " " + r + " under the table " + jsp.getBounds());
					// A button squeezed below its preferred height fails here.
					assertEquals(b.getPreferredSize().height, r.height, b.getText());
				}
				return null;
			});
		}
	}
}
