/*
 * Builds trial posting items from outgoing invoices in tira. stavke reads the period's unflagged
 * invoices that name a scheme, expands each one through poShemi with scheme kind 2 and the row's
 * rj, and collects each invoice's redbri. oznaci sets autogk = 1 on each redbri it is given.
 * izvjestaj hands the parameters to Gk20p01_5, and the base class receives true as its third
 * argument.
 */
package hr.obradex.gk.gk20p01;

import hr.obradex.gk.GkPrihvat;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Probni prihvat IRA: izlazni racuni (tira) perioda koji jos nisu u glavnoj knjizi razlazu se po IRA shemi
 * racuna (tshema_gk, ozkni 2) i samo ispisuju, bez upisa; izvjestaj Gk20p01_5.
 */
public class Gk20p01 extends GkPrihvat {

	public Gk20p01(String[] args) {
		super(args, "Probni prihvat IRA", true);
		w_prghelp = "Gk20p01";
		prikazi();
	}

	protected List<Stavka> stavke(Date od, Date dok, List<String> dokumenti) throws Exception {
		List<Stavka> l = new ArrayList<Stavka>();
		// The period filters on datfak, with both ends inclusive. A null autogk counts as 0, and a
		// null or zero sifras excludes the row.
		PreparedStatement st = con.prepareStatement("select * from tira where poduzece = ? and godina = ? and oj = ?"
				+ " and datfak between ? and ? and coalesce(autogk, 0) = 0 and coalesce(sifras, 0) > 0 order by redbri");
		st.setString(1, p_poduzece);
		st.setString(2, p_godina);
		st.setString(3, p_trgovina);
		st.setDate(4, new java.sql.Date(od.getTime()));
		st.setDate(5, new java.sql.Date(dok.getTime()));
		ResultSet rs = st.executeQuery();
		while (rs.next()) {
			// Items are labelled with brofak, for example "IRA 42", while dokumenti keeps redbri,
			// the key oznaci updates by.
			l.addAll(poShemi(2, rs.getInt("sifras"), rs, rs.getInt("rj"), "IRA " + rs.getInt("brofak")));
			dokumenti.add(rs.getString("redbri"));
		}
		rs.close();
		st.close();
		return l;
	}

	protected void oznaci(List<String> dokumenti) throws Exception {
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
		new Gk20p01_5().main(par);
	}

	public static void main(String[] args) {
		new Gk20p01(args);
	}
}
