/*
 * Adds an allowance through the list's entry dialog and checks the stored row in tnaknad_ug, with
 * company POD seeded before the test and removed after it.
 */
package hr.obradex.ug.ug06p01;

import static hr.obradex.TestUtil.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.ug.UgPodaci;

import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Naknade: a new allowance, written by position (tnaknad_ug), and the list. */
public class Ug06p01Test {
	static final int POD = 8806;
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
	void dodavanje() throws Exception {
		Ug06p01.main(args(POD, "Ug06p01"));
		Ug06p01 lista = cekaj(Ug06p01.class);
		// The seed holds no allowance for this company, so the list starts empty and shows exactly
		// one row after the save.
		assertEquals(0, (int) onEdt(() -> Ug06p01.jt.getRowCount()));
		klik(lista, "Dodavanje");
		Ug06p01_1 novi = cekaj(Ug06p01_1.class);
		onEdt(() -> {
			novi.w_sifnak.setText("4");
			novi.w_naznak.setText("Putni troskovi");
			novi.w_maxiznos.setText("150");
			// The two check boxes are stored as codes: selected gives 1 and cleared gives 2, as
			// the asserts on ulpros and ulpor show.
			novi.w_ulpros.setSelected(true);
			novi.w_ulpor.setSelected(false);
			return null;
		});
		klik(novi, "OK");
		dok(() -> onEdt(() -> Ug06p01.jt.getRowCount()) == 1);
		List<Object[]> r = rows(con, "select trim(naznak), maxiznos, ulpros, ulpor from tnaknad_ug where poduzece = ? and sifnak = 4", POD);
		assertEquals("Putni troskovi", r.get(0)[0]);
		assertEquals(150.0, ((Number) r.get(0)[1]).doubleValue(), 0.001);
		assertEquals(1, r.get(0)[2]);
		assertEquals(2, r.get(0)[3]);
	}
}
