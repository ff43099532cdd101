/*
 * Lists the journeys of p_put for the working company and year in a PnPopis window, ordered by
 * code, and opens Pn01p07_2 to add one. Each row carries the purpose code and, through a left join
 * on p_putsvh, its description. A journey whose purpose code has no match is still listed.
 */
package hr.obradex.pn.pn01p07;

import hr.obradex.pn.util.PnPopis;
import hr.obradex.util.Fun;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

/**
 * The journeys of the company and year (p_put): the list and the entry of a new one (Pn01p07_2).
 * The list is PnPopis.
 */
public class Pn01p07 extends PnPopis {

	public Pn01p07(String[] args) {
		super(args, "Putovanja", "Pn01p07", new String[] { "[ifra", "Datum", "Opis", "Svrha", "Naziv svrhe" },
				new int[] { 60, 90, 300, 50, 200 }, "Pn01p07_2");
	}

	protected void dodaj(String[] par) {
		Pn01p07_2.main(par, this);
	}

	protected void redovi(Vector results) throws Exception {
		// The purpose description is renamed svrha so that it does not clash with the journey's
		// own opis column in the result.
		PreparedStatement ps = con.prepareStatement("select t1.sifpt, t1.datum, t1.opis, t1.sifsvh, t2.opis as svrha from p_put t1 left join p_putsvh t2 on t2.sifsvh = t1.sifsvh where t1.poduzece = ? and t1.godina = ? order by t1.sifpt");
		ps.setInt(1, Fun.Str2Int(p_poduzece));
		ps.setInt(2, Fun.Str2Int(p_godina));
		ResultSet rs = ps.executeQuery();
		while (rs.next()) {
			Vector red = new Vector();
			red.add(new Integer(Fun.myGetInt(rs, "sifpt")));
			// A null date becomes an empty cell instead of being formatted.
			red.add(rs.getDate("datum") == null ? "" : Fun.FormatDate(rs.getDate("datum"), "dd.MM.yyyy"));
			red.add(Fun.myGetString(rs, "opis").trim());
			red.add(new Integer(Fun.myGetInt(rs, "sifsvh")));
			red.add(Fun.myGetString(rs, "svrha").trim());
			results.add(red);
		}
		rs.close();
		ps.close();
	}

	public static void main(String[] args) {
		try {
			Pn01p07 tf = new Pn01p07(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
