/*
 * Tests the hours-entry screen of Od10p02 on the open run from the shared data. It fills the
 * worker, kind and hours fields on the event thread and presses Unos, then reads the status label.
 * An unknown worker is refused, and a valid entry is added to the list and written with the
 * attributes checked below. Once the run is marked closed in the database, the same entry is
 * refused.
 */
package hr.obradex.od.od10p02;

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

/** Unos sati: the hours of the open run, a row written with the attributes of its kind, the mistakes it refuses. */
public class Od10p02Test {
	static final int POD = 9623;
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
	void unosSati() throws Exception {
		Od10p02.main(args(POD, "Od10p02"));
		Od10p02 f = cekaj(Od10p02.class);
		// The screen picks run 1, the only run of the seeded company.
		assertEquals("1", onEdt(() -> f.w_brobrad.getText().trim()));
		assertEquals(2, (int) onEdt(() -> f.jt.getRowCount()));

		onEdt(() -> {
			// Worker 0 is not in the shared data, so the entry must be refused.
			f.w_sifrad.setValue(new Integer(0));
			f.w_sifvrsat.setValue(new Integer(20));
			f.w_brsat.setValue(new Double(8));
			return null;
		});
		klik(f, "Unos");
		assertEquals("Radnik ne postoji", onEdt(() -> f.poruka.getText()));

		onEdt(() -> {
			f.w_sifrad.setValue(new Integer(2));
			return null;
		});
		klik(f, "Unos");
		assertEquals("Sati upisani", onEdt(() -> f.poruka.getText()));
		// The list grows from the two seeded rows to three.
		assertEquals(3, (int) onEdt(() -> f.jt.getRowCount()));
		// The new row takes unit 10, type 1 and the period from the first to the last day of the
		// run's month without these being typed.
		Object[] r = rows(con, "select brsat, siforgj, tipvir, datumod, datumdo from tradsat where poduzece = ? and brobrad = 1 and sifrad = 2 and sifvrsat = 20", POD).get(0);
		assertEquals(8.0, ((Number) r[0]).doubleValue());
		assertEquals(10, ((Number) r[1]).intValue());
		assertEquals(1, ((Number) r[2]).intValue());
		assertEquals("2026-01-01", String.valueOf(r[3]));
		assertEquals("2026-01-31", String.valueOf(r[4]));

		// Setting statobr to 1 closes the run, and the screen reads that state on the next Unos.
		sql(con, "update tparmobr set statobr = 1 where poduzece = ? and brobrad = 1", POD);
		klik(f, "Unos");
		assertEquals("Obrada je zaklju\u010dena", onEdt(() -> f.poruka.getText()));
	}

}
