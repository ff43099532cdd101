/*
 * Tests the screen of Od09p02 that links kinds of hours to contributions. Setup adds one link on
 * top of the shared data, and the list must show both linked names. The second test builds a bare
 * company with one kind of hours and one contribution. It adds a link through OdForma, after an
 * unknown kind is refused, and then changes its difference. The changed value is read back from
 * the table.
 */
package hr.obradex.od.od09p02;

import static hr.obradex.TestUtil.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.od.OdPodaci;
import hr.obradex.od.OdForma;

import java.awt.Color;

import java.io.File;
import java.sql.Connection;
import java.util.List;

import javax.swing.JFormattedTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Doprinosi po satu: the contributions of each kind of hours with their names. */
public class Od09p02Test {
	static final int POD = 9611;
	Connection con = db();

	@BeforeEach
	void podaci() throws Exception {
		OdPodaci.napuni(con, POD);
		// This link refers to kind of hours 10 and contribution 1, which must already come from
		// the shared data for the list to show their names.
		sql(con, "insert into tdopsat (poduzece, sifdop, sifvrsat, razlika) values (?, 1, 10, 0)", POD);
	}

	@AfterEach
	void pocisti() throws Exception {
		zatvori();
		OdPodaci.obrisi(con, POD);
	}

	@Test
	void lista() throws Exception {
		Od09p02.main(args(POD, "Od09p02"));
		cekaj(Od09p02.class);
		assertEquals(1, (int) onEdt(() -> Od09p02.jt.getRowCount()));
		assertEquals("Redovni rad", onEdt(() -> Od09p02.jt.getValueAt(0, 1)));
		assertEquals("MIO I stup", onEdt(() -> Od09p02.jt.getValueAt(0, 3)));
	}

	/** A kind of hours and contribution added (an unknown kind refused first), then corrected. */
	@Test
	void dodavanjeIspravak() throws Exception {
		// Only kind 10 and contribution 1 are inserted for this company, so kind 11 typed below
		// has no match.
		int pod = 7203;
		sql(con, "insert into tvrsat (poduzece, sifvrsat, nazsat) values (?, 10, 'Redovni rad')", pod);
		sql(con, "insert into tdoprino (poduzece, sifdop, nazdop) values (?, 1, 'MIO I stup')", pod);
		try {
			Od09p02.main(args(pod, "Od09p02"));
			Od09p02 lista = cekaj(Od09p02.class);
			klik(lista, "Dodavanje");
			OdForma f = cekaj(OdForma.class);
			upisi(f.polje("sifvrsat"), "11");
			upisi(f.polje("sifdop"), "1");
			klik(f, "OK");
			// The kind is checked before saving; the red label names the failed field.
			assertEquals("Vrsta sati - ne postoji !", oznaka(f, Color.red));
			upisi(f.polje("sifvrsat"), "10");
			upisi(f.polje("razlika"), "2");
			klik(f, "OK");
			dok(() -> onEdt(() -> Od09p02.jt.getRowCount()) == 1);
			// Column 3 shows the contribution's name looked up from code 1.
			assertEquals("MIO I stup", onEdt(() -> Od09p02.jt.getValueAt(0, 3)));
			onEdt(() -> {
				Od09p02.jt.setRowSelectionInterval(0, 0);
				return null;
			});
			klik(lista, "Ispravak");
			OdForma g = cekaj(OdForma.class);
			// The difference is typed with a decimal comma.
			upisi(g.polje("razlika"), "3,5");
			klik(g, "OK");
			// BigDecimal.equals also compares scale, so the stored value must come back as 3.50
			// with two decimals; 3.5 would not match.
			dok(() -> new java.math.BigDecimal("3.50").equals(value(con, "select razlika from tdopsat where poduzece = ? and sifvrsat = 10 and sifdop = 1", pod)));
		} finally {
			zatvori();
			OdPodaci.obrisi(con, pod);
		}
	}
}
