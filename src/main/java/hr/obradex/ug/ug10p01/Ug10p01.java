/*
 * Lists the pay runs of tparmobr_ug for the company in the UgLista window, highest run number
 * first, and starts the add form (Ug10p01_1) and the edit form (Ug10p01_2) from its buttons. The
 * class gives UgLista the column titles, widths and flags, the query, a row converter and the
 * program launcher. f1 keeps the open list so that the static pomrefresh() can reload it when
 * called from another form.
 */
package hr.obradex.ug.ug10p01;

import hr.obradex.ug.UgLista;
import hr.obradex.util.Fun;

import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTable;

// Program: Ug10p01.java (parametri obrade ugovora o djelu: lista tparmobr_ug, dodavanje, ispravak)
// (prozor liste je UgLista; ovdje su stupci, upit i gumbi)
public class Ug10p01 extends UgLista {

	/**
	 * Set by the constructor. pomrefresh() goes through it, so it may be called only after a list
	 * has been built.
	 */
	static Ug10p01 f1;
	static JTable jt;

	public Ug10p01(String[] args) {
		super(args, "Unos parametara obrade", "Ug10p01", new String[] { "Broj obrade", "Godina", "Mjesec", "Datum", "Naziv obrade", "Vrsta", "Status", "JOPPD" },
				new int[] { 90, 60, 60, 90, 260, 60, 60, 70 }, new boolean[] { true, true, true, false, false, true, true, true });
		f1 = this;
		jt = tablica;
	}

	protected void gumbi(JPanel p) {
		gumb(p, "Dodavanje", 'D', "Ug10p01_1", null, 0);
		gumb(p, "Ispravak", 'I', "Ug10p01_2", "Selektiraj obradu za ispravak", 1);
	}

	/**
	 * An unknown program name does nothing. par is passed on to the chosen form's main().
	 */
	protected void pokreni(String program, String[] par) throws Exception {
		if (program.equals("Ug10p01_1"))
			Ug10p01_1.main(par);
		else if (program.equals("Ug10p01_2"))
			Ug10p01_2.main(par);
	}

	protected String upit() {
		// sql_where is inserted after the company test and before the ordering, so any filter it
		// holds narrows the list.
		return "select brobrad, godobr, mjeobr, datobr, nazobr, vrstobr, statobr, brjoppd from tparmobr_ug where poduzece = ?" + sql_where + " order by brobrad desc";
	}

	protected void redak(ResultSet rs, Vector red) throws Exception {
		red.add(new Integer(Fun.myGetInt(rs, "brobrad")));
		red.add(new Integer(Fun.myGetInt(rs, "godobr")));
		red.add(new Integer(Fun.myGetInt(rs, "mjeobr")));
		// A null date becomes an empty cell; any other date is formatted as day.month.year.
		red.add(rs.getDate("datobr") == null ? "" : Fun.FormatDate(rs.getDate("datobr"), "dd.MM.yyyy"));
		red.add(Fun.myGetString(rs, "nazobr").trim());
		red.add(new Integer(Fun.myGetInt(rs, "vrstobr")));
		red.add(new Integer(Fun.myGetInt(rs, "statobr")));
		red.add(new Integer(Fun.myGetInt(rs, "brjoppd")));
	}

	public static void pomrefresh() {
		f1.osvjezi();
	}

	public static void main(String[] args) {
		try {
			Ug10p01 tf = new Ug10p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
