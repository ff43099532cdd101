/*
 * Drives the ledger posting windows end to end against the database. Each test seeds company POD
 * with one partner, two accounts and four tfinau items. It then opens a window through its main,
 * presses its buttons through the SkPodaci helpers and checks the rows written to tkupci, tprelk,
 * tdobav and tpreld. The knjizi helper holds the shared posting flow: select all, post through the
 * Sk09p02_3 dialog, check its message and wait for the list to empty. Setup and teardown both
 * delete the company's rows, so every test starts from the same four items.
 */
package hr.obradex.sk;

import static hr.obradex.TestUtil.cekaj;
import static hr.obradex.TestUtil.db;
import static hr.obradex.TestUtil.onEdt;
import static hr.obradex.TestUtil.poruka;
import static hr.obradex.TestUtil.sql;
import static hr.obradex.TestUtil.value;
import static hr.obradex.TestUtil.zatvori;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import hr.obradex.TestUtil;
import hr.obradex.sd.sd09p01.Sd09p01;
import hr.obradex.sd.sd09p02.Sd09p02;
import hr.obradex.sd.sd09p02.Sd09p02_1;
import hr.obradex.sk.sk09p01.Sk09p01;
import hr.obradex.sk.sk09p02.Sk09p02;
import hr.obradex.sk.sk09p02.Sk09p02_3;
import hr.obradex.util.Fun;

import java.awt.Container;
import java.sql.Connection;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Posting the bank statement and automatic invoice items of tfinau into the ledgers: Prijenos
 * uplata (Sk09p01), the automatic invoices (Sk09p02 with Sk09p02_3), and the supplier payments and
 * invoices (Sd09p01, Sd09p02).
 */
public class SkPrijenosTest {

	/**
	 * Every row seeded or checked here is keyed by this company number.
	 */
	static final int POD = 9807;
	Connection con;

	@BeforeEach
	void podaci() throws Exception {
		con = db();
		// Deletes before seeding, so rows left by a run that never reached ocisti cannot add to
		// the counts checked below.
		SkPodaci.brisi(con, POD);
		SkPodaci.partner(con, POD, 501, "Kupac Prvi");
		SkPodaci.konto(con, POD, 120100, "K", 129100);
		SkPodaci.konto(con, POD, 220100, "D", 229100);
		// The four items are oznakadp 20 (veza 11, 400 on 120100), 30 (veza 12, 250, no account),
		// and 10 and 15 for partner 601 on 220100. The tests expect each posting window to list
		// exactly one of them.
		stavka(20, 501, 11, 400, 120100);
		stavka(30, 501, 12, 250, 0);
		stavka(10, 601, 21, 300, 220100);
		stavka(15, 601, 22, 700, 220100);
	}

	/**
	 * Inserts one unposted (brprenos 0), unmarked (daliprt 0) item for 2026, oj 1. A konto of 0
	 * gives the item that automatskeFakture posts with the dialog's account for items without one.
	 */
	void stavka(int oznakadp, long sifpart, long veza, double iznos, long konto) throws Exception {
		sql(con, "insert into tfinau (poduzece, godina, oj, veza, broizv, brprenos, datizv, oznakadp, sifpart, nazivp,"
				+ " iznos, daliprt, konto, opis, dev, iznosd) values (?,2026,1,?,1,0,'2026-03-15',?,?,'Uplatitelj',?,0,?,"
				+ "'',0,0)", POD, veza, oznakadp, sifpart, iznos, konto);
	}

	@AfterEach
	void ocisti() throws Exception {
		zatvori();
		SkPodaci.brisi(con, POD);
	}

	/**
	 * Counts the rows of the first JTable in the window, read on the Swing thread.
	 */
	static int redova(Container f) throws Exception {
		return onEdt(() -> TestUtil.nadji(f, JTable.class).get(0).getRowCount());
	}

	/** Selects all the list's items, posts them with symbol si and waits for the list to empty. */
	static void knjizi(Container f, String si, String konto) throws Exception {
		SkPodaci.pritisni(f, "Ozna~i sve");
		SkPodaci.pritisni(f, "Knji`i");
		Sk09p02_3 d = cekaj(Sk09p02_3.class);
		SkPodaci.upisi(d, "Simbol", si);
		if (konto != null)
			SkPodaci.upisi(d, "Konto za stavke bez konta", konto);
		SkPodaci.pritisni(d, "Knji`i");
		// The expected message names the symbol and journal number 1, e.g. symbol "20" gives
		// temeljnica 20-1, so the helper assumes a single item is posted.
		SkPodaci.poruka(d, "Proknji`eno 1 stavaka u temeljnicu " + si + "-1");
		onEdt(() -> {
			d.dispose();
			return null;
		});
		// Polls up to 50 times at 100 ms, about 5 s, for the list to empty before the assertion.
		for (int n = 0; n < 50 && redova(f) != 0; n++)
			Thread.sleep(100);
		assertEquals(0, redova(f));
	}

