package hr.obradex.li;

import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

/**
 * The book of received invoices (tufa) of the unit in the year of the login, with the paid amount (tufup), of
 * Li02p01 and Li02p03 (a LiPregled whose search is the part _6).
 */
public abstract class LiKnjiga extends LiPregled {

	/** The window with the session of args; naslov is a Fun.Convert text. */
	protected LiKnjiga(String[] args, String w_prghelp, String naslov) {
		super(args, w_prghelp, Fun.Convert(naslov), false, new String[] { "Br. UF-a", "Datum fakture", "Datum DVO", "Partner",
				"Naziv partnera", "Opis", "Iznos", Fun.Convert("Pla}eno"), Fun.Convert("Rije{eno") },
				new int[] { 70, 90, 90, 60, 220, 220, 100, 100, 60 }, new int[] { 4, 5 }, "_6", 14, 1060);
	}

	/** The UF number of the chosen row, or null (with a message) where none is chosen. */
	protected String odabrani() {
		int yk = jt.getSelectedRow();
		if (yk < 0) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Selektiraj fakturu"));
			return null;
		}
		return jt.getValueAt(yk, 0).toString();
	}

	/** The invoices of the book of the unit in the year of the login, with the search's condition. */
	protected PreparedStatement upit() throws Exception {
		PreparedStatement ps = con.prepareStatement("select t1.redbru, t1.datfak, t1.datdvo, t1.sifpart, t2.nazpart1,"
				+ " t1.opis, t1.iznospl, t1.rjeseno, (select coalesce(sum(t3.placeno),0) from tufup t3"
				+ " where t3.poduzece = t1.poduzece and t3.oj = t1.oj and t3.godina = t1.godina and t3.veza = t1.veza) as placeno"
				+ " from tufa t1 left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
				+ " where t1.poduzece = ? and t1.oj = ? and t1.godina = ? " + sql_where + " order by t1.redbru");
		ps.setInt(1, Fun.Str2Int(p_poduzece));
		ps.setInt(2, Fun.Str2Int(p_trgovina));
		ps.setInt(3, Fun.Str2Int(p_godina));
		return ps;
	}

	protected void red(ResultSet rs, Vector<Object> red) throws Exception {
		red.add("" + rs.getInt("redbru"));
		red.add(Fun.FormatDate(rs.getDate("datfak")));
		red.add(Fun.FormatDate(rs.getDate("datdvo")));
		red.add("" + rs.getInt("sifpart"));
		red.add(Fun.myGetString(rs, "nazpart1").trim());
		red.add(Fun.myGetString(rs, "opis").trim());
		red.add(fiznos.format(rs.getDouble("iznospl")));
		red.add(fiznos.format(rs.getDouble("placeno")));
		red.add(rs.getInt("rjeseno") == 8 ? "Da" : "");
	}
}
