/*
 * Checks Od01p01's add form and Od01p01_2's correction form against a county and a FINA branch
 * inserted for the run. Setup also adds tnamplac's NITX row, but only when it is absent. Teardown
 * first closes the windows and then deletes what was inserted, removing NITX only if this run
 * created it.
 */
package hr.obradex.od.od01p01;

import static hr.obradex.TestUtil.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Op}ine (topcine): two municipalities added one after the other in Od01p01_1. */
public class Od01p01Test {
	/**
	 * SIF is at once the company code, the FINA branch code and the first municipality code; the
	 * second municipality is SIF + 1.
	 */
	static final int SIF = 9701, ZUP = 971;
	Connection con = db();
	boolean nitx;

	@BeforeEach
	void podaci() throws Exception {
		sql(con, "insert into tzupanije (sifzup, nazzup) values (?, 'Test zupanija')", ZUP);
		sql(con, "insert into tzap (sifzap, nazzap, zupan) values (?, 'FINA Testgrad', ?)", SIF, ZUP);
		// sql returns the count of inserted rows, so nitx is true only when NITX did not exist
		// before.
		nitx = sql(con, "insert into tnamplac (sifnam, opis) select 'NITX', 'Test' where not exists (select 1 from tnamplac where sifnam = 'NITX')") > 0;
	}

	@AfterEach
	void pocisti() throws Exception {
		zatvori();
		sql(con, "delete from topcine where sifopc in (?, ?)", SIF, SIF + 1);
		sql(con, "delete from tzap where sifzap = ?", SIF);
		sql(con, "delete from tzupanije where sifzup = ?", ZUP);
		if (nitx) sql(con, "delete from tnamplac where sifnam = 'NITX'");
		sql(con, "delete from tprg where poduzece = ?", SIF);
	}

	/** The account of the first municipality is not carried into the next one. */
	@Test
	void ziroNePrelaziUSljedecu() throws Exception {
		Od01p01.main(args(SIF, "Od01p01"));
		klik(cekaj(Od01p01.class), "Dodavanje");
		Od01p01_1 f = cekaj(Od01p01_1.class);
		// Two rounds in the same form, 9701 then 9702; only the first types an account, so the
		// second shows whether the field still holds it.
		for (int s = SIF; s <= SIF + 1; s++) {
			upisi(f.w_sifopc, "" + s);
			upisi(f.w_nazopc, "Opcina " + s);
			upisi(f.w_sifzup, "" + ZUP);
			upisi(f.w_osnrac, "" + s);
			upisi(f.w_porisp, "" + SIF);
			if (s == SIF) upisi(f.w_zirop, "2390001-1800100000");
			klik(f, "OK");
			int o = s;
			// o is a copy of s for the lambda; dok waits for the row before the next round types
			// again.
			dok(() -> value(con, "select 1 from topcine where sifopc = ?", o) != null);
		}
		assertEquals("2390001-1800100000", value(con, "select trim(zirop) from topcine where sifopc = ?", SIF));
		assertEquals("", value(con, "select trim(zirop) from topcine where sifopc = ?", SIF + 1));
	}

	/** Ispravak (Od01p01_2) of a municipality that has no row says so on its message line. */
	@Test
	void ispravakNepostojeceOpcine() throws Exception {
		String[] a = args(SIF, "Od01p01_2");
		// The code to correct becomes 9702, which no row holds during this test.
		a[7] = "" + (SIF + 1);
		Od01p01_2 f = pokreni(Od01p01_2.class, () -> Od01p01_2.main(a));
		assertEquals(Fun.Convert("Op}ina misteriozno nestala :))"), oznaka(f, Color.red));
	}
}
