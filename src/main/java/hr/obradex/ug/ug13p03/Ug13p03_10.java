/*
 * Prints to a PDF the JOPPD of every run between od and dok for the company. For each run it
 * prints the page A heading and a page B table with totals. Runs come in brobrad order. The first
 * run creates the UgLista, and each later run first adds the previous table to the document and
 * starts a new page. Page B values in the columns listed in ZBROJITI are shown and also summed
 * into a per-run total row. If no run falls in the range, a message is shown and no document is
 * closed.
 */
package hr.obradex.ug.ug13p03;

import hr.obradex.ug.ug20p01.UgLista;
import hr.obradex.ug.ug20p01.UgOkvir;
import hr.obradex.util.Fun;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Display of the JOPPD of the runs of contracts from - to (menu "Prikaz JOPPD-a"): per run, page A
 * (tjoppd_a_ug) with the report's mark and totals and page B (tjoppd_b_ug) one row a collaborator,
 * as the calculation (Ug13p03) filled them.
 */
public class Ug13p03_10 extends UgOkvir {

	public Ug13p03_10(String[] args) {
		super(args, "Prikaz JOPPD-a", "Ug13p03_10");
		// Lays the frame out at the given width and height.
		slozi(560, 190);
	}

	/**
	 * Eleven page B columns printed after the first six text columns and summed per run. Their
	 * order must match the headings from "11. primitak" to "16.2 isplata".
	 */
	static final String[] ZBROJITI = { "p11", "p121", "p122", "p123", "p133", "p134", "p135", "p141", "p142", "p152", "p162" };

	public void ispis(int od, int dok) throws Exception {
		// The run range is inclusive at both ends.
		PreparedStatement a = con.prepareStatement("select brobrad, oznaka, datum, oib, brojosoba, brojredaka, porez, prirez, napomena "
				+ "  from tjoppd_a_ug where poduzece = ? and brobrad between ? and ? order by brobrad");
		a.setInt(1, Integer.parseInt(p_poduzece));
		a.setInt(2, od);
		a.setInt(3, dok);
		ResultSet ra = a.executeQuery();
		UgLista l = null;
		while (ra.next()) {
			int brobrad = ra.getInt("brobrad");
			// The list is created only when a first run exists, so an empty range leaves l null
			// for the check after the loop.
			if (l == null) l = new UgLista("JOPPD_UG_", true);
			else {
				// The previous run's table is added to the document before the new page, because
				// each run builds its own table in tablica.
				l.document.add(l.table);
				l.document.newPage();
			}
			l.naslov(con, p_poduzece, "JOPPD - obrada " + brobrad, Fun.Convert("Oznaka izvje{}a: " + Fun.myGetString(ra, "oznaka")
					+ "   Datum: " + Fun.FormatDate(ra.getDate("datum"), "dd.MM.yyyy") + "   OIB: " + Fun.myGetString(ra, "oib")
					+ "   Osoba: " + ra.getInt("brojosoba") + "   Porez: " + UgLista.IZNOS.format(ra.getDouble("porez"))
					+ "   Prirez: " + UgLista.IZNOS.format(ra.getDouble("prirez")) + "   " + Fun.myGetString(ra, "napomena")));
			// There are 17 headings and 17 widths: six descriptive columns followed by the eleven
			// from ZBROJITI.
			l.tablica(new String[] { "1.", "2./3.", "4. OIB", "5. Ime i prezime", "6.1/6.2", "10. sati", "11. primitak",
					"12.1 MIO I.", "12.2 MIO II.", "12.3 ZO", "13.3 dohodak", "13.4 odbitak", "13.5 osnovica", "14.1 porez",
					"14.2 prirez", "15.2 neopor.", "16.2 isplata" },
					new float[] { 3, 7, 8, 13, 6, 4, 7, 6, 6, 6, 7, 6, 7, 6, 6, 6, 7 });
			PreparedStatement b = con.prepareStatement("select * from tjoppd_b_ug where poduzece = ? and brobrad = ? order by p1");
			b.setInt(1, Integer.parseInt(p_poduzece));
			b.setInt(2, brobrad);
			ResultSet rb = b.executeQuery();
			// Created anew for each run, so totals never carry over between runs.
			double[] s = new double[ZBROJITI.length];
			while (rb.next()) {
				Object[] v = new Object[17];
				v[0] = new Integer(rb.getInt("p1"));
				// Pairs of fields share a cell, joined with "/", such as p2/p3 and p61/p62.
				v[1] = Fun.myGetString(rb, "p2") + "/" + Fun.myGetString(rb, "p3");
				v[2] = Fun.myGetString(rb, "p4");
				v[3] = Fun.myGetString(rb, "p5");
				v[4] = Fun.myGetString(rb, "p61") + "/" + Fun.myGetString(rb, "p62");
				v[5] = new Integer(rb.getInt("p10"));
				for (int i = 0; i < ZBROJITI.length; i++) {
					// The same double is added to the run's total and put in the cell at position
					// 6 + i.
					s[i] += rb.getDouble(ZBROJITI[i]);
					v[6 + i] = new Double(rb.getDouble(ZBROJITI[i]));
				}
				l.red(l.f8, v);
			}
			rb.close();
			b.close();
			// The per-run totals go under the label "Ukupno", with 6 passed along with them.
			l.zbroj("Ukupno", 6, s);
		}
		ra.close();
		a.close();
		// Nothing was found in the range, so only the message is shown and no document is
		// produced.
		if (l == null) {
			poruka.setText(Fun.Convert("Nema JOPPD-a za obrade " + od + " - " + dok + " !"));
			return;
		}
		l.zatvori(false);
	}

	public static void main(String[] args) {
		try {
			new Ug13p03_10(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
