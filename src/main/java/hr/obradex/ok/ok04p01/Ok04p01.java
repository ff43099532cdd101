package hr.obradex.ok.ok04p01;

import hr.obradex.os.OsIspis;
import hr.obradex.sk.SkForma;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.List;
import java.util.Map;

import javax.swing.JFormattedTextField;

/**
 * Knji`enje temeljnica: posts the journal items of the year (tdnev_ok) of a range of links that are
 * not posted yet into the books: each item into the columns of the books that its kind of income or
 * expense names (its sifun1 to sifun4, else those of tpir; each a book table nazkni and a column
 * kolona in tsystab_ok: tkpi, tkp, tprira, tprom, tkpu or tknup), one row a book item, and into the
 * yearly ledger tgod_ok; the items are marked posted (inobr 1).
 */
public class Ok04p01 extends SkForma {

	/** The book tables that tsystab_ok may name. */
	static final String[] KNJIGE = { "tkpi", "tkp", "tprira", "tprom", "tkpu", "tknup" };

	JFormattedTextField w_vezaod;
	JFormattedTextField w_vezado;

	public Ok04p01(String[] args) {
		super(args, "Knji`enje temeljnica", "Knji`enje");
		w_vezaod = broj(1, 9);
		// The default range covers every link up to nine digits.
		w_vezado = broj(999999999, 9);
		polje("Od temeljnice", w_vezaod);
		polje("Do temeljnice", w_vezado);
		prikazi();
	}

	protected void akcija() throws Exception {
		int n = knjizi(p_poduzece, p_godina, broj(w_vezaod), broj(w_vezado));
		poruka.setForeground(Color.green.darker());
		poruka.setText(Fun.Convert("Proknji`eno stavaka: " + n));
	}

	/** Posts the items of the links od to do; returns how many. */
	public static int knjizi(String poduzece, String godina, long od, long doo) throws Exception {
		Integer pod = Integer.valueOf(Fun.Str2Int(poduzece)), god = Integer.valueOf(Fun.Str2Int(godina));
		Connection c = OsIspis.veza();
		try {
			// Only unposted items (inobr null or not 1) are taken, so running this again does not
			// post anything twice.
			List<Map<String, Object>> l = OsIspis.citaj(c, "select t1.*, t2.nazpir, t2.inpr as pinpr, t2.sifun1 as p1,"
					+ " t2.sifun2 as p2, t2.sifun3 as p3, t2.sifun4 as p4 from tdnev_ok t1 left join tpir t2"
					+ " on t2.poduzece = t1.poduzece and t2.godina = t1.godina and t2.sifpir = t1.sifpir"
					+ " where t1.poduzece = ? and t1.godina = ? and t1.veza between ? and ? and coalesce(t1.inobr, 0) <> 1"
					+ " order by t1.veza, t1.redbr", pod, god, Long.valueOf(od), Long.valueOf(doo));
			if (l.isEmpty())
				throw new BMException(Fun.Convert("Nema neproknji`enih stavaka za zadane temeljnice !"));
			// Everything below is one transaction: any failure rolls back every book row, ledger
			// row and posted mark.
			c.setAutoCommit(false);
			try {
				PreparedStatement gk = c.prepareStatement("insert into tgod_ok (poduzece, godina, veza, redbr, datdok,"
						+ " sifpir, inpr, iznos, opis, sifun1) values (?,?,?,?,?,?,?,?,?,?)");
				PreparedStatement ozn = c.prepareStatement(
						"update tdnev_ok set inobr = 1 where poduzece = ? and godina = ? and veza = ? and redbr = ?");
				for (Map<String, Object> r : l) {
					boolean vlastite = false;
					// If any of the item's own sifun1..4 is non-zero, all four come from the item;
					// otherwise all four come from tpir. The two are never mixed: an item with
					// only sifun2 = 5 posts only to 5.
					for (int i = 1; i <= 4; i++)
						vlastite |= OsIspis.broj(r, "sifun" + i) != 0;
					// The item's own inpr is used unless it is 0 or null; then the kind's inpr is
					// used.
					int inpr = (int) (OsIspis.broj(r, "inpr") != 0 ? OsIspis.broj(r, "inpr") : OsIspis.broj(r, "pinpr"));
					for (int i = 1; i <= 4; i++) {
						int sifun = (int) OsIspis.broj(r, vlastite ? "sifun" + i : "p" + i);
						if (sifun != 0)
							uKnjigu(c, r, sifun);
					}
					gk.setInt(1, pod.intValue());
					gk.setInt(2, god.intValue());
					gk.setObject(3, r.get("veza"));
					gk.setObject(4, r.get("redbr"));
					gk.setDate(5, (java.sql.Date) r.get("datdok"));
					gk.setObject(6, r.get("sifpir"));
					gk.setInt(7, inpr);
					gk.setDouble(8, OsIspis.broj(r, "iznos"));
					gk.setString(9, (String) r.get("opis"));
					// The ledger's sifun1 comes from the same source as the columns posted above.
					gk.setInt(10, (int) OsIspis.broj(r, vlastite ? "sifun1" : "p1"));
					gk.executeUpdate();
					ozn.setInt(1, pod.intValue());
					ozn.setInt(2, god.intValue());
					ozn.setObject(3, r.get("veza"));
					ozn.setObject(4, r.get("redbr"));
					ozn.executeUpdate();
				}
				gk.close();
				ozn.close();
				c.commit();
				return l.size();
			} catch (Exception e) {
				c.rollback();
				throw e;
			}
		} finally {
			// The connection is closed after both a commit and a rollback.
			c.close();
		}
	}

