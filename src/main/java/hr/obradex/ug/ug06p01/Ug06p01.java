/*
 * Lists the allowances of tnaknad_ug for one company in the shared UgLista window, showing code,
 * name, maximum amount and two yes/no flags, ordered by sifnak. There are buttons for add, edit,
 * delete and print, each naming a program that pokreni starts through its main. The static
 * pomrefresh reloads the window constructed last.
 */
package hr.obradex.ug.ug06p01;

import hr.obradex.ug.UgLista;
import hr.obradex.util.Fun;

import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTable;

// Program: Ug06p01.java (naknade ugovora o djelu: lista tnaknad_ug, dodavanje, ispravak, brisanje, stampa)
// (prozor liste je UgLista; ovdje su stupci, upit i gumbi)
public class Ug06p01 extends UgLista {

	static Ug06p01 f1;
	static JTable jt;

	public Ug06p01(String[] args) {
		super(args, "Naknade", "Ug06p01", new String[] { "[ifra", "Naziv naknade", "Maks. iznos", "Ulazi u prosjek", "Ulazi u porez" },
				new int[] { 70, 330, 120, 110, 110 }, new boolean[] { true, false, true, false, false });
		f1 = this;
		jt = tablica;
	}

	protected void gumbi(JPanel p) {
		gumb(p, "Dodavanje", 'D', "Ug06p01_1", null, 0);
		gumb(p, "Ispravak", 'I', "Ug06p01_2", "Selektiraj {ifru za ispravak", 1);
		gumb(p, "Brisanje", 'B', "Ug06p01_3", "Selektiraj {ifru za brisanje", 1);
		gumbStampa(p, "Ug06p01_5");
	}

	protected void pokreni(String program, String[] par) throws Exception {
		if (program.equals("Ug06p01_1"))
			Ug06p01_1.main(par);
		else if (program.equals("Ug06p01_2"))
			Ug06p01_2.main(par);
		else if (program.equals("Ug06p01_3"))
			Ug06p01_3.main(par);
		else if (program.equals("Ug06p01_5"))
			Ug06p01_5.main(par);
	}

	protected String upit() {
		// Scoped to one company through the placeholder; sql_where is added before the ordering.
		return "select sifnak, naznak, maxiznos, ulpros, ulpor from tnaknad_ug where poduzece = ?" + sql_where + " order by sifnak";
	}

	protected void redak(ResultSet rs, Vector red) throws Exception {
		red.add(new Integer(Fun.myGetInt(rs, "sifnak")));
		red.add(Fun.myGetString(rs, "naznak").trim());
		red.add(Fun.FormatDouble(Fun.myGetDouble(rs, "maxiznos"), "#,##0.00"));
		// Only the value 1 shows DA; 0 and any other stored value show NE.
		red.add(Fun.myGetInt(rs, "ulpros") == 1 ? "DA" : "NE");
		red.add(Fun.myGetInt(rs, "ulpor") == 1 ? "DA" : "NE");
	}

	public static void pomrefresh() {
		f1.osvjezi();
	}

	public static void main(String[] args) {
		try {
			Ug06p01 tf = new Ug06p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
