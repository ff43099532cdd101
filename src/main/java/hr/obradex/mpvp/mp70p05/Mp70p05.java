/*
 * Gives TopLista the filter rows, query and row layout for stocked articles with no recent sale.
 * Stock rows of the current year with positive quantity are joined to all their till sales, across
 * every year. A row is kept when its latest sale is missing or older than today minus the days
 * entered. The list has no period, so the filter has only the shop range and the day count, and
 * the subtitle is built here.
 */
package hr.obradex.mpvp.mp70p05;

import hr.obradex.mpvp.mp70p02.TopLista;
import hr.obradex.util.Fun;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Date;

import javax.swing.JPanel;

import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.pdf.PdfPTable;

/**
 * Artikli koji nisu prodavani vi{e od ... dana: the articles that the shops of the range have in stock (tzalihe_mp of the year) and have not
 * sold (tpluret) for more than the days asked, with their stock and their last sale.
 * The window of TopLista with this list's filter, query and columns.
 */
public class Mp70p05 extends TopLista {

	public Mp70p05(String[] args) {
		super(args, "Mp70p05", "Artikli koji nisu prodavani vi{e od ... dana");
		ispis = "ARTIKLI KOJI NISU PRODAVANI";
		kolone = new String[] { "Trg.", "[ifra", "Naziv artikla", "Zaliha", "Vrijednost", "Zadnja prodaja" };
		// The first column is the shop, not a rank number, so stavka ignores rb.
		sirine = new float[] { 7, 11, 42, 12, 14, 14 };
	}

	protected void uvjeti(JPanel polja) {
		red(polja, "Trgovina od - do", w_trgod, w_trgdo);
		red(polja, "Broj dana bez prodaje", w_dana, null);
	}

	protected boolean provjeri() {
		// The day count must be at least 1; otherwise false is returned, with the message set in
		// poruka.
		if (broj(w_dana) <= 0) {
			poruka.setText(Fun.Convert("Broj dana mora biti ve}i od nule !!! "));
			return false;
		}
		return true;
	}

	protected PreparedStatement upit(Connection con) throws Exception {
		// The stock year is w_godina, but the left join to tpluret has no year limit, so
		// max(t3.datz) is the last sale in any year. The having clause keeps articles never sold
		// (null) and those last sold before the cutoff. The name, quantity and value are in the
		// group by so they can be selected without an aggregate.
		PreparedStatement stmt = con.prepareStatement("select t1.siftrg, t1.sifart, t2.nazart, t1.kolzal, t1.vrizal, max(t3.datz) as zadnja"
				+ " from tzalihe_mp t1 left join tartikli t2 on t2.poduzece = t1.poduzece and t2.sifart = t1.sifart"
				+ " left join tpluret t3 on t3.poduzece = t1.poduzece and t3.siftrg = t1.siftrg and t3.sifart = t1.sifart"
				+ " where t1.poduzece = ? and t1.siftrg between ? and ? and t1.godzal = ? and t1.kolzal > 0"
				+ " group by t1.siftrg, t1.sifart, t2.nazart, t1.kolzal, t1.vrizal"
				+ " having max(t3.datz) is null or max(t3.datz) < ?"
				+ " order by t1.siftrg, t1.sifart");
		int n = 1;
		stmt.setInt(n++, Integer.parseInt(w_poduzece.trim()));
		stmt.setInt(n++, broj(w_trgod));
		stmt.setInt(n++, broj(w_trgdo));
		stmt.setInt(n++, Integer.parseInt(w_godina.trim()));
		// The cutoff is today minus the days entered. With 30 days, a sale on the cutoff day
		// itself is not before it, so that article drops out.
		stmt.setDate(n++, new java.sql.Date(Fun.myAddDays(new Date(), -broj(w_dana)).getTime()));
		return stmt;
	}

	protected String podnaslov() {
		// This replaces the base subtitle, since there is no date range to show.
		return Fun.Convert("Vi{e od " + broj(w_dana) + " dana, trgovine od " + broj(w_trgod) + " do " + broj(w_trgdo));
	}

	protected void stavka(PdfPTable t, ResultSet rs, int rb, Font f9, DecimalFormat f_kol, DecimalFormat f_izn) throws Exception {
		t.addCell(celija(String.valueOf(Fun.myGetInt(rs, "siftrg")), f9, Element.ALIGN_LEFT));
		t.addCell(celija(String.valueOf(Fun.myGetInt(rs, "sifart")), f9, Element.ALIGN_LEFT));
		t.addCell(celija(Fun.myGetString(rs, "nazart").trim(), f9, Element.ALIGN_LEFT));
		t.addCell(celija(f_kol.format(Fun.myGetDouble(rs, "kolzal")), f9, Element.ALIGN_RIGHT));
		t.addCell(celija(f_izn.format(Fun.myGetDouble(rs, "vrizal")), f9, Element.ALIGN_RIGHT));
		// A null zadnja means the article has no sale in tpluret, which is shown as "-".
		t.addCell(celija(rs.getDate("zadnja") == null ? "-" : Fun.FormatDate(rs.getDate("zadnja"), "dd.MM.yyyy"), f9, Element.ALIGN_RIGHT));
	}

	public static void main(String[] args) {
		try {
			Mp70p05 tf = new Mp70p05(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