	/** Adds the item's amount into the column of the book of sifun (tsystab_ok). */
	static void uKnjigu(Connection c, Map<String, Object> r, int sifun) throws Exception {
		List<Map<String, Object>> s = OsIspis.citaj(c, "select nazkni, kolona from tsystab_ok where sifun = ?",
				Integer.valueOf(sifun));
		// An unknown sifun gives empty names, which fail the check below.
		String tablica = s.isEmpty() ? "" : OsIspis.tekst(s.get(0).get("nazkni")).toLowerCase();
		String kolona = s.isEmpty() ? "" : OsIspis.tekst(s.get(0).get("kolona")).toLowerCase();
		boolean poznata = false;
		for (String k : KNJIGE)
			poznata |= k.equals(tablica);
		// The table and column are pasted into the SQL, so they must be one of KNJIGE and an
		// existing numeric column. Otherwise the error rolls back the whole posting.
		if (poznata)
			poznata = !OsIspis.citaj(c, "select 1 from information_schema.columns where table_name = ? and column_name = ?"
					+ " and data_type = 'numeric'", tablica, kolona).isEmpty();
		if (!poznata)
			throw new BMException(Fun.Convert("Nepoznata kolona knjige " + sifun + " (tsystab_ok) !"));
		// A row for the same item may already exist in this book, from another of its sifun, so
		// the amount is added to it. Each book keeps one row per item.
		PreparedStatement ps = c.prepareStatement("update " + tablica + " set " + kolona + " = coalesce(" + kolona
				+ ", 0) + ? where poduzece = ? and godina = ? and veza = ? and redbr = ?");
		ps.setDouble(1, OsIspis.broj(r, "iznos"));
		ps.setObject(2, r.get("poduzece"));
		ps.setObject(3, r.get("godina"));
		ps.setObject(4, r.get("veza"));
		ps.setObject(5, r.get("redbr"));
		int n = ps.executeUpdate();
		ps.close();
		if (n > 0)
			return;
		// tknup has brodok in place of brdok, and no sifkis, sifpart or nazpir; brdok is written
		// into brodok.
		boolean knup = tablica.equals("tknup");
		// This gives 7 placeholders for tknup and 10 for the other books, matching the binds
		// below.
		ps = c.prepareStatement("insert into " + tablica + " (poduzece, godina, veza, redbr, datdok, "
				+ (knup ? "brodok" : "brdok, sifkis, sifpart, nazpir") + ", opis, " + kolona + ") values (?,?,?,?,?,?,"
				+ (knup ? "" : "?,?,?,") + "?,?)");
		int i = 1;
		ps.setObject(i++, r.get("poduzece"));
		ps.setObject(i++, r.get("godina"));
		ps.setObject(i++, r.get("veza"));
		ps.setObject(i++, r.get("redbr"));
		ps.setDate(i++, (java.sql.Date) r.get("datdok"));
		ps.setString(i++, (String) r.get("brdok"));
		if (!knup) {
			ps.setObject(i++, r.get("sifkis"));
			ps.setObject(i++, r.get("sifpart"));
			ps.setString(i++, (String) r.get("nazpir"));
		}
		ps.setString(i++, (String) r.get("opis"));
		ps.setDouble(i++, OsIspis.broj(r, "iznos"));
		ps.executeUpdate();
		ps.close();
	}

	public static void main(String[] args) {
		new Ok04p01(args);
	}
}
