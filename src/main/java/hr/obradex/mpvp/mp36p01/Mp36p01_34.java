/*
 * Links price rows and supplier-article pairs to the supplier of the receipt behind them, for the
 * receipt kinds listed in par[7]. The kind list becomes a run of "?" placeholders that two
 * statements share inside one transaction. First, each tcijene row takes sifpart from the receipt
 * header matched by receipt number and by the year of its datpri. Then tdobart_mp gains each
 * missing supplier-article pair found in those receipts' lines.
 */
package hr.obradex.mpvp.mp36p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;

/**
 * Sredivanje dobavljaca: za primke vrsta prometa par[7] (popis odvojen zarezom) cijena artikla
 * (tcijene) dobiva dobavljaca primke iz koje je, a parovi dobavljac-artikal koji nedostaju upisuju
 * se u tdobart_mp.
 */
public class Mp36p01_34 {

	public static void main(String[] par) throws Exception {
		// Blank entries are skipped, so "1, 3,,5" yields 1, 3 and 5.
		ArrayList<Integer> vrste = new ArrayList<Integer>();
		for (String s : par[7].split(","))
			if (s.trim().length() > 0) vrste.add(Fun.Str2Int(s.trim()));
		// An empty IN list would be invalid SQL, so at least one kind is required.
		if (vrste.isEmpty()) throw new Exception(Fun.Convert("Upi{ite vrste prometa"));
		// One placeholder per kind, so three kinds give "?,?,?".
		StringBuilder u = new StringBuilder("?");
		for (int i = 1; i < vrste.size(); i++)
			u.append(",?");
		Connection con = IniXml.getConnection();
		int pod = Fun.Str2Int(par[0].trim()), trg = Fun.Str2Int(par[3].trim());
		con.setAutoCommit(false);
		try {
			// The receipt year comes from the price row's datpri, so a price row only matches a
			// receipt booked in the same year as that date.
			PreparedStatement st = con.prepareStatement("update tcijene c set sifpart = g.sifpart from tprigla_mp g"
					+ " where c.poduzece = ? and c.siftrg = ? and g.poduzece = c.poduzece and g.siftrg = c.siftrg"
					+ " and g.bropri = c.bropri and g.godpri = extract(year from c.datpri) and g.sifprom in (" + u + ")");
			// Binding order is company, store, then each kind in list order; the second statement
			// uses the same order.
			int i = 1;
			st.setInt(i++, pod);
			st.setInt(i++, trg);
			for (Integer v : vrste)
				st.setInt(i++, v);
			st.executeUpdate();
			st.close();
			// Headers with a null or zero supplier are excluded. DISTINCT removes pairs repeated
			// within this run, and NOT EXISTS skips pairs already stored.
			st = con.prepareStatement("insert into tdobart_mp (poduzece, sifpart, sifart) select distinct g.poduzece, g.sifpart,"
					+ " s.sifart from tprigla_mp g, tprista_mp s where g.poduzece = ? and g.siftrg = ? and g.sifprom in (" + u + ")"
					+ " and coalesce(g.sifpart, 0) <> 0 and s.poduzece = g.poduzece and s.siftrg = g.siftrg and s.godpri = g.godpri"
					+ " and s.bropri = g.bropri and not exists (select 1 from tdobart_mp d where d.poduzece = g.poduzece"
					+ " and d.sifpart = g.sifpart and d.sifart = s.sifart)");
			i = 1;
			st.setInt(i++, pod);
			st.setInt(i++, trg);
			for (Integer v : vrste)
				st.setInt(i++, v);
			st.executeUpdate();
			st.close();
			con.commit();
		} catch (Exception e) {
			con.rollback();
			throw e;
		} finally {
			con.setAutoCommit(true);
		}
	}
}
