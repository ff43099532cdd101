/*
 * Edits the company's contract data form and checks the seeded registration number and the refusal
 * of partner 0. It also checks that a save updates the single tpoduzec_ug row of the company.
 */
package hr.obradex.ug.ug11p01;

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

/** Poduzece za OD: the company's data for the contracts (tpoduzec_ug), one row a company. */
public class Ug11p01_1Test {
	static final int POD = 8812;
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
	void podaciPoduzeca() throws Exception {
		Ug11p01_1.main(args(POD, "Ug11p01_1"));
		Ug11p01_1 f = cekaj(Ug11p01_1.class);
		// This value comes from the seed for company POD.
		assertEquals("11111111119", onEdt(() -> f.w_matbroj.getText().trim()));
		onEdt(() -> {
			f.w_sifpart.setValue(new Integer(0));
			return null;
		});
		klik(f, "OK");
		assertEquals("Unos partnera poduze\u0107a je obavezan.", onEdt(() -> f.poruka.getText()));
		onEdt(() -> {
			f.w_sifpart.setValue(new Integer(700));
			f.w_regdopr.setValue("7654321");
			return null;
		});
		klik(f, "OK");
		// count(*) over () repeats the company's total row count in every row, so a value of 1
		// shows the save kept one row instead of adding another.
		Object[] r = rows(con, "select sifpart, trim(regdopr), count(*) over () from tpoduzec_ug where poduzece = ?", POD).get(0);
		assertEquals(700, ((Number) r[0]).intValue());
		assertEquals("7654321", r[1]);
		assertEquals(1L, ((Number) r[2]).longValue());
	}
}
