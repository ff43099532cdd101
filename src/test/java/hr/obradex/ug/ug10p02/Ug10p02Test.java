/*
 * Enters hours for a collaborator in the open run and checks the row written to tradsat_ug,
 * including the values stored beside the hours. The company is seeded before the test and removed
 * after it.
 */
package hr.obradex.ug.ug10p02;

import static hr.obradex.TestUtil.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.ug.UgPodaci;

import java.io.File;
import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Unos sati: hours of a collaborator in the open run, the kind of hours bringing its attributes. */
public class Ug10p02Test {
	static final int POD = 8810;
	Connection con = db();

	@BeforeEach
	void podaci() throws Exception {
		UgPodaci.napuni(con, POD);
	}

	@AfterEach
	void pocisti() throws Exception {
		zatvoriSve();
		UgPodaci.obrisi(con, POD);
	}

	@Test
	void unosSati() throws Exception {
		Ug10p02.main(args(POD, "Ug10p02"));
		Ug10p02 f = cekaj(Ug10p02.class);
		// The seeded open run is 1, and it already holds two rows of hours.
		assertEquals("1", onEdt(() -> f.w_brobrad.getText().trim()));
		assertEquals(2, (int) onEdt(() -> f.jt.getRowCount()));
		onEdt(() -> {
			f.w_sifrad.setValue(new Integer(3));
			f.w_sifvrsat.setValue(new Integer(1));
			f.w_brsat.setValue(new Double(4));
			return null;
		});
		klik(f, "Unos");
		// Collaborator 3 is not in the seed, so the first entry is refused. After it is inserted
		// with mjezad 10, the same entry succeeds and the list grows to three rows.
		assertEquals("Radnik ne postoji", onEdt(() -> f.poruka.getText()));
		sql(con, "insert into tradniko_ug (poduzece, sifrad, prezime, ime, mjezad, sifram, stup) values (?, 3, 'Novak', 'Luka', 10, 1, 1)", POD);
		klik(f, "Unos");
		assertEquals("Sati upisani", onEdt(() -> f.poruka.getText()));
		assertEquals(3, (int) onEdt(() -> f.jt.getRowCount()));
		Object[] r = rows(con, "select brsat, siforgj, osob, iznetpl from tradsat_ug where poduzece = ? and brobrad = 1 and sifrad = 3 and sifvrsat = 1", POD).get(0);
		assertEquals(4.0, ((Number) r[0]).doubleValue());
		// The expected siforgj equals the mjezad 10 given to collaborator 3; osob and iznetpl are
		// the values expected for kind of hours 1.
		assertEquals(10, ((Number) r[1]).intValue());
		assertEquals("0001", r[2]);
		assertEquals(1, ((Number) r[3]).intValue());
	}
}
