package hr.obradex.fu.fu07p01;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.util.db.DBUpgrade;

import java.sql.Connection;
import java.util.Arrays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Automatska obrada (Fu07p01): the runs number their invoices and themselves from the counters
 * (tfbroj) that DBUpgrade ships for a new company.
 */
public class Fu07p01Test {

	static final int POD = 8313;

	@AfterEach
	public void kraj() throws Exception {
		TestUtil.zatvoriSve();
		for (String t : new String[] { "tpoduzece", "tfbroj", "tpartner", "tfartikli", "tspremnik", "tracun", "tlog" })
			TestUtil.sql(TestUtil.db(), "delete from " + t + " where poduzece = ?", POD);
	}

	/** Bins of partner 101 billed, then those of 102: invoices 1 and 2 (fiscal 1 and 2) of runs 1 and 2 (before: 0 and 0 of run 0). */
	@Test
	public void brojeviRacuna() throws Exception {
		Connection con = TestUtil.db();
		kraj();
		TestUtil.sql(con, "insert into tpoduzece (poduzece, godina, naziv, status) values (?, 2026, 'Odvoz d.o.o.', 1)", POD);
		DBUpgrade.main(new String[0]); // as the start does
		con = TestUtil.db();
		TestUtil.sql(con, "insert into tfartikli (poduzece, oj, sifart, redbr, nazart, jm, cijena, porez, rj) values (?, 1, 10, 0, 'Odvoz otpada', 'm3', 50, 25, 211)", POD);
		for (int sifpart : new int[] { 101, 102 }) {
			TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (?, ?, 'Kupac')", POD, sifpart);
			TestUtil.sql(con, "insert into tspremnik (poduzece, oj, datum, sifpart, s240) values (?, 1, '2026-03-15', ?, 2)", POD, sifpart);
			Fu07p01 o = TestUtil.pokreni(Fu07p01.class, () -> Fu07p01.main(TestUtil.args(POD, "Fu07p01")));
			TestUtil.onEdt(() -> {
				o.w_vrsta[2].setSelected(true);
				o.w_tipcije.setText("101");
				o.w_sifart[0].setValue(Integer.valueOf(10));
				return null;
			});
			long vrijeme = System.currentTimeMillis();
			TestUtil.klik(o, "OK");
			TestUtil.novaDatoteka(vrijeme);
			TestUtil.zatvoriSve();
		}
		assertEquals("[101, 1, 1, 1][102, 2, 2, 2]", TestUtil.rows(con, "select sifpart, brodok, fisbrodok, broobr from tracun where poduzece = ? order by brodok",
				POD).stream().map(Arrays::toString).reduce("", String::concat));
	}
}
