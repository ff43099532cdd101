/*
 * Tests the allowance screen of Od10p05 on the open run. A zero amount is refused. Writing the
 * same worker and allowance kind a second time replaces the amount instead of adding a row, and
 * the list shows the allowance's name.
 */
package hr.obradex.od.od10p05;

import static hr.obradex.TestUtil.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.od.OdPodaci;

import java.io.File;
import java.sql.Connection;
import java.util.List;

import javax.swing.JFormattedTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Unos naknada: an allowance of a worker written into the open run and changed again. */
public class Od10p05Test {
	static final int POD = 9624;
	Connection con = db();

	@BeforeEach
	void podaci() throws Exception {
		OdPodaci.napuni(con, POD);
		// Allowance kind 7 exists only for this company and gives the list a name to show.
		sql(con, "insert into tnaknad (poduzece, sifnak, naznak) values (?, 7, 'Topli obrok')", POD);
	}

	@AfterEach
	void pocisti() throws Exception {
		zatvori();
		OdPodaci.obrisi(con, POD);
	}

	@Test
	void unosNaknade() throws Exception {
		Od10p05.main(args(POD, "Od10p05"));
		Od10p05 f = cekaj(Od10p05.class);
		onEdt(() -> {
			f.w_sifrad.setValue(new Integer(1));
			f.w_sifnak.setValue(new Integer(7));
			// An amount of 0 counts as missing and is refused with the message checked below.
			f.w_nakizn.setValue(new Double(0));
			return null;
		});
		klik(f, "Unos");
		assertEquals("Unesi iznos naknade", onEdt(() -> f.poruka.getText()));
		onEdt(() -> {
			f.w_nakizn.setValue(new Double(150));
			return null;
		});
		klik(f, "Unos");
		onEdt(() -> {
			// The same worker and kind are written again with a new amount.
			f.w_sifnak.setValue(new Integer(7));
			f.w_nakizn.setValue(new Double(175.5));
			return null;
		});
		klik(f, "Unos");
		// A single row shows that the second write replaced the first.
		assertEquals(1, (int) onEdt(() -> f.jt.getRowCount()));
		assertEquals("Topli obrok", onEdt(() -> f.jt.getValueAt(0, 3)));
		// The stored amount is the second one, 175.5.
		assertEquals(175.5, ((Number) value(con, "select nakizn from tobrnak where poduzece = ? and brobrad = 1 and sifrad = 1 and sifnak = 7", POD)).doubleValue());
	}

}