	@Test
	void prijenosUplata() throws Exception {
		Sk09p01.main(TestUtil.args(POD, "Sk09p01"));
		Sk09p01 f = cekaj(Sk09p01.class);
		// Only the oznakadp 20 item is listed.
		assertEquals(1, redova(f));
		// Posting with nothing selected must stop with the no-items message that poruka("OK")
		// reads and dismisses.
		SkPodaci.pritisni(f, "Knji`i");
		Sk09p02_3 d = cekaj(Sk09p02_3.class);
		SkPodaci.upisi(d, "Simbol", "20");
		SkPodaci.pritisni(d, "Knji`i");
		assertEquals(Fun.Convert("Nema ozna~enih stavaka za knji`enje"), poruka("OK"));
		// Reopens so the real posting starts from a fresh window.
		zatvori();
		Sk09p01.main(TestUtil.args(POD, "Sk09p01"));
		knjizi(cekaj(Sk09p01.class), "20", null);
		// The 400.00 payment for veza 11 lands in tkupci with oznaka 2, and the matching tprelk
		// line uses 129100, the transit account set for 120100 in setup.
		assertEquals("2 400.00 11 0", value(con, "select oznaka || ' ' || iznos || ' ' || veza || ' ' || os from tkupci"
				+ " where poduzece = ?", POD));
		assertEquals("129100 1 400.00", value(con, "select konto || ' ' || oznaka || ' ' || iznos from tprelk"
				+ " where poduzece = ?", POD));
		// brprenos becomes 1, marking the item as transferred.
		assertEquals(1, value(con, "select brprenos from tfinau where poduzece = ? and oznakadp = 20", POD));
	}

	@Test
	void automatskeFakture() throws Exception {
		Sk09p02.main(TestUtil.args(POD, "Sk09p02"));
		Sk09p02 f = cekaj(Sk09p02.class);
		// Marks the automatic invoice as chosen (daliprt 1) directly in tfinau after the window
		// has opened, then posts.
		sql(con, "update tfinau set daliprt = 1 where poduzece = ? and oznakadp = 30", POD);
		SkPodaci.pritisni(f, "Proknji`i");
		Sk09p02_3 d = cekaj(Sk09p02_3.class);
		SkPodaci.upisi(d, "Simbol", "30");
		SkPodaci.upisi(d, "Konto za stavke bez konta", "120100");
		SkPodaci.pritisni(d, "Knji`i");
		SkPodaci.poruka(d, "Proknji`eno 1 stavaka u temeljnicu 30-1");
		// The item had konto 0, so its tkupci row takes 120100, the account entered for items
		// without one.
		assertEquals("120100 1 250.00 12", value(con, "select konto || ' ' || oznaka || ' ' || iznos || ' ' || veza"
				+ " from tkupci where poduzece = ?", POD));
	}

	@Test
	void oznaciSveSamoNeprenesene() throws Exception {
		// an automatic invoice posted before (brprenos 1) is not in the list, so +Sve leaves it
		stavka(30, 501, 13, 100, 0);
		sql(con, "update tfinau set brprenos = 1 where poduzece = ? and veza = 13", POD);
		Sk09p02.main(TestUtil.args(POD, "Sk09p02"));
		Sk09p02 f = cekaj(Sk09p02.class);
		SkPodaci.pritisni(f, "+Sve");
		// An empty Swing task returns only after the events queued by the press have run.
		onEdt(() -> null);
		// Expected result: veza 12 is marked (1) and veza 13 stays 0.
		assertEquals("12 1,13 0", value(con, "select string_agg(veza || ' ' || daliprt, ',' order by veza) from tfinau"
				+ " where poduzece = ? and oznakadp = 30", POD));
	}

	@Test
	void prijenosSd() throws Exception {
		Sd09p01.main(TestUtil.args(POD, "Sd09p01"));
		// Sd09p01 posts the oznakadp 10 item (300) and Sd09p02 the 15 item (700), giving tdobav
		// oznaka 1 and 2 and two tpreld rows.
		knjizi(cekaj(Sd09p01.class), "10", null);
		Sd09p02.main(TestUtil.args(POD, "Sd09p02"));
		knjizi(cekaj(Sd09p02.class), "15", null);
		assertEquals("1 300.00,2 700.00", value(con, "select string_agg(oznaka || ' ' || iznos, ',' order by oznaka)"
				+ " from tdobav where poduzece = ?", POD));
		assertEquals(2L, value(con, "select count(*) from tpreld where poduzece = ?", POD));
	}

	/** Tra`i's Ok filters the list and closes the search window. */
	@Test
	void trazenjeSd() throws Exception {
		Sd09p02.main(TestUtil.args(POD, "Sd09p02"));
		Sd09p02 f = cekaj(Sd09p02.class);
		assertEquals(1, redova(f));
		SkPodaci.pritisni(f, "Tra`i");
		Sd09p02_1 t = cekaj(Sd09p02_1.class);
		onEdt(() -> {
			t.b_odrn.setSelected(true);
			return null;
		});
		// No seeded item matches 23, so the filtered list is expected to be empty.
		TestUtil.upisi(t.w_odrn, "23");
		SkPodaci.pritisni(t, "Ok");
		// Polls up to 5 s for the search window to stop being displayable.
		for (int n = 0; n < 50 && onEdt(t::isDisplayable); n++)
			Thread.sleep(100);
		assertFalse(onEdt(t::isDisplayable));
		assertEquals(0, redova(f));
	}
}
