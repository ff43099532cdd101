/*
 * Tests the run parameters of the contracts module through the list Ug10p01 and its forms:
 * Ug10p01_2 for a change and Ug10p01_1 for a new run. Each test starts from the run 1 that
 * UgPodaci.napuni stores for POD, alters its status in tparmobr_ug, and checks the stored rows
 * afterwards. The new run takes its numbers from the tbroj counters 775 and 790.
 */
package hr.obradex.ug.ug10p01;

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

/** Unos parametara obrade: the runs of the company and a new run, numbered from the counter 775. */
public class Ug10p01Test {
	static final int POD = 8814;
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
	void zakljucenaObradaSeNeMijenja() throws Exception {
		// With statobr 1 the run is closed; the test asserts that changing its month to 4 and
		// pressing OK leaves the stored month at 3.
		sql(con, "update tparmobr_ug set statobr = 1, obusta = 2, vrizv = 1, sifpodizv = 1 where poduzece = ?", POD);
		Ug10p01.main(args(POD, "Ug10p01"));
		Ug10p01 lista = cekaj(Ug10p01.class);
		onEdt(() -> {
			Ug10p01.jt.setRowSelectionInterval(0, 0);
			return null;
		});
		klik(lista, "Ispravak");
		Ug10p01_2 f = cekaj(Ug10p01_2.class);
		onEdt(() -> {
			f.w_mjeobr.setValue(new Integer(4));
			return null;
		});
		klik(f, "OK");
		assertEquals(3, value(con, "select mjeobr from tparmobr_ug where poduzece = ? and brobrad = 1", POD));
	}

	@Test
	void novaObrada() throws Exception {
		// The existing run is closed but still listed, as the single row asserted below.
		sql(con, "update tparmobr_ug set statobr = 1 where poduzece = ?", POD);
		// Counter 775 holds 2 and 790 holds 4; the new run must get brobrad 2 and brjoppd 4, and
		// 775 must move on to 3, so a counter holds the next number to give out.
		sql(con, "insert into tbroj (poduzece, godina, oj, sifdok, broj) values (?, 2026, 0, 775, 2)", POD);
		sql(con, "insert into tbroj (poduzece, godina, oj, sifdok, broj) values (?, 2026, 0, 790, 4)", POD);
		Ug10p01.main(args(POD, "Ug10p01"));
		Ug10p01 lista = cekaj(Ug10p01.class);
		assertEquals(1, (int) onEdt(() -> Ug10p01.jt.getRowCount()));
		klik(lista, "Dodavanje");
		Ug10p01_1 f = cekaj(Ug10p01_1.class);
		onEdt(() -> {
			f.w_godobr.setValue(new Integer(2026));
			f.w_mjeobr.setValue(new Integer(4));
			f.w_nazobr.setValue("Ugovori 04/2026");
			f.w_vrebod.setValue(new Double(0));
			f.w_fondsat.setValue(new Integer(1));
			f.w_vrstobr.setValue(new Integer(1));
			f.w_obusta.setValue(new Integer(2));
			f.w_kpdane.setValue(new Integer(1));
			f.w_idoid.setValue(new Integer(1));
			return null;
		});
		klik(f, "OK");
		// A point value of 0 is refused with this message, which ends in a space, so it is
		// compared untrimmed.
		assertEquals(hr.obradex.util.Fun.Convert("Unos vrijednosti boda obavezan ! "), onEdt(() -> f.poruka.getText()));
		onEdt(() -> {
			f.w_vrebod.setValue(new Double(60));
			return null;
		});
		klik(f, "OK");
		// The list polls to two rows once the save has been handled.
		dok(() -> onEdt(() -> Ug10p01.jt.getRowCount()) == 2);
		// Only the new run is read, by excluding brobrad 1.
		List<Object[]> r = rows(con, "select brobrad, mjeobr, vrebod, brjoppd, statobr from tparmobr_ug where poduzece = ? and brobrad <> 1", POD);
		assertEquals(1, r.size());
		assertEquals(2, r.get(0)[0]);
		assertEquals(4, r.get(0)[1]);
		assertEquals(60.0, ((Number) r.get(0)[2]).doubleValue(), 0.001);
		assertEquals(4, r.get(0)[3]);
		assertEquals(3, value(con, "select broj from tbroj where poduzece = ? and sifdok = 775", POD));
	}
}
