/*
 * Lists the bands of tpnets_ug in the shared UgLista window with five numeric columns ordered by
 * sifpnets. The query has no company placeholder. There are buttons for add, delete and print
 * only, and pokreni dispatches just those three programs, with no edit program. The static
 * pomrefresh reloads the window constructed last.
 */
package hr.obradex.ug.ug05p01;

import hr.obradex.ug.UgLista;
import hr.obradex.util.Fun;

import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTable;

// Program: Ug05p02.java (krizni porez: lista razreda tpnets_ug, dodavanje, brisanje, stampa)
// (prozor liste je UgLista; ovdje su stupci, upit i gumbi)
public class Ug05p02 extends UgLista {

	static Ug05p02 f1;
	static JTable jt;

	public Ug05p02(String[] args) {
		super(args, "Krizni porez", "Ug05p02", new String[] { "[ifra", "Od iznosa", "Do iznosa", "Fiksni iznos", "Postotak" },
				new int[] { 70, 150, 150, 150, 110 }, new boolean[] { true, true, true, true, true });
		f1 = this;
		jt = tablica;
	}

	protected void gumbi(JPanel p) {
		gumb(p, "Dodavanje", 'D', "Ug05p02_1", null, 0);
		gumb(p, "Brisanje", 'B', "Ug05p02_3", "Selektiraj razred za brisanje", 1);
		gumbStampa(p, "Ug05p02_5");
	}

	protected void pokreni(String program, String[] par) throws Exception {
		if (program.equals("Ug05p02_1"))
			Ug05p02_1.main(par);
		else if (program.equals("Ug05p02_3"))
			Ug05p02_3.main(par);
		else if (program.equals("Ug05p02_5"))
			Ug05p02_5.main(par);
	}

	protected String upit() {
		// where 1 = 1 gives sql_where a where clause to extend; there is no company condition.
		return "select sifpnets, odplace, doplace, fixpnets, pospnets from tpnets_ug where 1 = 1" + sql_where + " order by sifpnets";
	}

	protected void redak(ResultSet rs, Vector red) throws Exception {
		red.add(new Integer(Fun.myGetInt(rs, "sifpnets")));
		// Each bound and amount is formatted with two decimals and grouping, as in the tpnetp_ug
		// list.
		red.add(Fun.FormatDouble(Fun.myGetDouble(rs, "odplace"), "#,##0.00"));
		red.add(Fun.FormatDouble(Fun.myGetDouble(rs, "doplace"), "#,##0.00"));
		red.add(Fun.FormatDouble(Fun.myGetDouble(rs, "fixpnets"), "#,##0.00"));
		red.add(Fun.FormatDouble(Fun.myGetDouble(rs, "pospnets"), "#,##0.00"));
	}

	public static void pomrefresh() {
		f1.osvjezi();
	}

	public static void main(String[] args) {
		try {
			Ug05p02 tf = new Ug05p02(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
