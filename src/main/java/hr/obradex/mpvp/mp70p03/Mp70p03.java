/*
 * Gives TopLista the filter rows, query and row layout for a list of suppliers ranked by the
 * purchase value of the shops' receipts. Receipt lines are joined to their headers to reach the
 * supplier and grouped by it. Each supplier is shown with its code, name, purchase value and
 * retail value.
 */
package hr.obradex.mpvp.mp70p03;

import hr.obradex.mpvp.mp70p02.TopLista;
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
 * Top 10 dobavlja~a: the suppliers the shops of the range received the most from in the period, by the purchase
 * value of the receipts (tprista_mp of tprigla_mp), with their retail value, as many as asked.
 * The window of TopLista with this list's filter, query and columns.
 */
public class Mp70p03 extends TopLista {

	public Mp70p03(String[] args) {
		super(args, "Mp70p03", "Top 10 dobavlja~a");
		ispis = "TOP LISTA DOBAVLJA^A";
		kolone = new String[] { "R.br.", "[ifra", "Dobavlja~", "Nabavna vr.", "Prodajna vr." };
		// Five widths for the five columns that stavka fills.
		sirine = new float[] { 6, 12, 48, 17, 17 };
	}

	protected void uvjeti(JPanel polja) {
		red(polja, "Datum od - do", w_datumod, w_datumdo);
		red(polja, "Trgovina od - do", w_trgod, w_trgdo);
		red(polja, "Broj stavaka", w_broj, null);
	}

	protected PreparedStatement upit(Connection con) throws Exception {
		// Purchase value per line is (jfakvrije minus jrabat, with a null rebate as 0) times
		// kolicina: (10.00 - 1.00) × 5 = 45.00. For formula 8, jmpvrije is summed as it stands;
		// otherwise it is multiplied by the quantity. Only lines with formula below 9 count.
		// "order by 3" sorts on nabavna, so the limit keeps the largest purchase values.
		PreparedStatement stmt = con.prepareStatement("select t2.sifpart, max(t3.nazpart1) as nazpart1, sum((t1.jfakvrije - coalesce(t1.jrabat, 0)) * t1.kolicina) as nabavna, sum(case when t1.formula = 8 then t1.jmpvrije else t1.jmpvrije * t1.kolicina end) as mpvrije"
				+ " from tprista_mp t1 join tprigla_mp t2 on t2.poduzece = t1.poduzece and t2.siftrg = t1.siftrg"
				+ " and t2.godpri = t1.godpri and t2.bropri = t1.bropri"
				+ " left join tpartner t3 on t3.poduzece = t2.poduzece and t3.sifpart = t2.sifpart"
				+ " where t1.poduzece = ? and t1.siftrg between ? and ? and t1.datpri between ? and ? and t1.formula < 9"
				+ " group by t2.sifpart order by 3 desc limit ?");
		// The binds follow the ? marks in order: company, shop range, date range, item count.
		int n = 1;
		stmt.setInt(n++, Integer.parseInt(w_poduzece.trim()));
		stmt.setInt(n++, broj(w_trgod));
		stmt.setInt(n++, broj(w_trgdo));
		stmt.setDate(n++, datum(w_datumod));
		stmt.setDate(n++, datum(w_datumdo));
		stmt.setInt(n++, broj(w_broj));
		return stmt;
	}

	protected void stavka(PdfPTable t, ResultSet rs, int rb, Font f9, DecimalFormat f_kol, DecimalFormat f_izn) throws Exception {
		t.addCell(celija(String.valueOf(rb), f9, Element.ALIGN_LEFT));
		t.addCell(celija(String.valueOf(Fun.myGetInt(rs, "sifpart")), f9, Element.ALIGN_LEFT));
		t.addCell(celija(Fun.myGetString(rs, "nazpart1").trim(), f9, Element.ALIGN_LEFT));
		// Both value columns use the amount format f_izn.
		t.addCell(celija(f_izn.format(Fun.myGetDouble(rs, "nabavna")), f9, Element.ALIGN_RIGHT));
		t.addCell(celija(f_izn.format(Fun.myGetDouble(rs, "mpvrije")), f9, Element.ALIGN_RIGHT));
	}

	public static void main(String[] args) {
		try {
			Mp70p03 tf = new Mp70p03(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
