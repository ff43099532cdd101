/*
 * Rebuilds store prices in tcijene up to the date in par[8] from the newest receipt line of each
 * article. Lines with formula 8 are skipped, and so are receipt kinds whose dalicije flag is
 * non-zero. The same "zadnje" subquery feeds two statements in one transaction: first an update of
 * existing price rows, then an insert for articles that have no price row yet. Both are committed
 * together, and any failure rolls both back.
 */
package hr.obradex.mpvp.mp36p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.PreparedStatement;

/**
 * Sredivanje cijena do datuma par[8]: za svaki artikal trgovine cijena (tcijene) postaje cijena
 * najnovije stavke primke do tog datuma, kao Mp36p01_25 za jednu primku (bez kalkulacija vrste 8
 * i vrsta prometa koje ne mijenjaju cijenu).
 */
public class Mp36p01_24 {

	public void main(String[] par) throws Exception {
		Connection con = IniXml.getConnection();
		int pod = Fun.Str2Int(par[0].trim()), trg = Fun.Str2Int(par[3].trim());
		java.sql.Date doo = Fun.myTo_Date(par[8].trim());
		// A date that does not parse stops the run before any transaction starts, because every
		// statement binds this date.
		if (doo == null) throw new Exception(Fun.Convert("Neispravan datum sre|ivanja"));
		// DISTINCT ON together with the ordering by date and then receipt number, both descending,
		// keeps one row per article: the newest receipt, with a tie on date going to the higher
		// receipt number. vpcije is mpcije minus tax and pet, with nulls counted as zero, e.g.
		// 12.50 - 2.50 - 0 = 10.00.
		String zadnje = "select distinct on (t1.sifart) t1.sifart, t1.datpri, t1.bropri, t1.brstapri, t1.mpcije,"
				+ " t1.mpcije - coalesce(t1.vporez, 0) - coalesce(t1.pet, 0) as vpcije"
				+ " from tprista_mp t1, tprigla_mp t2, tvrprom t3 where t1.poduzece = ? and t1.siftrg = ? and t1.datpri <= ?"
				+ " and coalesce(t1.formula, 0) <> 8 and t2.poduzece = t1.poduzece and t2.siftrg = t1.siftrg"
				+ " and t2.godpri = t1.godpri and t2.bropri = t1.bropri and t3.poduzece = t2.poduzece"
				+ " and t3.sifprom = t2.sifprom and coalesce(t3.dalicije, 0) = 0"
				+ " order by t1.sifart, t1.datpri desc, t1.bropri desc";
		// The update and the insert must land together, so that no article is left with only half
		// of the rebuild applied.
		con.setAutoCommit(false);
		try {
			PreparedStatement st = con.prepareStatement("update tcijene c set bropri = z.bropri, brstapri = z.brstapri,"
					+ " cijena1 = z.mpcije, cijena2 = z.vpcije, datpri = z.datpri from (" + zadnje + ") z"
					+ " where c.poduzece = ? and c.siftrg = ? and c.sifart = z.sifart");
			// Parameters are bound in text order: the first three sit inside the embedded subquery
			// and the last two in the outer WHERE.
			st.setInt(1, pod);
			st.setInt(2, trg);
			st.setDate(3, doo);
			st.setInt(4, pod);
			st.setInt(5, trg);
			st.executeUpdate();
			st.close();
			// This runs after the update, so only articles still missing from tcijene are
			// inserted; cijena3, flag and fc start at 0.
			st = con.prepareStatement("insert into tcijene (poduzece, siftrg, sifart, bropri, brstapri, datpri, cijena1, cijena2,"
					+ " cijena3, flag, fc) select ?, ?, z.sifart, z.bropri, z.brstapri, z.datpri, z.mpcije, z.vpcije, 0, 0, 0 from ("
					+ zadnje + ") z where not exists (select 1 from tcijene c where c.poduzece = ? and c.siftrg = ? and c.sifart = z.sifart)");
			// Here the two select-list values come first, then the subquery's three, then the NOT
			// EXISTS pair.
			st.setInt(1, pod);
			st.setInt(2, trg);
			st.setInt(3, pod);
			st.setInt(4, trg);
			st.setDate(5, doo);
			st.setInt(6, pod);
			st.setInt(7, trg);
			st.executeUpdate();
			st.close();
			con.commit();
		} catch (Exception e) {
			con.rollback();
			throw e;
		} finally {
			// Auto-commit is switched back on whether the work committed or rolled back.
			con.setAutoCommit(true);
		}
	}
}
