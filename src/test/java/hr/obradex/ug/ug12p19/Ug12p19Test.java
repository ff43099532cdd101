/*
 * Changes the payment date of run 1 to 15.04.2026. It then checks that the run in tparmobr_ug and
 * both RS rows in tregos_ug carry the new date.
 */
package hr.obradex.ug.ug12p19;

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

/** Ispravak datuma: the payment date of a run and of its RS rows. */
public class Ug12p19Test {
	static final int POD = 8831;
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
	void ispravak() throws Exception {
		Ug12p19.main(args(POD, "Ug12p19"));
		Ug12p19 f = cekaj(Ug12p19.class);
		onEdt(() -> {
			f.w_brobrad.setValue(new Integer(1));
			f.w_datum.setValue(hr.obradex.util.Fun.Str2Date("15.04.2026", "dd.MM.yyyy"));
			return null;
		});
		klik(f, "Ispravak");
		// dok repeats the query until the stored date's string form equals the ISO text
		// 2026-04-15, instead of reading it once right after the click.
		dok(() -> "2026-04-15".equals(String.valueOf(value(con, "select datobr from tparmobr_ug where poduzece = ? and brobrad = 1", POD))));
		// Both RS rows come from the seeded run, and each must now hold the new date.
		assertEquals(2L, value(con, "select count(*) from tregos_ug where poduzece = ? and datums = '2026-04-15'", POD));
	}
}
