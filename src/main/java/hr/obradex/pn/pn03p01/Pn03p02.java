/*
 * For each employee, prints the totals of the travel orders dated within a range: the number of
 * orders, the allowances, other costs and advances, and the amount to pay out. A bold grand total
 * row follows. The window, fields and buttons are those of Pn03p01; only the start values and the
 * print differ.
 */
package hr.obradex.pn.pn03p01;

import hr.obradex.ug.ug20p01.UgLista;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

/**
 * The recapitulation of the travel orders (menu "Rekapitulacija putnih naloga"): for the orders
 * dated from - to, per employee the number of orders, the daily allowances, the other costs, the
 * advances and the amount to pay out, and the total.
 */
public class Pn03p02 extends Pn03p01 {

	public Pn03p02(String[] args) {
		super(args, "Rekapitulacija putnih naloga", "Od datuma", "Do datuma");
	}

	protected void pocetneVrijednosti() {
		// The range starts as 1 January of the working year through today.
		w_od.setValue(Fun.FormatDate(Fun.Str2Date("01.01." + p_godina, "dd.MM.yyyy")));
		w_do.setValue(Fun.FormatDate(new Date()));
	}

	public void ispis() throws Exception {
		Date od = Fun.Str2DateOrNull(w_od.getText().trim(), "dd.MM.yyyy"), dok = Fun.Str2DateOrNull(w_do.getText().trim(), "dd.MM.yyyy");
		// Both dates must parse as dd.MM.yyyy, and the end may not be before the start. The same
		// day on both sides is allowed.
		if (od == null || dok == null || dok.before(od)) {
			poruka.setText(Fun.Convert("Upi{ite datume od - do !"));
			return;
		}
		// The query filters by company and order date only, not by year, so one range can cover
		// orders of several years. coalesce makes a missing amount count as 0 in the sums.
		PreparedStatement ps = con.prepareStatement("select t1.sifrad, t2.prezime, t2.ime, count(*) as naloga, sum(coalesce(t1.dnevnice,0)) as dnevnice, "
				+ "       sum(coalesce(t1.troskovi,0)) as troskovi, sum(coalesce(t1.akontacija,0)) as akontacija "
				+ "  from p_nalog t1 left join tradniko t2 on t2.poduzece = t1.poduzece and t2.sifrad = t1.sifrad "
				+ " where t1.poduzece = ? and t1.datnal between ? and ? "
				+ " group by t1.sifrad, t2.prezime, t2.ime order by t1.sifrad");
		ps.setInt(1, Fun.Str2Int(p_poduzece));
		ps.setDate(2, new java.sql.Date(od.getTime()));
		ps.setDate(3, new java.sql.Date(dok.getTime()));
		ResultSet rs = ps.executeQuery();
		UgLista l = new UgLista("Rekapitulacija_putnih_naloga_", false);
		l.naslov(con, p_poduzece, Fun.Convert("Rekapitulacija putnih naloga"), "Od " + w_od.getText().trim() + " do " + w_do.getText().trim());
		l.tablica(new String[] { "[ifra", "Radnik", "Naloga", "Dnevnice", "Ostali tro{kovi", "Akontacije", "Za isplatu" },
				new float[] { 7, 30, 8, 14, 14, 13, 14 });
		double[] ukupno = new double[4];
		int n = 0, naloga = 0;
		while (rs.next()) {
			double[] r = { rs.getDouble("dnevnice"), rs.getDouble("troskovi"), rs.getDouble("akontacija"), 0 };
			// The amount to pay out is allowances plus other costs minus advances; for example,
			// 600 + 100 - 500 = 200.
			r[3] = r[0] + r[1] - r[2];
			// Each employee takes two red calls: first the code, name and order count, then the
			// four amounts, together filling the seven columns.
			l.red(l.f8, new Integer(rs.getInt("sifrad")), (Fun.myGetString(rs, "prezime").trim() + " " + Fun.myGetString(rs, "ime").trim()).trim(),
					new Integer(rs.getInt("naloga")));
			l.red(l.f8, UgLista.amounts(r));
			UgLista.dodaj(ukupno, r);
			naloga += rs.getInt("naloga");
			n++;
		}
		rs.close();
		ps.close();
		// The total row is printed only when at least one employee was listed.
		if (n > 0) {
			l.red(l.f8b, "", "Ukupno", new Integer(naloga));
			l.red(l.f8b, UgLista.amounts(ukupno));
		}
		l.zatvori(n == 0);
		poruka.setForeground(Color.green.darker());
		poruka.setText(Fun.Convert("Ispisano radnika: " + n));
	}

	public static void main(String[] args) {
		try {
			new Pn03p02(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
