/*
 * Enters a new kind of hours through the add form of the list for company POD. An OK without a
 * name is refused; kind 5 is saved with the typed name, virtip and osob and with vrstsat 2. Code
 * 998, which napuni already seeded, is refused as a duplicate. After Izlaz the list shows three
 * kinds.
 */
package hr.obradex.ug.ug02p03;

import static hr.obradex.TestUtil.cekaj;
import static hr.obradex.TestUtil.db;
import static hr.obradex.TestUtil.klik;
import static hr.obradex.TestUtil.oznaka;
import static hr.obradex.TestUtil.pokreni;
import static hr.obradex.TestUtil.upisi;
import static hr.obradex.TestUtil.value;
import static hr.obradex.TestUtil.zatvoriSve;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.ug.UgPodaci;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Vrste sati (Ug02p03): a new kind of hours entered through Dodavanje (Ug02p03_1). */
public class Ug02p03UnosTest {

	static final int POD = 7400;
	Connection con;

	@BeforeEach
	void podaci() throws Exception {
		con = db();
		UgPodaci.napuni(con, POD);
	}

	@AfterEach
	void ocisti() throws Exception {
		zatvoriSve();
		UgPodaci.obrisi(con, POD);
	}

	@Test
	void vrstaSatiDodavanje() throws Exception {
		Ug02p03 f = pokreni(Ug02p03.class, () -> Ug02p03.main(TestUtil.args(POD, "Ug02p03")));
		klik(f, "Dodavanje");
		Ug02p03_1 d = cekaj(Ug02p03_1.class);
		upisi(d.w_sifvrsat, "5");
		klik(d, "OK");
		// oznaka reads the form's message, which is shown in dark green.
		assertEquals("Unos naziva je obavezan !", oznaka(d, Color.green.darker()));
		upisi(d.w_nazsat, "Autorski honorar");
		upisi(d.w_virtip, "2");
		upisi(d.w_osob, "0002");
		klik(d, "OK");
		// The query also requires vrstsat = 2, although the test never enters it; the form sets
		// it.
		assertEquals("Autorski honorar", value(con, "select trim(nazsat) from tvrsat_ug where poduzece = ? and sifvrsat = 5"
				+ " and virtip = 2 and trim(osob) = '0002' and vrstsat = 2", POD));
		// The add form stays open after a successful OK, so the duplicate is entered in the same
		// window.
		upisi(d.w_sifvrsat, "998");
		upisi(d.w_nazsat, "Opet");
		upisi(d.w_virtip, "1");
		upisi(d.w_osob, "0001");
		klik(d, "OK");
		assertEquals(Fun.Convert("Vrsta sati ve} postoji !"), oznaka(d, Color.green.darker()));
		klik(d, "Izlaz");
		// Leaving the form refreshes the list to kinds 1, 998 and 5.
		TestUtil.dok(() -> TestUtil.onEdt(() -> f.jt.getRowCount()) == 3);
	}
}
