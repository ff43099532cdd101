/*
 * Lists the bands of tpnetp_ug in the shared UgLista window, with five numeric columns ordered by
 * sifpnetp, and offers add, edit, delete and print buttons. Unlike the company-scoped lists, the
 * query has no company placeholder. Each button names a program that pokreni starts through its
 * main, and the static pomrefresh reloads the window constructed last.
 */
package hr.obradex.ug.ug05p01;

import hr.obradex.ug.UgLista;
import hr.obradex.util.Fun;

import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTable;

// Program: Ug05p01.java (porez iz neto: lista poreznih razreda tpnetp_ug, dodavanje, ispravak, brisanje, stampa)
// (prozor liste je UgLista; ovdje su stupci, upit i gumbi)
public class Ug05p01 extends UgLista {

	static Ug05p01 f1;
	static JTable jt;

	public Ug05p01(String[] args) {
		super(args, "Porez iz neto", "Ug05p01", new String[] { "[ifra", "Od iznosa", "Do iznosa", "Fiksni iznos", "Postotak" },
				new int[] { 70, 150, 150, 150, 110 }, new boolean[] { true, true, true, true, true });
		f1 = this;
		jt = tablica;
	}

	protected void gumbi(JPanel p) {
		gumb(p, "Dodavanje", 'D', "Ug05p01_1", null, 0);
		gumb(p, "Ispravak", 'I', "Ug05p01_2", "Selektiraj razred za ispravak", 1);
		gumb(p, "Brisanje", 'B', "Ug05p01_3", "Selektiraj razred za brisanje", 1);
		gumbStampa(p, "Ug05p01_5");
	}

	protected void pokreni(String program, String[] par) throws Exception {
		if (program.equals("Ug05p01_1"))
			Ug05p01_1.main(par);
		else if (program.equals("Ug05p01_2"))
			Ug05p01_2.main(par);
		else if (program.equals("Ug05p01_3"))
			Ug05p01_3.main(par);
		else if (program.equals("Ug05p01_5"))
			Ug05p01_5.main(par);
	}

	protected String upit() {
		// where 1 = 1 gives sql_where a where clause to extend, since no other condition is
		// present.
		return "select sifpnetp, odcifre, docifre, fixpnetp, pospnetp from tpnetp_ug where 1 = 1" + sql_where + " order by sifpnetp";
	}

	protected void redak(ResultSet rs, Vector red) throws Exception {
		red.add(new Integer(Fun.myGetInt(rs, "sifpnetp")));
		// Amounts use two decimals with grouping, e.g. 15000 as 15,000.00 in an English locale.
		red.add(Fun.FormatDouble(Fun.myGetDouble(rs, "odcifre"), "#,##0.00"));
		red.add(Fun.FormatDouble(Fun.myGetDouble(rs, "docifre"), "#,##0.00"));
		red.add(Fun.FormatDouble(Fun.myGetDouble(rs, "fixpnetp"), "#,##0.00"));
		red.add(Fun.FormatDouble(Fun.myGetDouble(rs, "pospnetp"), "#,##0.00"));
	}

	public static void pomrefresh() {
		f1.osvjezi();
	}

	public static void main(String[] args) {
		try {
			Ug05p01 tf = new Ug05p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
