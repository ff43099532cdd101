/*
 * Seeds a partner, an account, symbol 1 and one tkupci item of 500 whose last argument is 1. It
 * opens journal entry Sk05p01 on symbol 1 and journal 1, then loads item 1 into Sk05p01_1. Only
 * the description is changed before saving. The row read back must still have os 1 and amount
 * 500.00.
 */
package hr.obradex.sk;

import static hr.obradex.TestUtil.cekaj;
import static hr.obradex.TestUtil.db;
import static hr.obradex.TestUtil.onEdt;
import static hr.obradex.TestUtil.rows;
import static hr.obradex.TestUtil.zatvori;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.sk.sk05p01.Sk05p01;
import hr.obradex.sk.sk05p01.Sk05p01_1;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Unos temeljnice: changing only the description of a closed invoice item leaves it closed (os). */
public class SkIspravakStavkeTest {

	static final int POD = 7302;

	@AfterEach
	void ocisti() throws Exception {
		zatvori();
		SkPodaci.brisi(db(), POD);
	}

	@Test
	void ispravakOpisaZadrzavaZatvaranje() throws Exception {
		Connection con = db();
		// Runs the cleanup first, so leftovers of an interrupted run are removed before inserting.
		ocisti();
		SkPodaci.partner(con, POD, 501, "Kupac Prvi");
		SkPodaci.konto(con, POD, 120100, "K", 129100);
		TestUtil.sql(con, "insert into tsimbol (poduzece, simbol, kupdob, nazivsi, dalibroj) values (?,1,'K','Fakture',1)", POD);
		SkPodaci.stavka(con, "tkupci", POD, 120100, 501, 77, 1, 1, 1, "2026-01-15", "2026-02-15", 1, 500, 1);

		Sk05p01.main(TestUtil.args(POD, "Sk05p01"));
		Sk05p01 f = cekaj(Sk05p01.class);
		SkPodaci.upisi(f, "Simbol", "1");
		SkPodaci.upisi(f, "Temeljnica (0 - nova)", "1");
		SkPodaci.upisi(f, "Datum knji`enja", "15/01/2026");
		SkPodaci.pritisni(f, "Unos");
		Sk05p01_1 s = cekaj(Sk05p01_1.class);
		onEdt(() -> {
			// citaj_stavku(1) loads item 1 into the form on the event thread.
			s.citaj_stavku(1);
			return null;
		});
		SkPodaci.upisi(s, "Opis", "Racun 77 ispravljen");
		SkPodaci.pritisni(s, "Upis");
		SkPodaci.poruka(s, "Upisana stavka 1");
		Object[] r = rows(con, "select os, trim(opis), iznos from tkupci where poduzece = ?", POD).get(0);
		// The three columns are joined into one string, so a single assertion shows all of them if
		// it fails.
		assertEquals("1 Racun 77 ispravljen 500.00", r[0] + " " + r[1] + " " + r[2]);
	}
}
