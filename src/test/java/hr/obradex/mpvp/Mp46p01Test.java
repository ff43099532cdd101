package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp46p01.Mp46p01_23;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Arhiva automatskih zapisnika (Mp_menu) -> Kontrola: the records' rows of no quantity and of a retail invoice that is not there are marked. */
public class Mp46p01Test {

	static final int POD = 9746;

	@BeforeEach
	public void podaci() throws Exception {
		Connection con = TestUtil.db();
		Mp30Podaci.osnovno(con, POD);
		// bez kolicine; iz racuna 123, kojeg nema; iz racuna 124, koji postoji
		TestUtil.sql(con, "insert into tpromc_prep (poduzece, siftrg, godina, redni, status, sifart, datum, brstapri2, kolinv, komentar) values"
				+ " (?, 1, 2026, 1, 0, 101, '2026-03-02', 1, 0, ''), (?, 1, 2026, 2, 0, 101, '2026-03-02', 1, 3, '123/racun MP'),"
				+ " (?, 1, 2026, 3, 0, 102, '2026-03-02', 1, 2, '124/racun MP')", POD, POD, POD);
		TestUtil.sql(con, "insert into tizdsta_mp (poduzece, brojizd, godizd, brstaiz, sifart, datizl, sifskla, kolizl) values (?, 124, 2026, 1, 102, '2026-03-02', 1, 2)", POD);
	}

	@AfterEach
	public void pocisti() throws Exception {
		Mp30Podaci.pocisti(TestUtil.db(), POD);
	}

	@Test
	public void kontrola() throws Exception {
		Mp46p01_23 f = TestUtil.pokreni(Mp46p01_23.class, () -> Mp46p01_23.main(TestUtil.args(POD, "Mp46p01_23")));
		TestUtil.klik(f, "Ok");
		assertEquals("999999 999998 0", TestUtil.value(TestUtil.db(), "select string_agg(status::text, ' ' order by redni) from tpromc_prep where poduzece = ?", POD));
	}
}
