package hr.obradex.util;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

/** The invoice texts (traccfg) the invoice prints read: per company, or per unit when switched on. */
class FunRacunTest {

	@Test
	void traccfgRowOfTheCompanyOrOfTheUnitWhenKeptPerUnit() throws Exception {
		IniXml.IniXml();
		try (Connection con = IniXml.getConnection(); Statement st = con.createStatement()) {
			// temporary tables of this connection only, so no rows of the database are touched
			st.execute("create temp table tchk (poduzece integer, program varchar(20), redni integer, status varchar(10))");
			st.execute("create temp table traccfg (poduzece integer, oj integer, prije varchar(200), daliprije integer)");
			// Two rows of company 901, with the row for unit 7 inserted first.
			st.execute("insert into traccfg values (901, 7, 'tekst OJ 7', 1), (901, 5, 'tekst OJ 5', 1)");

			assertEquals("tekst OJ 7", prije(con, 5)); // one set per company: its (first) row

			// A tchk row for Vp03p03 with status '1' switches the texts to one per unit.
			st.execute("insert into tchk values (901, 'Vp03p03', 1, '1')");
			assertEquals("tekst OJ 5", prije(con, 5));
			// Unit 6 has no row of its own, and per unit there is no fall-back to another unit's
			// row.
			assertNull(prije(con, 6));
		}
	}

	private static String prije(Connection con, int oj) throws Exception {
		ResultSet rs = FunRacun.citaj_traccfg(con, 901, oj);
		String r = rs.next() ? rs.getString("prije") : null;
		rs.close();
		return r;
	}
}
