/*
 * Gives TopLista the filter rows, query and row layout for a list of the best-selling articles.
 * uvjeti lays out the date, shop and count fields. upit binds them into a query that ranks
 * articles by summed sales value. stavka turns one result row into five PDF cells.
 */
package hr.obradex.mpvp.mp70p02;

import hr.obradex.util.Fun;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import javax.swing.JPanel;

import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.pdf.PdfPTable;

/**
 * Top 10 artikala: the articles sold most in the shops of the range in the period, by the value of the sales from
 * the till reports (tpluret), as many as asked (10 to begin with).
 * The window of TopLista with this list's filter, query and columns.
 */
public class Mp70p02 extends TopLista {

	public Mp70p02(String[] args) {
		super(args, "Mp70p02", "Top 10 artikala");
		ispis = "TOP LISTA ARTIKALA";
		// kolone and sirine run in parallel. stavka adds exactly five cells per row, so all three
		// must keep the same count.
		kolone = new String[] { "R.br.", "[ifra", "Naziv artikla", "Koli~ina", "Vrijednost" };
		sirine = new float[] { 6, 12, 50, 15, 17 };
	}

	protected void uvjeti(JPanel polja) {
		red(polja, "Datum od - do", w_datumod, w_datumdo);
		red(polja, "Trgovina od - do", w_trgod, w_trgdo);
		// A null second field makes this a row with a single input.
		red(polja, "Broj stavaka", w_broj, null);
	}

	protected PreparedStatement upit(Connection con) throws Exception {
		// The left join keeps articles missing from tartikli, whose name is then null. The
		// descending order with limit ? keeps only the top w_broj articles.
		PreparedStatement stmt = con.prepareStatement("select t1.sifart, max(t2.nazart) as nazart, sum(t1.kolicina) as kolicina, sum(t1.vrijednost) as vrijednost"
				+ " from tpluret t1 left join tartikli t2 on t2.poduzece = t1.poduzece and t2.sifart = t1.sifart"
				+ " where t1.poduzece = ? and t1.siftrg between ? and ? and t1.datz between ? and ?"
				+ " group by t1.sifart order by sum(t1.vrijednost) desc limit ?");
		// n advances with each bind, so the order of these calls must follow the order of the ?
		// marks in the SQL.
		int n = 1;
		stmt.setInt(n++, Integer.parseInt(w_poduzece.trim()));
		stmt.setInt(n++, broj(w_trgod));
		stmt.setInt(n++, broj(w_trgdo));
		stmt.setDate(n++, datum(w_datumod));
		stmt.setDate(n++, datum(w_datumdo));
		stmt.setInt(n++, broj(w_broj));
		return stmt;
	}

	/**
	 * rb is the rank passed in by the caller. Quantity uses f_kol and value uses f_izn.
	 */
	protected void stavka(PdfPTable t, ResultSet rs, int rb, Font f9, DecimalFormat f_kol, DecimalFormat f_izn) throws Exception {
		t.addCell(celija(String.valueOf(rb), f9, Element.ALIGN_LEFT));
		t.addCell(celija(String.valueOf(Fun.myGetInt(rs, "sifart")), f9, Element.ALIGN_LEFT));
		t.addCell(celija(Fun.myGetString(rs, "nazart").trim(), f9, Element.ALIGN_LEFT));
		t.addCell(celija(f_kol.format(Fun.myGetDouble(rs, "kolicina")), f9, Element.ALIGN_RIGHT));
		t.addCell(celija(f_izn.format(Fun.myGetDouble(rs, "vrijednost")), f9, Element.ALIGN_RIGHT));
	}

	public static void main(String[] args) {
		try {
			Mp70p02 tf = new Mp70p02(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
