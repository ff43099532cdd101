/*
 * Exercises the chart of accounts of company 9020 through its list window and forms. A synthetic
 * account typed as three digits is stored padded to eight digits with oznaka '1'. An analytic
 * account of six digits is stored with 00 appended and oznaka '2'. An analytic account needs its
 * synthetic account to exist and may not repeat. Deleting an analytic account is refused while
 * journal items use it and succeeds once they are gone.
 */
package hr.obradex.gk;

import static hr.obradex.TestUtil.cekaj;
import static hr.obradex.TestUtil.db;
import static hr.obradex.TestUtil.klik;
import static hr.obradex.TestUtil.oznaka;
import static hr.obradex.TestUtil.upisi;
import static hr.obradex.TestUtil.value;
import static hr.obradex.TestUtil.zatvori;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.gk.gk01p01.Gk01p01;
import hr.obradex.gk.gk01p01.Gk01p01_1;
import hr.obradex.gk.gk01p01.Gk01p02_1;
import hr.obradex.gk.gk01p01.Gk01p02_3;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The chart of accounts (Gk01p01): synthetic and analytic accounts added from the list, and their deletion. */
public class KontniPlanTest {

	static final int POD = 9020;
	Connection con;

	@BeforeEach
	void podaci() throws Exception {
		con = db();
		GkPodaci.brisi(con, POD);
	}

	@AfterEach
	void ocisti() throws Exception {
		zatvori();
		GkPodaci.brisi(con, POD);
	}

	@Test
	void sintetikaPaAnalitikaIzListe() throws Exception {
		Gk01p01.main(TestUtil.args(POD, "Gk01p01"));
		Gk01p01 f = cekaj(Gk01p01.class);
		klik(f, "Sintetika");
		Gk01p01_1 s = cekaj(Gk01p01_1.class);
		upisi(s.w_konto, "120");
		upisi(s.w_nazkon, "Kupci");
		klik(s, "OK");
		// The typed 120 is stored as 12000000.
		assertEquals("Kupci", value(con, "select trim(nazkon) from tkontpl where poduzece = ? and oznaka = '1' and konto = '12000000'", POD));
		klik(f, "Analitika");
		Gk01p02_1 a = cekaj(Gk01p02_1.class);
		upisi(a.w_konto, "130100");
		upisi(a.w_nazkon, "Predujmovi");
		klik(a, "OK");
		// 130100 has no synthetic 13000000, so the form refuses it and stays open for the next
		// try.
		assertEquals(Fun.Convert("Sinteti~ki konto ne postoji !!"), oznaka(a, Color.red));
		upisi(a.w_konto, "120100");
		upisi(a.w_nazkon, "Kupci u zemlji");
		klik(a, "OK");
		assertEquals("Kupci u zemlji", value(con, "select trim(nazkon) from tkontpl where poduzece = ? and oznaka = '2' and konto = '12010000'", POD));
		upisi(a.w_konto, "120100");
		upisi(a.w_nazkon, "Opet");
		klik(a, "OK");
		assertEquals(Fun.Convert("Konto ve} postoji !!"), oznaka(a, Color.red));
		// The list holds the synthetic and the analytic account; the refused duplicate adds no
		// row.
		assertEquals(2, (int) TestUtil.onEdt(() -> TestUtil.nadji(f, JTable.class).get(0).getRowCount()));
	}

	/**
	 * Selects row red of the first table on the event thread, so the next button acts on that row.
	 */
	static void oznaci(java.awt.Container f, int red) throws Exception {
		TestUtil.onEdt(() -> {
			JTable t = TestUtil.nadji(f, JTable.class).get(0);
			t.setRowSelectionInterval(red, red);
			return null;
		});
	}

	@Test
	void analitikaSPrometomSeNeBrise() throws Exception {
		GkPodaci.konto(con, POD, 2026, "120100", "Kupci", 0);
		GkPodaci.dnevnik(con, POD, 2026, 10, 1, "12010000", 1, 100, "2026-02-01");
		Gk01p01.main(TestUtil.args(POD, "Gk01p01"));
		Gk01p01 f = cekaj(Gk01p01.class);
		// Row 1 is the analytic 12010000, following the synthetic 12000000 that GkPodaci.konto
		// also created.
		oznaci(f, 1);
		klik(f, "Brisanje");
		Gk01p02_3 d = cekaj(Gk01p02_3.class);
		klik(d, "OK");
		assertEquals(Fun.Convert("Konto ima stavaka u dnevniku!!"), oznaka(d, Color.red));
		TestUtil.onEdt(() -> {
			// The refused form is closed before the second deletion opens a new one.
			d.dispose();
			return null;
		});
		TestUtil.sql(con, "delete from tdnev where poduzece = ?", POD);
		oznaci(f, 1);
		klik(f, "Brisanje");
		klik(cekaj(Gk01p02_3.class), "OK");
		// Once tdnev is empty the analytic row is deleted; the synthetic row is not counted here.
		assertEquals(0L, value(con, "select count(*) from tkontpl where poduzece = ? and oznaka = '2'", POD));
	}
}
