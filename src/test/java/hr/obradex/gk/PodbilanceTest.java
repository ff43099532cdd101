/*
 * JUnit tests of the sub-balance list `Gk02p01` and its add and delete forms, run for company
 * 6480. Each test starts and ends by clearing that company's ledger data and its `tpodbil` rows,
 * and afterwards closes all windows. The first test then checks that the added sub-balances are
 * offered in the analytic-account form of the chart of accounts and that the chosen one is stored.
 */
package hr.obradex.gk;

import static hr.obradex.TestUtil.cekaj;
import static hr.obradex.TestUtil.db;
import static hr.obradex.TestUtil.klik;
import static hr.obradex.TestUtil.oznaka;
import static hr.obradex.TestUtil.pokreni;
import static hr.obradex.TestUtil.sql;
import static hr.obradex.TestUtil.upisi;
import static hr.obradex.TestUtil.value;
import static hr.obradex.TestUtil.zatvoriSve;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.gk.gk01p01.Gk01p01;
import hr.obradex.gk.gk01p01.Gk01p02_1;
import hr.obradex.gk.gk02p01.Gk02p01;
import hr.obradex.gk.gk02p01.Gk02p01_1;
import hr.obradex.gk.gk02p01.Gk02p01_3;
import hr.obradex.util.DBSN_Combo;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Podbilance (Gk02p01): sub-balances added through the list's form Gk02p01_1, then chosen in Kontni plan (Tpodbil_Combo). */
public class PodbilanceTest {

	static final int POD = 6480;
	Connection con;

	@BeforeEach
	void podaci() throws Exception {
		con = db();
		GkPodaci.brisi(con, POD);
		sql(con, "delete from tpodbil where poduzece = ?", POD);
	}

	@AfterEach
	void ocisti() throws Exception {
		zatvoriSve();
		GkPodaci.brisi(con, POD);
		sql(con, "delete from tpodbil where poduzece = ?", POD);
	}

	@Test
	void dodavanjePaKontniPlan() throws Exception {
		Gk02p01 f = pokreni(Gk02p01.class, () -> Gk02p01.main(TestUtil.args(POD, "Gk02p01")));
		klik(f, "Dodavanje");
		Gk02p01_1 d = cekaj(Gk02p01_1.class);
		upisi(d.w_nazpodbil, "Aktiva");
		klik(d, "OK");
		// OK with a name but no code is refused with a red message.
		assertEquals(Fun.Convert("Unos podbilance je obavezan !"), oznaka(d, Color.red));
		upisi(d.w_podbil, "1");
		klik(d, "OK");
		upisi(d.w_podbil, "2");
		upisi(d.w_nazpodbil, "Pasiva");
		klik(d, "OK");
		// After codes 1 and 2 are saved, the list table holds two rows.
		assertEquals(2, (int) TestUtil.onEdt(() -> TestUtil.nadji(f, JTable.class).get(0).getRowCount()));

		// Kontni plan: the analytic account's Podbilanca offers both and stores the one chosen
		sql(con, "insert into tkontpl (poduzece, godina, oznaka, konto, nazkon, pogonsko, podbil, dali_rj, dalivt, dali_plan_nab,"
				+ " dali_izvor, pilir) values (?,2026,'1','12000000','Kupci',0,0,0,0,0,0,0)", POD);
		Gk01p01 k = pokreni(Gk01p01.class, () -> Gk01p01.main(TestUtil.args(POD, "Gk01p01")));
		klik(k, "Analitika");
		Gk01p02_1 a = cekaj(Gk01p02_1.class);
		DBSN_Combo c = TestUtil.onEdt(() -> TestUtil.nadji(a.Cpodbil, DBSN_Combo.class).get(0));
		// The combo shows each code three digits wide with its name, in code order.
		assertEquals("001 - Aktiva|002 - Pasiva", TestUtil.onEdt(() -> c.getItemAt(0).toString().trim() + "|" + c.getItemAt(1).toString().trim()));
		TestUtil.onEdt(() -> {
			c.setSelectedIndex(1);
			return null;
		});
		// The six-digit account 120100 is expected to be stored as 12010000 with mark '2' and the
		// chosen sub-balance 2.
		upisi(a.w_konto, "120100");
		upisi(a.w_nazkon, "Kupci u zemlji");
		klik(a, "OK");
		assertEquals(2, value(con, "select podbil from tkontpl where poduzece = ? and oznaka = '2' and konto = '12010000'", POD));
	}

	/** Brisanje (Gk02p01_3) of sub-balance 2: OK after Clear, which left the read-only field at 0, is refused; opened again, OK deletes it. */
	@Test
	void brisanjeNakonClear() throws Exception {
		sql(con, "insert into tpodbil (poduzece, podbil, nazpodbil) values (?, 2, 'Pasiva')", POD);
		Gk02p01 f = pokreni(Gk02p01.class, () -> Gk02p01.main(TestUtil.args(POD, "Gk02p01")));
		// Row 0 is the only row, sub-balance 2, so Brisanje opens on it.
		TestUtil.onEdt(() -> {
			TestUtil.nadji(f, JTable.class).get(0).setRowSelectionInterval(0, 0);
			return null;
		});
		klik(f, "Brisanje");
		Gk02p01_3 d = cekaj(Gk02p01_3.class);
		klik(d, "Clear");
		klik(d, "OK");
		// Clear leaves the code at 0, so OK is refused and the row is still there.
		assertEquals(Fun.Convert("Podbilanca ne mo`e biti 0 !"), oznaka(d, Color.red));
		assertEquals(1L, value(con, "select count(*) from tpodbil where poduzece = ? and podbil = 2", POD));
		// The refused form is closed before a fresh one is opened on the same selected row.
		TestUtil.onEdt(() -> {
			d.dispose();
			return null;
		});
		klik(f, "Brisanje");
		klik(cekaj(Gk02p01_3.class), "OK");
		assertEquals(0L, value(con, "select count(*) from tpodbil where poduzece = ? and podbil = 2", POD));
	}
}
