/*
 * Lists the rows of tdopsat_ug for one company in the shared UgLista window. Left joins to
 * tvrsat_ug and tdoprino add the two names, so a row with no matching name is still listed. The
 * add and edit buttons both name Ug09p02_1, so one program serves both. pokreni also handles the
 * print program, and the static pomrefresh reloads the window constructed last.
 */
package hr.obradex.ug.ug09p02;

import hr.obradex.ug.UgLista;
import hr.obradex.util.Fun;

import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTable;

// Program: Ug09p02.java (doprinosi po vrsti sati ugovora o djelu: lista tdopsat_ug, unos i ispravak Ug09p02_1, stampa)
// (prozor liste je UgLista; ovdje su stupci, upit i gumbi)
public class Ug09p02 extends UgLista {

	static Ug09p02 f1;
	static JTable jt;

	public Ug09p02(String[] args) {
		super(args, "Doprinosi po satu", "Ug09p02", new String[] { "Vrsta sati", "Naziv vrste sati", "Doprinos", "Naziv doprinosa", "Razlika" },
				new int[] { 80, 250, 80, 250, 100 }, new boolean[] { true, false, true, false, true });
		f1 = this;
		jt = tablica;
	}

	protected void gumbi(JPanel p) {
		gumb(p, "Dodavanje", 'D', "Ug09p02_1", null, 0);
		// Same program as Dodavanje; only the message text and the number argument differ.
		gumb(p, "Ispravak", 'I', "Ug09p02_1", "Selektiraj doprinos za ispravak", 3);
		gumbStampa(p, "Ug09p02_5");
	}

	protected void pokreni(String program, String[] par) throws Exception {
		if (program.equals("Ug09p02_1"))
			Ug09p02_1.main(par);
		else if (program.equals("Ug09p02_5"))
			Ug09p02_5.main(par);
	}

	protected String upit() {
		// Ordered by hour type, then contribution, matching the first and third columns shown.
		return "select t1.sifvrsat, t3.nazsat, t1.sifdop, t2.nazdop, t1.razlika from tdopsat_ug t1 left join tdoprino t2 on t2.poduzece = t1.poduzece and t2.sifdop = t1.sifdop left join tvrsat_ug t3 on t3.poduzece = t1.poduzece and t3.sifvrsat = t1.sifvrsat where t1.poduzece = ?" + sql_where + " order by t1.sifvrsat, t1.sifdop";
	}

	protected void redak(ResultSet rs, Vector red) throws Exception {
		red.add(new Integer(Fun.myGetInt(rs, "sifvrsat")));
		red.add(Fun.myGetString(rs, "nazsat").trim());
		red.add(new Integer(Fun.myGetInt(rs, "sifdop")));
		red.add(Fun.myGetString(rs, "nazdop").trim());
		// The difference is shown with two decimals and grouping, e.g. 0.5 as 0.50.
		red.add(Fun.FormatDouble(Fun.myGetDouble(rs, "razlika"), "#,##0.00"));
	}

	public static void pomrefresh() {
		f1.osvjezi();
	}

	public static void main(String[] args) {
		try {
			Ug09p02 tf = new Ug09p02(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
