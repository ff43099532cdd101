/*
 * Tests the partner windows of the ma module against m_tpartner: the list and its search, partner
 * info, adding, a code change for a code that does not exist, and the OIB entry window with its F9
 * pick list. The list's table is read through the static Ma01p05.jt, so only one list window at a
 * time can be checked. pocisti closes the windows and deletes the company's partners after each
 * test.
 */
package hr.obradex.ma.ma01p05;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.util.Fun;
import hr.obradex.util.ListDialog;
import hr.obradex.util.M_Tpartnerp_Combo;

import java.awt.event.KeyEvent;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Partneri (Ma_menu): the list, the search (Ma01p05_6) and the partner's info (Ma01p05_8). */
public class Ma01p05Test {

	/**
	 * Company number for most tests. dodavanje uses a company of its own.
	 */
	static final int POD = 8605;

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		// There is no BeforeEach, so partners left by an earlier failed run are only removed here.
		TestUtil.sql(TestUtil.db(), "delete from m_tpartner where poduzece = ?", POD);
	}

	@Test
	public void trazenjeInfo() throws Exception {
		Connection con = TestUtil.db();
		// Two partners with different streets. The search text typed below occurs, in lower case
		// and only in part, in the second partner's street alone.
		TestUtil.sql(con, "insert into m_tpartner (poduzece, sifpart, nazpart1, ulpart, sifmje, vlapart, telefon, pdvbroj, tipira)"
				+ " values (?, 1, 'Alfa d.o.o.', 'Ilica 1', 0, 1, '01 111', '111', 1), (?, 2, 'Beta d.d.', 'Vukovarska 2', 0, 1, '021 222', '222', 1)",
				POD, POD);
		Ma01p05 lista = TestUtil.pokreni(Ma01p05.class, () -> Ma01p05.main(TestUtil.args(POD, "Ma01p05")));
		assertEquals(2, (int) TestUtil.onEdt(() -> Ma01p05.jt.getRowCount()));
		TestUtil.klik(lista, Fun.Convert("Tra`i"));
		Ma01p05_6 trazi = TestUtil.cekaj(Ma01p05_6.class);
		TestUtil.upisi(trazi.w_uvjet, "vukov");
		TestUtil.klik(trazi, "Ok");
		assertEquals(1, (int) TestUtil.onEdt(() -> Ma01p05.jt.getRowCount()));
		// Column 1 of the list is the name. dodavanje checks the street in column 2.
		assertEquals("Beta d.d.", TestUtil.onEdt(() -> Ma01p05.jt.getValueAt(0, 1)));

		TestUtil.onEdt(() -> {
			Ma01p05.jt.setRowSelectionInterval(0, 0);
			return null;
		});
		TestUtil.klik(lista, "Info");
		Ma01p05_8 info = TestUtil.cekaj(Ma01p05_8.class);
		assertEquals("021 222", TestUtil.onEdt(() -> info.telefon.getText().trim()));
		assertEquals("222", TestUtil.onEdt(() -> info.porbroj.getText().trim()));
	}

	/** A partner added (a missing code refused first) and shown in the list. */
	@Test
	public void dodavanje() throws Exception {
		// Company 7211 gets its own cleanup in finally because pocisti deletes only POD's
		// partners. tprg rows of that company are deleted as well.
		int pod = 7211;
		Connection con = TestUtil.db();
		try {
			Ma01p05 lista = TestUtil.pokreni(Ma01p05.class, () -> Ma01p05.main(TestUtil.args(pod, "Ma01p05")));
			TestUtil.klik(lista, "Dodavanje");
			Ma01p05_1 unos = TestUtil.cekaj(Ma01p05_1.class);
			// Fields 1 and 3 are filled while the code in field 0 is left empty, so the first OK
			// is refused. Then code 7 and field 5 are filled.
			TestUtil.upisi(unos.w[1], "Alfa d.o.o.");
			TestUtil.upisi(unos.w[3], "Ilica 1");
			TestUtil.klik(unos, "OK");
			assertEquals(Fun.Convert("Unos {ifre je obavezan !"), TestUtil.oznaka(unos, java.awt.Color.red));
			TestUtil.upisi(unos.w[0], "7");
			TestUtil.upisi(unos.w[5], "1");
			TestUtil.klik(unos, "OK");
			// The refreshed list is awaited through dok until it holds exactly one row.
			TestUtil.dok(() -> TestUtil.onEdt(() -> Ma01p05.jt.getRowCount()) == 1);
			assertEquals("Ilica 1", TestUtil.onEdt(() -> Ma01p05.jt.getValueAt(0, 2)));
			assertEquals(1, TestUtil.value(con, "select tipira from m_tpartner where poduzece = ? and sifpart = 7", pod));
		} finally {
			TestUtil.zatvori();
			TestUtil.sql(con, "delete from m_tpartner where poduzece = ?", pod);
			TestUtil.sql(con, "delete from tprg where poduzece = ?", pod);
		}
	}

	/** A change of a partner code that does not exist says so and is not told as done. */
	@Test
	public void promjenaNepostojeceSifre() throws Exception {
		TestUtil.db();
		Ma01p05 lista = TestUtil.pokreni(Ma01p05.class, () -> Ma01p05.main(TestUtil.args(POD, "Ma01p05")));
		TestUtil.klik(lista, Fun.Convert("Promjena {ifre"));
		Ma01p05_7 promjena = TestUtil.cekaj(Ma01p05_7.class);
		// Code 99 is never inserted for POD, so the change must fail with the red message.
		TestUtil.upisi(promjena.w_sifpart, "99");
		TestUtil.upisi(promjena.w_sifpart1, "98");
		TestUtil.klik(promjena, "OK");
		assertEquals(Fun.Convert("Mijenjanje neuspje{no => partner sa tom {ifrom ne postoji"), TestUtil.oznaka(promjena, java.awt.Color.red));
	}

	/** Unos OIB-a: a partner picked by name (F9) gives his VAT number and name; OK stores his OIB. */
	@Test
	public void oibPartneraPoNazivu() throws Exception {
		Connection con = TestUtil.db();
		// Partner 1's VAT number 222 equals partner 222's code. Checking that the VAT number shown
		// is 222 and that the OIB lands on partner 1 therefore exposes any mix-up of code and VAT
		// number.
		TestUtil.sql(con, "insert into m_tpartner (poduzece, sifpart, nazpart1, nazpart2, pdvbroj) values (?, 1, 'Alfa d.o.o.', '', '222'), (?, 222, 'Beta d.d.', '', '333')",
				POD, POD);
		Ma01p05_11 unos = TestUtil.pokreni(Ma01p05_11.class, () -> Ma01p05_11.main(TestUtil.args(POD, "Ma01p05_11")));
		M_Tpartnerp_Combo c = TestUtil.nadji(unos, M_Tpartnerp_Combo.class).get(0);
		JFormattedTextField naziv = TestUtil.nadji(c, JFormattedTextField.class).get(0);
		// The text is set and F9 dispatched inside one invokeLater, so the key press arrives after
		// the text is already in the field.
		SwingUtilities.invokeLater(() -> {
			naziv.setText("alfa");
			naziv.dispatchEvent(new KeyEvent(naziv, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_F9, KeyEvent.CHAR_UNDEFINED));
		});
		ListDialog d = TestUtil.cekaj(ListDialog.class);
		TestUtil.klik(d, "Odaberi");
		// Waits for the pick list to close before reading the fields it fills.
		TestUtil.dok(() -> !TestUtil.onEdt(() -> d.isShowing()));
		assertEquals("222", TestUtil.onEdt(() -> unos.w_pdvbroj.getText().trim()));
		assertEquals("Alfa d.o.o.", TestUtil.onEdt(() -> c.getText().trim()));
		TestUtil.upisi(unos.w_oib, "12345678903");
		TestUtil.klik(unos, "OK");
		// OK must store the typed OIB on the partner picked by name, code 1.
		assertEquals("12345678903", TestUtil.value(con, "select oib from m_tpartner where poduzece = ? and sifpart = 1", POD));
	}
}
