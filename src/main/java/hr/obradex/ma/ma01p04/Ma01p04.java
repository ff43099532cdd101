/*
 * Lists the company's articles, each with the name of its goods group, inside the list window that
 * Ma01p01 provides. This subclass supplies the headings and widths, the windows that dodaj,
 * ispravi and stampaj open, and the query behind getFileStats.
 */
package hr.obradex.ma.ma01p04;

import hr.obradex.ma.ma01p01.Ma01p01;
import hr.obradex.util.Fun;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

/**
 * Artikli: the articles of the company (m_tartikli, with their goods group), in the window of
 * Ma01p01. An article is added in Ma01p04_1 and corrected in Ma01p04_2; [tampa prints the list
 * (Ma01p04_5).
 */
public class Ma01p04 extends Ma01p01 {

	public Ma01p04(String[] args) {
		// There are four headings and four widths, matching the four values in each row that
		// getFileStats builds.
		super(args, "Ma01p04", "Odr`avanje artikala", new String[] { "[ifra", "Naziv", "JM", "Robna grupa" },
				new int[] { 100, 400, 60, 200 });
	}

	protected void dodaj(String[] par) {
		Ma01p04_1.main(par, this);
	}

	protected void ispravi(String[] par) {
		Ma01p04_2.main(par, this);
	}

	protected void stampaj(String[] par) {
		new Ma01p04_5().main(par);
	}

	public Vector getFileStats() {
		Vector results = new Vector();
		try {
			// The left join keeps articles whose robgrup matches no group; sql_where is joined
			// into the SQL text after the company condition.
			PreparedStatement stmt = con.prepareStatement("select t1.sifart, t1.nazart, t1.jm, t2.nazrogr from m_tartikli t1 left join m_trobgrup t2 on t2.poduzece = t1.poduzece and t2.sifrogr = t1.robgrup where t1.poduzece = ?" + sql_where + " order by 1");
			stmt.setInt(1, Integer.parseInt(p_poduzece));
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(Fun.myGetString(rs, "sifart").trim());
				red.add(Fun.myGetString(rs, "nazart").trim());
				red.add(Fun.myGetString(rs, "jm").trim());
				red.add(Fun.myGetString(rs, "nazrogr").trim());
				results.add(red);
			}
			rs.close();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		return results;
	}

	public static void main(String[] args) {
		try {
			Ma01p04 tf = new Ma01p04(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
