/*
 * Drives the R-S correction flow for company 9676. An identifier with no rows (1) must give the
 * no-data message. The real identifier opens Od12p02_1 with two rows, the Traži dialog narrows
 * them by name to one, and column 11 of that row is edited and saved. The database is read back to
 * show that only worker 2's tax changed, and then a bad amount is saved to check the row error.
 */
package hr.obradex.od.od12p02;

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

/** Ispravak RS-a: the R-S rows of a form listed, found by name, an amount corrected and saved. */
public class Od12p02_1Test {
	static final int POD = 9676;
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
	void ispravakRs() throws Exception {
		Od12p02.main(args(POD, "Od12p02"));
		Od12p02 f = cekaj(Od12p02.class);
		onEdt(() -> {
			f.w_idob.setValue(new Integer(1));
			return null;
		});
		klik(f, "Ispravak");
		assertEquals("Nema podataka za zadane uvjete!", poruka("OK"));
		onEdt(() -> {
			f.w_idob.setValue(new Integer(POD));
			return null;
		});
		klik(f, "Ispravak");
		Od12p02_1 rs = cekaj(Od12p02_1.class);
		assertEquals(2, (int) onEdt(() -> rs.jt.getRowCount()));
		klik(rs, "Tra\u017ei");
		Od12p02_3 trazi = cekaj(Od12p02_3.class);
		onEdt(() -> {
			trazi.b_ime.setSelected(true);
			trazi.w_ime.setText("kovac");
			return null;
		});
		klik(trazi, "Ok");
		// The filter applies after Ok, so the test polls with dok until the table drops from 2
		// rows to 1 instead of asserting at once.
		dok(() -> onEdt(() -> rs.jt.getRowCount()) == 1);
		onEdt(() -> {
			rs.jt.setValueAt("170,50", 0, 11);
			return null;
		});
		klik(rs, "Snimi");
		// After the kovac filter, row 0 is worker 2. The value 170,50, typed with a decimal comma,
		// is stored as 170.5, while worker 1 keeps 120.0, so only the edited row was written.
		assertEquals(170.5, ((Number) value(con, "select porez from tregos where poduzece = ? and sifrad = 2", POD)).doubleValue());
		assertEquals(120.0, ((Number) value(con, "select porez from tregos where poduzece = ? and sifrad = 1", POD)).doubleValue());
		onEdt(() -> {
			rs.jt.setValueAt("x", 0, 11);
			return null;
		});
		klik(rs, "Snimi");
		// The first table row is reported as row 1, one more than its index 0.
		assertEquals("Neispravan iznos u retku 1", onEdt(() -> rs.poruka.getText()));
	}

}
