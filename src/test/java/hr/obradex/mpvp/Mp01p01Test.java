package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp01p01.Mp01p01_3;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Programi (Mat_menu). */
public class Mp01p01Test {

	static final int POD = 9102;

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
	}

	/** Brisanje of a program whose row is gone opens the form with the message, not an empty window. */
	@Test
	public void brisanjeNestalogPrograma() throws Exception {
		TestUtil.db();
		Mp01p01_3 f = TestUtil.pokreni(Mp01p01_3.class, () -> Mp01p01_3.main(new String[] { String.valueOf(POD), "Mp99p95" }, null));
		assertEquals(Fun.Convert("Podaci misteriozno nestali Mp99p95 program ve} postoji"), TestUtil.oznaka(f, Color.red));
	}

	/** Brisanje whose delete fails (the form's connection lost) says so, and the row stays. */
	@Test
	public void brisanjeNeuspjesno() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tprg (poduzece, prg, opis_programa, nivo) values (?, 'Mp99p93', 'Probni', 3)", POD);
		try {
			Mp01p01_3 f = TestUtil.pokreni(Mp01p01_3.class, () -> Mp01p01_3.main(new String[] { String.valueOf(POD), "Mp99p93" }, null));
			f.con.close();
			TestUtil.klik(f, "Brisati");
			assertEquals(Fun.Convert("Podaci nisu brisani !"), TestUtil.oznaka(f, Color.red));
			assertEquals(1, ((Number) TestUtil.value(con, "select count(*) from tprg where poduzece = ? and prg = 'Mp99p93'", POD)).intValue());
		} finally {
			TestUtil.sql(con, "delete from tprg where poduzece = ?", POD);
		}
	}
}
