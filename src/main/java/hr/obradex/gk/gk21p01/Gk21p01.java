/*
 * Expands the period's outgoing invoices from tira into posting items, using the same selection
 * and scheme kind 2 as Gk20p01. Here the base class receives false as its third argument, and
 * izvjestaj hands the parameters to Gk21p01_5. stavke collects each invoice's redbri, and oznaci
 * sets autogk = 1 on each key it is given, so a marked invoice no longer passes the stavke filter.
 */
package hr.obradex.gk.gk21p01;

import hr.obradex.gk.GkPrihvat;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Prihvat IRA: izlazni racuni (tira) perioda koji jos nisu u glavnoj knjizi razlazu se po IRA shemi
 * racuna (tshema_gk, ozkni 2) u temeljnicu u unosu (tnalog) i oznacavaju (autogk); izvjestaj Gk21p01_5.
 */
public class Gk21p01 extends GkPrihvat {

	public Gk21p01(String[] args) {
		super(args, "Prihvat IRA", false);
		w_prghelp = "Gk21p01";
		prikazi();
	}

	protected List<Stavka> stavke(Date od, Date dok, List<String> dokumenti) throws Exception {
		List<Stavka> l = new ArrayList<Stavka>();
		// datfak bounds are inclusive. Rows with autogk set or with no positive sifras are left
		// out.
		PreparedStatement st = con.prepareStatement("select * from tira where poduzece = ? and godina = ? and oj = ?"
				+ " and datfak between ? and ? and coalesce(autogk, 0) = 0 and coalesce(sifras, 0) > 0 order by redbri");
		st.setString(1, p_poduzece);
		st.setString(2, p_godina);
		st.setString(3, p_trgovina);
		st.setDate(4, new java.sql.Date(od.getTime()));
		st.setDate(5, new java.sql.Date(dok.getTime()));
		ResultSet rs = st.executeQuery();
		while (rs.next()) {
			// The row's rj goes to poShemi, and the item label uses brofak while the stored key is
			// redbri.
			l.addAll(poShemi(2, rs.getInt("sifras"), rs, rs.getInt("rj"), "IRA " + rs.getInt("brofak")));
			dokumenti.add(rs.getString("redbri"));
		}
		rs.close();
		st.close();
		return l;
	}

	protected void oznaci(List<String> dokumenti) throws Exception {
		// The statement is prepared once and rebound for each key. Every update is also limited to
		// the current company, year and oj.
		PreparedStatement st = con.prepareStatement("update tira set autogk = 1 where poduzece = ? and godina = ? and oj = ?"
				+ " and redbri = ?");
		for (String d : dokumenti) {
			st.setString(1, p_poduzece);
			st.setString(2, p_godina);
			st.setString(3, p_trgovina);
			st.setString(4, d);
			st.executeUpdate();
		}
		st.close();
	}

	protected void izvjestaj(String[] par) {
		new Gk21p01_5().main(par);
	}

	public static void main(String[] args) {
		new Gk21p01(args);
	}
}
