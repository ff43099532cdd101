/*
 * Lists the company's contract types (tipugo) in a UgLista window and sends its three buttons to
 * the entry, delete and print programs. main first copies the seven session values into static
 * fields, then builds the window. The constructor stores the window and its table in static
 * fields, so other programs can reload the list through pomrefresh. upit and redak feed the
 * superclass's list: one query, and one two-column row per record.
 */
package hr.obradex.ug.ug30p01;

import hr.obradex.ug.UgLista;
import hr.obradex.util.Fun;

import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTable;

// Program: Ug30p01.java (tipovi ugovora: lista tipugo, unos/ispravak, brisanje, stampa teksta ugovora)
// (prozor liste je UgLista; ovdje su stupci, upit i gumbi)
public class Ug30p01 extends UgLista {

	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";
	static Ug30p01 f1;
	static JTable jt;

	public Ug30p01(String[] args) {
		// Headers, widths and flags follow the two columns that redak fills: type code,
		// description.
		super(args, "Tipovi ugovora", "Ug30p01", new String[] { "Tip", "Opis tipa ugovora" },
				new int[] { 60, 450 }, new boolean[] { true, false });
		f1 = this;
		jt = tablica;
	}

	protected void gumbi(JPanel p) {
		gumb(p, "Unos/Ispravak", 'D', "Ug30p01_1", null, 0);
		gumb(p, "Brisanje", 'B', "Ug30p01_3", "Selektiraj tip ugovora za brisanje", 1);
		gumb(p, "[tampa", 'P', "Ug30p01_5", "Selektiraj tip ugovora za {tampu", 1);
	}

	protected void pokreni(String program, String[] par) throws Exception {
		if (program.equals("Ug30p01_1")) {
			// the selected type is changed, with none a new one is entered
			par[7] = tablica.getSelectedRow() < 0 ? "0" : String.valueOf(tablica.getValueAt(tablica.getSelectedRow(), 0)).trim();
			Ug30p01_1.main(par);
		} else if (program.equals("Ug30p01_3"))
			Ug30p01_3.main(par);
		else if (program.equals("Ug30p01_5"))
			new Ug30p01_5().main(par);
	}

	protected String upit() {
		// sql_where comes from the superclass and is appended after the company filter, before the
		// ordering.
		return "select tipugo, opisugo from tipugo where poduzece = ?" + sql_where + " order by tipugo";
	}

	protected void redak(ResultSet rs, Vector red) throws Exception {
		// The Integer and the trimmed text must stay in the same order as the column headers.
		red.add(new Integer(Fun.myGetInt(rs, "tipugo")));
		red.add(Fun.myGetString(rs, "opisugo").trim());
	}

	public static void pomrefresh() {
		// A window must have been built first, because f1 is set only in the constructor.
		f1.osvjezi();
	}

	public static void main(String[] args) {
		// args needs at least seven entries; only the company and the year are trimmed.
		w_poduzece = args[0].trim();
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4].trim();
		w_status = args[5];
		w_operater = args[6];
		try {
			Ug30p01 tf = new Ug30p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
