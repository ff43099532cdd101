/*
 * Runs the 2007 cost batch Pr02p99_2 through its main, against one receipt item and one issue item
 * of the same warehouse (11) and article (101). It then checks that the issue item carries the
 * receipt's cost. Rows are deleted before and after each test.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.pr02p01.Pr02p99_2;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The 2007 cost batch (Pr02p99_2): the issue items of the company run for get the receipt's cost. */
public class Pr02p99Test {

	static final int POD = 7317;

	@BeforeEach
	@AfterEach
	public void pocisti() throws Exception {
		Connection con = TestUtil.db();
		for (String t : new String[] { "tizdsta_vp", "tprista_vp" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	@Test
	public void izdatnicaDobivaCijenuPrimke() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tprista_vp (poduzece, sifskla, godpri, datpri, bropri, brstapri, sifart, sifpart, kolicina, troizvo)"
				+ " values (?, 11, 2007, '2007-03-01', 1, 1, 101, 11, 10, 5)", POD);
		TestUtil.sql(con, "insert into tizdsta_vp (poduzece, brojizd, godizd, brstaiz, sifart, nazart, sifskla, kolizl, datizl)"
				+ " values (?, 4, 2007, 1, 101, 'Brasno', 11, 2, '2007-03-10')", POD);
		Pr02p99_2.main(TestUtil.args(POD, "Pr02p99_2"));
		// The receipt's troizvo of 5 must come out as vporez3; comparing the string form also pins
		// the scale to four decimals, "5.0000".
		assertEquals("5.0000", String.valueOf(TestUtil.value(con, "select vporez3 from tizdsta_vp where poduzece = ?", POD)));
	}
}
