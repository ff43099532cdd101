/*
 * Lists the rows of ttipvir_ug for one company inside the shared UgLista window, which receives
 * the title, help name, six headings, six widths and six flags. The flags are true for the columns
 * that redak fills with numbers. This class supplies the query, which UgLista's sql_where extends,
 * the mapping of each row to six values, and the buttons. Each button names a program that pokreni
 * starts through its main.
 */
package hr.obradex.ug.ug03p01;

import hr.obradex.ug.UgLista;
import hr.obradex.util.Fun;

import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTable;

// Program: Ug03p01.java (tipovi virmana ugovora o djelu: lista ttipvir_ug, dodavanje, ispravak, brisanje)
// (prozor liste je UgLista; ovdje su stupci, upit i gumbi)
public class Ug03p01 extends UgLista {

	/**
	 * Static so that the static pomrefresh can reload the window constructed last.
	 */
	static Ug03p01 f1;
	static JTable jt;

	public Ug03p01(String[] args) {
		super(args, "Tipovi virmana UG", "Ug03p01", new String[] { "Banka", "Tip", "Naziv", "U korist", "@iro ra~un", "Model" },
				new int[] { 70, 50, 250, 200, 170, 50 }, new boolean[] { true, true, false, false, false, true });
		f1 = this;
		jt = tablica;
	}

	protected void gumbi(JPanel p) {
		gumb(p, "Dodavanje", 'D', "Ug03p01_1", null, 0);
		gumb(p, "Ispravak", 'I', "Ug03p01_2", "Selektiraj tip virmana za ispravak", 2);
		gumb(p, "Brisanje", 'B', "Ug03p01_3", "Selektiraj tip virmana za brisanje", 2);
	}

	/**
	 * A program name not matched here starts nothing.
	 */
	protected void pokreni(String program, String[] par) throws Exception {
		if (program.equals("Ug03p01_1"))
			Ug03p01_1.main(par);
		else if (program.equals("Ug03p01_2"))
			Ug03p01_2.main(par);
		else if (program.equals("Ug03p01_3"))
			Ug03p01_3.main(par);
	}

	protected String upit() {
		// Ordered by banka then tipvir, the first two columns shown.
		return "select banka, tipvir, nazivr, ukorist1, zirop1, pozivo1 from ttipvir_ug where poduzece = ?" + sql_where + " order by banka, tipvir";
	}

	protected void redak(ResultSet rs, Vector red) throws Exception {
		red.add(new Integer(Fun.myGetInt(rs, "banka")));
		red.add(new Integer(Fun.myGetInt(rs, "tipvir")));
		red.add(Fun.myGetString(rs, "nazivr").trim());
		red.add(Fun.myGetString(rs, "ukorist1").trim());
		red.add(Fun.myGetString(rs, "zirop1").trim());
		red.add(new Integer(Fun.myGetInt(rs, "pozivo1")));
	}

	public static void pomrefresh() {
		f1.osvjezi();
	}

	public static void main(String[] args) {
		try {
			Ug03p01 tf = new Ug03p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
