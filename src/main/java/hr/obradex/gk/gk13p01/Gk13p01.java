/*
 * Takes incoming invoices from tufa whose posting date falls in the chosen period and that are not
 * yet marked as posted. Each one is expanded through poShemi, using its scheme code, into lines
 * for the GkPrihvat entry document. The invoice numbers collected in stavke are what oznaci later
 * marks with autogk 1, and izvjestaj opens Gk13p01_5 with the given parameters.
 */
package hr.obradex.gk.gk13p01;

import hr.obradex.gk.GkPrihvat;
import hr.obradex.li.li08p01.Li08p03;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Prihvat UFA: ulazni racuni (tufa) perioda knjizenja koji jos nisu u glavnoj knjizi razlazu se po UFA
 * shemi racuna (tshema_gk, ozkni 1) u temeljnicu u unosu (tnalog) i oznacavaju (autogk); izvjestaj Gk13p01_5.
 */
public class Gk13p01 extends GkPrihvat {

	public Gk13p01(String[] args) {
		super(args, "Prihvat UFA", false);
		w_prghelp = "Gk13p01";
		prikazi();
	}

	protected List<Stavka> stavke(Date od, Date dok, List<String> dokumenti) throws Exception {
		List<Stavka> l = new ArrayList<Stavka>();
		// Only invoices with autogk unset or 0 and with a positive scheme code are read. The extra
		// key columns from Li08p03.kljucevi() are added to t1.*, which poShemi receives as the
		// current row.
		PreparedStatement st = con.prepareStatement("select t1.*" + Li08p03.kljucevi() + " from tufa t1 where poduzece = ? and godina = ? and oj = ?"
				+ " and datknj between ? and ? and coalesce(autogk, 0) = 0 and coalesce(sifras, 0) > 0 order by redbru");
		st.setString(1, p_poduzece);
		st.setString(2, p_godina);
		st.setString(3, p_trgovina);
		st.setDate(4, new java.sql.Date(od.getTime()));
		st.setDate(5, new java.sql.Date(dok.getTime()));
		ResultSet rs = st.executeQuery();
		while (rs.next()) {
			// Each invoice adds the lines its scheme produces, described as "UFA" plus its number,
			// and its number is recorded for marking.
			l.addAll(poShemi(1, rs.getInt("sifras"), rs, 0, "UFA " + rs.getInt("redbru")));
			dokumenti.add(rs.getString("redbru"));
		}
		rs.close();
		st.close();
		return l;
	}

	protected void oznaci(List<String> dokumenti) throws Exception {
		// Setting autogk to 1 excludes these invoices from the stavke query on any later run.
		PreparedStatement st = con.prepareStatement("update tufa set autogk = 1 where poduzece = ? and godina = ? and oj = ?"
				+ " and redbru = ?");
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
		new Gk13p01_5().main(par);
	}

	public static void main(String[] args) {
		new Gk13p01(args);
	}
}
