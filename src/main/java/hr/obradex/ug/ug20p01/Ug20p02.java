/*
 * Prints a PDF for the runs chosen in the window: one row per allowance code with its name, how
 * many collaborators got it and the summed amount, then a total. The inherited Ok button checks
 * the runs and calls ispis. The query does the grouping, and the loop writes each group as a row
 * and keeps the running total for the last row.
 */
package hr.obradex.ug.ug20p01;

import hr.obradex.util.Fun;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Recapitulation by kind of allowance (menu "Rekap. po vrstama naknada"): for the runs from - to,
 * per allowance (tobrnak_ug, named by tnaknad_ug) the number of collaborators and the amount, and
 * the total.
 */
public class Ug20p02 extends UgOkvir {

	public Ug20p02(String[] args) {
		super(args, "Rekapitulacija po vrstama naknada", "Ug20p02");
		slozi(560, 190);
	}

	public void ispis(int od, int dok) throws Exception {
		// The left join keeps codes that have no row in tnaknad_ug. The count is distinct, so a
		// collaborator paid code 5 in both run 3 and run 4 counts once for code 5.
		PreparedStatement ps = con.prepareStatement("select t1.sifnak, t2.naznak, count(distinct t1.sifrad) as broj, sum(t1.nakizn) as iznos "
				+ "  from tobrnak_ug t1 left join tnaknad_ug t2 on t2.poduzece = t1.poduzece and t2.sifnak = t1.sifnak "
				+ " where t1.poduzece = ? and t1.brobrad between ? and ? "
				+ " group by t1.sifnak, t2.naznak order by t1.sifnak");
		ps.setInt(1, Integer.parseInt(p_poduzece));
		ps.setInt(2, od);
		ps.setInt(3, dok);
		ResultSet rs = ps.executeQuery();
		UgLista l = new UgLista("Rekapitulacija_po_naknadama_", false);
		l.naslov(con, p_poduzece, Fun.Convert("Rekapitulacija po vrstama naknada"), "Obrade " + od + " - " + dok);
		l.tablica(new String[] { "[ifra", "Naziv naknade", "Suradnika", "Iznos" }, new float[] { 10, 50, 15, 25 });
		// n counts the written rows, so an empty result gets no total row and closes with the
		// no-data note.
		double ukupno = 0;
		int n = 0;
		while (rs.next()) {
			l.red(l.f8, new Integer(rs.getInt("sifnak")), Fun.myGetString(rs, "naznak").trim(), new Integer(rs.getInt("broj")),
					new Double(rs.getDouble("iznos")));
			ukupno += rs.getDouble("iznos");
			n++;
		}
		rs.close();
		ps.close();
		// Colspan 3 lays the label over the code, name and count columns, so the one amount falls
		// under Iznos.
		if (n > 0) l.zbroj("Ukupno", 3, new double[] { ukupno });
		l.zatvori(n == 0);
	}

	public static void main(String[] args) {
		try {
			new Ug20p02(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
