package hr.obradex.uu.uu01p01;

import hr.obradex.TestUtil;

import java.sql.Connection;

/**
 * The contract register of a test company that the uu tests share: two partners, an outgoing
 * contract valid to 30.06.2026 with three instalments (the first invoiced) and an incoming one.
 */
public class UuPodaci {

	public static void napuni(Connection con, int pod) throws Exception {
		// Leftovers from an aborted run are cleared first, so the fixed keys 1, 2, 10 and 20 do
		// not clash.
		obrisi(con, pod);
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (?, 10, 'Kupac d.o.o.')", pod);
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (?, 20, 'Dobavljac d.d.')", pod);
		TestUtil.sql(con, "insert into tug_registar (poduzece, sifug_reg, sifra_ugovora, sifpart, predmet, vrsta_postupka, napomena, vrsta_ugovora, datum, datum_do, iznos) "
				+ " values (?, 1, 'UG-1/2026', 10, 'Odrzavanje', 'izravno', 'mjesecne rate', 0, '2026-01-15', '2026-06-30', 300)", pod);
		TestUtil.sql(con, "insert into tug_registar (poduzece, sifug_reg, sifra_ugovora, sifpart, predmet, vrsta_ugovora, datum, datum_do, iznos) "
				+ " values (?, 2, 'DOB-7', 20, 'Najam', 1, '2026-02-01', '2027-01-31', 1200)", pod);
		String[] d = { "2026-01-31", "2026-02-28", "2026-03-31" };
		for (int i = 0; i < d.length; i++)
			TestUtil.sql(con, "insert into trate_reg (poduzece, sifug_reg, sifrate, datum, iznos, oj, brofak, poslano) values (?, 1, ?, ?, 100, 1, ?, ?)",
					pod, i + 1, java.sql.Date.valueOf(d[i]), i == 0 ? 501 : 0, i == 0 ? 1 : 0);
	}

	public static void obrisi(Connection con, int pod) throws Exception {
		// Keep this order: each table is cleared before the tables its rows point to.
		for (String t : new String[] { "trate_reg", "tug_registar", "tpartner", "tpoduzece" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", pod);
	}
}
