/*
 * Lists the job types of tradmje_ug for one company in the shared UgLista window, with three
 * columns, and adds print and Bruto/neto buttons to the usual add, edit and delete. main copies
 * the seven arguments into the static w_ fields before building the window, so those fields hold
 * the session values only when the program starts through main. Each button names a program that
 * pokreni starts through its main.
 */
package hr.obradex.ug.ug04p01;

import hr.obradex.ug.UgLista;
import hr.obradex.util.Fun;

import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTable;

// Program: Ug04p01.java (vrste posla ugovora o djelu: lista tradmje_ug, dodavanje, ispravak, brisanje, stampa, bruto/neto)
// (prozor liste je UgLista; ovdje su stupci, upit i gumbi)
public class Ug04p01 extends UgLista {

	/**
	 * Set only in main, from args[0] to args[6]; args[0] and args[4] are trimmed.
	 */
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";
	static Ug04p01 f1;
	static JTable jt;

	public Ug04p01(String[] args) {
		super(args, "Vrste posla", "Ug04p01", new String[] { "[ifra", "Naziv vrste posla", "Broj bodova" },
				new int[] { 80, 420, 120 }, new boolean[] { true, false, true });
		f1 = this;
		jt = tablica;
	}

	protected void gumbi(JPanel p) {
		gumb(p, "Dodavanje", 'D', "Ug04p01_1", null, 0);
		gumb(p, "Ispravak", 'I', "Ug04p01_2", "Selektiraj {ifru za ispravak", 1);
		gumb(p, "Brisanje", 'B', "Ug04p01_3", "Selektiraj {ifru za brisanje", 1);
		// Print button for Ug04p01_5; like Bruto/neto, it needs no selected row to be passed in.
		gumbStampa(p, "Ug04p01_5");
		gumb(p, "Bruto/neto", 'N', "Ug04p01_6", null, 0);
	}

	protected void pokreni(String program, String[] par) throws Exception {
		if (program.equals("Ug04p01_1"))
			Ug04p01_1.main(par);
		else if (program.equals("Ug04p01_2"))
			Ug04p01_2.main(par);
		else if (program.equals("Ug04p01_3"))
			Ug04p01_3.main(par);
		else if (program.equals("Ug04p01_5"))
			Ug04p01_5.main(par);
		else if (program.equals("Ug04p01_6"))
			Ug04p01_6.main(par);
	}

	protected String upit() {
		return "select sifram, nazram, brbod from tradmje_ug where poduzece = ?" + sql_where + " order by sifram";
	}

	protected void redak(ResultSet rs, Vector red) throws Exception {
		red.add(new Integer(Fun.myGetInt(rs, "sifram")));
		red.add(Fun.myGetString(rs, "nazram").trim());
		// Points are shown with two decimals and grouping, e.g. 1234.5 as 1,234.50 in an English
		// locale.
		red.add(Fun.FormatDouble(Fun.myGetDouble(rs, "brbod"), "#,##0.00"));
	}

	/**
	 * Reloads the window constructed last, through its static reference.
	 */
	public static void pomrefresh() {
		f1.osvjezi();
	}

	public static void main(String[] args) {
		w_poduzece = args[0].trim();
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4].trim();
		w_status = args[5];
		w_operater = args[6];
		try {
			Ug04p01 tf = new Ug04p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
