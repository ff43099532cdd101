/*
 * Seeds and clears the shared rows that the blood donor tests run against, all tied to the company
 * code POD. upisi calls pocisti first, so every test starts from the same rows even if an earlier
 * run left some behind. It then adds a place and a municipality only when they are missing, one
 * occupation, three donors and four donations. pocisti calls TestUtil.zatvori before it opens a
 * connection and deletes by company.
 */
package hr.obradex.ddk;

import hr.obradex.TestUtil;

import java.sql.Connection;

/**
 * The rows the blood donors tests share: three donors of company POD (two active, one passive),
 * their place, municipality and occupation, and four donations; pocisti removes them again.
 */
public class DdkPodaci {

	/**
	 * The company code on every seeded row, so pocisti can delete by poduzece alone.
	 */
	public static final int POD = 8630;

	public static void upisi() throws Exception {
		pocisti();
		Connection con = TestUtil.db();
		// Place and municipality rows have no company column, so they are inserted only when code
		// 86301 is absent and are never deleted; repeated runs still leave one row of each.
		TestUtil.sql(con, "insert into tmjesto (sifmje, nazmje) select 86301, 'Vrbovec' where not exists (select 1 from tmjesto where sifmje = 86301)");
		TestUtil.sql(con, "insert into topcine (sifopc, nazopc) select 86301, 'Opcina Vrbovec' where not exists (select 1 from topcine where sifopc = 86301)");
		TestUtil.sql(con, "insert into tzanima (poduzece, zanima, naziv) values (?, 1, 'Ucitelj')", POD);
		// Donors 1 and 2 have status A and donor 3 has status P with place and municipality 0;
		// donor 2 has occupation 0, which has no tzanima row.
		TestUtil.sql(con, "insert into tdavaoci (poduzece, sifra_dav, prezime, imeime, spol, kg, rhf, status, ulica, sifmje, sifopc, zanima, datum_rodj)"
				+ " values (?, 1, 'Horvat', 'Ivan', 'M', 'A', '+', 'A', 'Ilica 1', 86301, 86301, 1, '1980-05-05'),"
				+ " (?, 2, 'Kovac', 'Ana', '\u017d', '0', '-', 'A', 'Trg 2', 86301, 86301, 0, '1990-01-01'),"
				+ " (?, 3, 'Babic', 'Marko', 'M', 'B', '+', 'P', 'Put 3', 0, 0, 1, '1970-01-01')", POD, POD, POD);
		// Donor 1 gets rbr 1 to 3, two in 2025 and one in 2026, and donor 2 gets one in 2026, so a
		// 2026 period sees two donations.
		TestUtil.sql(con, "insert into tdavanja (poduzece, sifra_dav, rbr, datum_dav, redni, ev_broj, mjesto) values"
				+ " (?, 1, 1, '2025-01-10', 1, 101, 'Vrbovec'), (?, 1, 2, '2025-06-10', 1, 201, 'Vrbovec'),"
				+ " (?, 1, 3, '2026-02-01', 1, 301, 'Dubrava'), (?, 2, 1, '2026-03-01', 1, 401, 'Vrbovec')", POD, POD, POD, POD);
	}

	public static void pocisti() throws Exception {
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		// tmjesto and topcine are not in this list, so the place and municipality rows stay.
		for (String t : new String[] { "tdavaoci", "tdavanja", "tpriznanja", "tzanima", "tcheck" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
	}
}
