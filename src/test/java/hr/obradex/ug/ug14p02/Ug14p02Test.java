/*
 * Presses Prijenos in Ug14p02 for company 8843's computed data and checks that two payment orders
 * are written, one per collaborator, with their amounts and the first one's IBAN.
 */
package hr.obradex.ug.ug14p02;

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

/** Place suradnika na virman: one payment order per collaborator of the open run. */
public class Ug14p02Test {
	static final int POD = 8843;
	Connection con = db();

	@BeforeEach
	void podaci() throws Exception {
		UgPodaci.napuni(con, POD);
		UgPodaci.obracun(con, POD);
	}

	@AfterEach
	void pocisti() throws Exception {
		zatvoriSve();
		UgPodaci.obrisi(con, POD);
	}

	@Test
	void prijenos() throws Exception {
		Ug14p02.main(args(POD, "Ug14p02"));
		Ug14p02 f = cekaj(Ug14p02.class);
		onEdt(() -> {
			// The click is made on the event thread, and dok then waits until the message mentions
			// stavke before the table is read.
			gumb(f, "Prijenos").doClick();
			return null;
		});
		dok(() -> onEdt(() -> f.poruka.getText()).contains("stavke"));
		List<Object[]> r = rows(con, "select redbru, iznos, iban, grupa from tvirman_ug where poduzece = ? order by redbru", POD);
		assertEquals(2, r.size());
		// Ordered by redbru, the first order is collaborator 1's net 663 and the second is 1326.
		assertEquals(663.0, ((Number) r.get(0)[1]).doubleValue(), 0.001);
		assertEquals("HR1723600001101111111", r.get(0)[2]);
		assertEquals(1326.0, ((Number) r.get(1)[1]).doubleValue(), 0.001);
	}
}
