/*
 * Enters an allowance for collaborator 1 in the open run. It checks that a zero amount is refused
 * and that a second entry of the same allowance replaces the first in tobrnak_ug.
 */
package hr.obradex.ug.ug10p05;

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

/** Unos naknada: an allowance of a collaborator in the open run, entered and changed. */
public class Ug10p05Test {
	static final int POD = 8811;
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
	void unosNaknade() throws Exception {
		// Allowance 7 is inserted directly with maxiznos 0 and both flags 2, so the test does not
		// depend on an allowance from the seed.
		sql(con, "insert into tnaknad_ug (poduzece, sifnak, naznak, maxiznos, ulpros, ulpor) values (?, 7, 'Putni trosak', 0, 2, 2)", POD);
		Ug10p05.main(args(POD, "Ug10p05"));
		Ug10p05 f = cekaj(Ug10p05.class);
		onEdt(() -> {
			f.w_sifrad.setValue(new Integer(1));
			f.w_sifnak.setValue(new Integer(7));
			f.w_nakizn.setValue(new Double(0));
			return null;
		});
		klik(f, "Unos");
		assertEquals("Unesi iznos naknade", onEdt(() -> f.poruka.getText()));
		onEdt(() -> {
			f.w_nakizn.setValue(new Double(80));
			return null;
		});
		// After 80 is saved, the same collaborator and allowance are entered again with 95.5. The
		// list still has one row and the table holds 95.5, neither 80 nor 175.5.
		klik(f, "Unos");
		onEdt(() -> {
			f.w_sifnak.setValue(new Integer(7));
			f.w_nakizn.setValue(new Double(95.5));
			return null;
		});
		klik(f, "Unos");
		assertEquals(1, (int) onEdt(() -> f.jt.getRowCount()));
		assertEquals("Putni trosak", onEdt(() -> f.jt.getValueAt(0, 3)));
		assertEquals(95.5, ((Number) value(con, "select nakizn from tobrnak_ug where poduzece = ? and brobrad = 1 and sifrad = 1 and sifnak = 7", POD)).doubleValue());
	}
}
