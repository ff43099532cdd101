/*
 * Tests hours entry for managers, which takes only workers of one organisational unit. Setup fills
 * company 9627 through OdPodaci, and teardown closes the windows and removes that data. The first
 * test picks the unit in Od10p07_0, enters hours, and opens the print. The second passes unit 1200
 * straight in the arguments and checks the worker list that F9 opens.
 */
package hr.obradex.od.od10p07;

import static hr.obradex.TestUtil.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.od.OdPodaci;
import hr.obradex.util.Fun;
import hr.obradex.util.ListDialog;
import hr.obradex.util.Tradniko_OJ_Combo;

import java.awt.event.KeyEvent;
import java.io.File;
import java.sql.Connection;
import java.util.List;

import javax.swing.JFormattedTextField;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Unos sati po radniku - za rukovoditelje: opened for a unit from Od10p07_0, it takes only the workers of that unit. */
public class Od10p07Test {
	static final int POD = 9627;
	Connection con = db();

	@BeforeEach
	void podaci() throws Exception {
		OdPodaci.napuni(con, POD);
	}

	@AfterEach
	void pocisti() throws Exception {
		zatvori();
		OdPodaci.obrisi(con, POD);
	}

	@Test
	void unosZaOj() throws Exception {
		// Worker 3 sits in unit 2010, outside the unit chosen below, so entering hours for him is
		// refused.
		sql(con, "insert into tradniko (poduzece, sifrad, prezime, ime, mjezad, statusr) values (?, 3, 'Babic', 'Eva', 2010, 1)", POD);
		// Worker 1 is moved to 1010, and the test expects the unit chosen below to accept him.
		sql(con, "update tradniko set mjezad = 1010 where poduzece = ? and sifrad = 1", POD);
		Od10p07_0.main(args(POD, "Od10p07_0"));
		Od10p07_0 izbor = cekaj(Od10p07_0.class);
		onEdt(() -> {
			izbor.w_siforgj.setValue(new Integer(1));
			return null;
		});
		klik(izbor, "Ok");
		Od10p07 f = cekaj(Od10p07.class);
		// The unit picked in Od10p07_0 reaches Od10p07 as the text "1".
		assertEquals("1", f.p_trgovina);
		onEdt(() -> {
			f.w_sifrad.setValue(new Integer(3));
			f.w_datum.setValue(Fun.Str2Date("06.01.2026", "dd.MM.yyyy"));
			f.w_sifvrsat.setValue(new Integer(10));
			f.w_brsat.setValue(new Double(8));
			return null;
		});
		klik(f, "Unos");
		// A worker of another unit is refused with the same message as a missing one.
		assertEquals("Radnik ne postoji", onEdt(() -> f.poruka.getText()));
		onEdt(() -> {
			f.w_sifrad.setValue(new Integer(1));
			return null;
		});
		klik(f, "Unos");
		assertEquals(8.0, ((Number) value(con, "select brsat from tradsat_prep where poduzece = ? and sifrad = 1", POD)).doubleValue());
		klik(f, "\u0160tampa");
		// Passes once the print window opens; its content is not checked.
		cekaj(Od10p07_10.class);
	}

	@Test
	void radnikDrugeOj() throws Exception {
		sql(con, "update tradniko set mjezad = 1201 where poduzece = ? and sifrad = 1", POD);
		sql(con, "update tradniko set mjezad = 1300 where poduzece = ? and sifrad = 2", POD);
		String[] a = args(POD, "Od10p07");
		// Argument 3 carries the unit, so the form opens for 1200 without Od10p07_0.
		a[3] = "1200";
		Od10p07 f = pokreni(Od10p07.class, () -> Od10p07.main(a));
		// Worker 1 at 1201 falls inside 1200; worker 2 at 1300 does not.
		assertTrue(f.radnik(1) && !f.radnik(2), "unit 1200 is 1200 to 1299");
		JFormattedTextField naziv = (JFormattedTextField) nadji(f, Tradniko_OJ_Combo.class).get(0).getComponent(0);
		// Sent later on the Swing thread, so the test thread can go on while F9 opens the list
		// dialog.
		SwingUtilities.invokeLater(() -> naziv.dispatchEvent(new KeyEvent(naziv, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_F9, KeyEvent.CHAR_UNDEFINED)));
		ListDialog d = cekaj(ListDialog.class);
		ListModel<?> m = nadji(d, JList.class).get(0).getModel();
		// Only worker 1 is listed, with his code shown in four digits.
		assertEquals(1, m.getSize());
		assertTrue(m.getElementAt(0).toString().startsWith("0001 Horvat Ana"));
		onEdt(() -> {
			d.dispose();
			return null;
		});
	}

}
