/*
 * Lists the daily allowances of p_dnev in a PnPopis window, ordered by code, and opens Pn01p02_1
 * to enter a new one. redovi builds one row per allowance, with its values in the order of the six
 * headers given to the constructor; the widths array matches those headers one for one.
 */
package hr.obradex.pn.pn01p02;

import hr.obradex.pn.util.PnPopis;
import hr.obradex.util.Fun;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

/**
 * The daily allowances of the travel orders (p_dnev): the list and the entry of a new one (Pn01p02_1).
 * The list is PnPopis.
 */
public class Pn01p02 extends PnPopis {

	public Pn01p02(String[] args) {
		super(args, "Dnevnice", "Pn01p02", new String[] { "[ifra", "Opis", "Iznos", "Valuta", "Vrijedi od", "Vrijedi do" },
				new int[] { 60, 280, 100, 60, 90, 90 }, "Pn01p02_1");
	}

	protected void dodaj(String[] par) {
		Pn01p02_1.main(par, this);
	}

	/**
	 * Adds one six-cell Vector per allowance to results. The amount becomes text with grouping and
	 * two decimals. Each validity date is dd.MM.yyyy, or an empty cell when the column is null, so
	 * every row keeps its six cells.
	 */
	protected void redovi(Vector results) throws Exception {
		PreparedStatement ps = con.prepareStatement("select t1.sifdnev, t1.opis, t1.iznos, t1.sifval, t1.vrijedi_od, t1.vrijedi_do from p_dnev t1 order by t1.sifdnev");
		ResultSet rs = ps.executeQuery();
		while (rs.next()) {
			Vector red = new Vector();
			red.add(new Integer(Fun.myGetInt(rs, "sifdnev")));
			red.add(Fun.myGetString(rs, "opis").trim());
			red.add(Fun.FormatDouble(Fun.myGetDouble(rs, "iznos"), "#,##0.00"));
			red.add(new Integer(Fun.myGetInt(rs, "sifval")));
			red.add(rs.getDate("vrijedi_od") == null ? "" : Fun.FormatDate(rs.getDate("vrijedi_od"), "dd.MM.yyyy"));
			red.add(rs.getDate("vrijedi_do") == null ? "" : Fun.FormatDate(rs.getDate("vrijedi_do"), "dd.MM.yyyy"));
			results.add(red);
		}
		rs.close();
		ps.close();
	}

	public static void main(String[] args) {
		try {
			Pn01p02 tf = new Pn01p02(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
