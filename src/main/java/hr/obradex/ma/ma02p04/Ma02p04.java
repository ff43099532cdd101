package hr.obradex.ma.ma02p04;

import hr.obradex.ma.ma02p01.Ma02p01;
import hr.obradex.util.Fun;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Vector;

/**
 * Narud`ba: the orders of the warehouse to suppliers (m_tnargla, their partner and the value of
 * their items in m_tnarsta) for the year, in the window of Ma02p01; Dodavanje and Ispravak open
 * the order with its items (Ma02p04_1). Tra`i (Ma02p04_2) sets
 * sql_where and refreshes the list; Listanje (Ma02p04_100) prints a range of orders with their items.
 */
public class Ma02p04 extends Ma02p01 {

	public Ma02p04(String[] args) {
		super(args, "Ma02p04", "Narud`be", new String[] { "Narud`ba", "Datum", "Ponuda", "Partner", "Naziv partnera", "Vrijednost", "Status" },
				new int[] { 70, 90, 120, 70, 300, 110, 90 });
	}

	protected void unos(String[] par) {
		Ma02p04_1.main(par, this::pomrefresh);
	}

	protected void trazi(String[] par) throws Exception {
		Ma02p04_2.main(par, this);
	}

	protected void listaj(String[] par) {
		new Ma02p04_100(par);
	}

	/** The order's status as the order recapitulation (Ma03p09) names it. */
	static final String[] STATUS = { Fun.Convert("na ~ekanju"), Fun.Convert("isporu~eno"), "otkazano" };

	public Vector getFileStats() {
		Vector results = new Vector();
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		DecimalFormat f2 = new DecimalFormat("#,##0.00");
		try {
			// The value is the sum of quantity times price over the order's items. An order
			// without items gives a null sum, which getDouble reads as 0. The left join keeps
			// orders whose partner is missing. sql_where is appended as Ma02p04_2 sets it.
			PreparedStatement stmt = con.prepareStatement("select t1.bronar, t1.datnar, t1.brpon, t1.sifpart, t2.nazpart1, t1.status,"
					+ " (select sum(coalesce(t3.kolicina * t3.cijena, 0)) from m_tnarsta t3 where t3.poduzece = t1.poduzece"
					+ " and t3.godnar = t1.godnar and t3.sifskla = t1.sifskla and t3.bronar = t1.bronar) as vrijednost"
					+ " from m_tnargla t1 left join m_tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
					+ " where t1.poduzece = ? and t1.godnar = ? and t1.sifskla = ?" + sql_where + " order by t1.bronar");
			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, Integer.parseInt(p_godina));
			stmt.setInt(3, Fun.Str2Int(p_skladiste));
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(Fun.myGetString(rs, "bronar").trim());
				red.add(rs.getDate("datnar") == null ? "" : df.format(rs.getDate("datnar")));
				red.add(Fun.myGetString(rs, "brpon").trim());
				red.add(Fun.myGetString(rs, "sifpart").trim());
				red.add(Fun.myGetString(rs, "nazpart1").trim());
				red.add(f2.format(rs.getDouble("vrijednost")));
				// The status is clamped to 0 to 2 so that any stored number maps to a name without
				// an index error. A null status reads as 0.
				red.add(STATUS[Math.max(0, Math.min(2, rs.getInt("status")))]);
				results.add(red);
			}
			rs.close();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			poruka.setText(sqle.getMessage());
		}
		return results;
	}

	public static void main(String[] args) {
		try {
			Ma02p04 tf = new Ma02p04(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
