/*
 * Runs the formulas list of kinds of hours against company POD, seeded by UgPodaci. The list shows
 * the single formula seeded for kind 1, its edit form saves new formula text, and the print names
 * the kind of hours next to its formula.
 */
package hr.obradex.ug.ug02p02;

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

/** Formule: the formulas of the kinds of hours, listed and changed. */
public class Ug02p02Test {
	static final int POD = 8892;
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
	void listaIIspravak() throws Exception {
		Ug02p02.main(args(POD, "Ug02p02"));
		Ug02p02 l = cekaj(Ug02p02.class);
		// Two kinds of hours are seeded but only kind 1 has a formula, so the list has one row.
		assertEquals(1, (int) onEdt(() -> l.jt.getRowCount()));
		assertEquals("Honorar", onEdt(() -> l.jt.getValueAt(0, 1)));
		onEdt(() -> {
			l.jt.setRowSelectionInterval(0, 0);
			return null;
		});
		klik(l, "Dodavanje/Ispravak");
		Ug02p02_1 f = cekaj(Ug02p02_1.class);
		assertTrue(onEdt(() -> f.w_satfo.getText()).contains("tradmje_ug"));
		upisi(f.w_satfo, "tparmobr_ug(\"vrebod\")*3");
		klik(f, "OK");
		// The saved text is compared trimmed, and the check goes through dok rather than being
		// asserted at once.
		dok(() -> "tparmobr_ug(\"vrebod\")*3".equals(value(con, "select trim(satfo) from tsatfo_ug where poduzece = ? and sifvrsat = 1", POD)));
	}

	@Test
	void stampaSNazivomVrsteSati() throws Exception {
		Ug02p02.main(args(POD, "Ug02p02"));
		Ug02p02 l = cekaj(Ug02p02.class);
		// The time is taken before the print, so novaDatoteka(t) can pick out the file this print
		// writes.
		long t = System.currentTimeMillis();
		klik(l, "\u0160tampa");
		// the print names the kind of hours of the contracts (tvrsat_ug)
		String p = pdfTekst(novaDatoteka(t));
		assertTrue(p.contains("Honorar") && p.contains("tradmje_ug"), p);
	}
}
