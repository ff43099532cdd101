/*
 * Gives TopLista the filter rows, query and row layout for the articles bought most, by purchase
 * value, from one supplier or from all. It adds a supplier field to the filter. The supplier code
 * goes into both the query and the subtitle. Each article is listed with its quantity and purchase
 * value.
 */
package hr.obradex.mpvp.mp70p04;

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
 * Top lista nabave artikala po dobavlja~u: the articles the shops of the range received the most of in the period from the supplier
 * (0 is any), by the purchase value of the receipts (tprista_mp of tprigla_mp), as many as asked.
 * The window of TopLista with this list's filter, query and columns.
 */
public class Mp70p04 extends TopLista {

	public Mp70p04(String[] args) {
		super(args, "Mp70p04", "Top lista nabave artikala po dobavlja~u");
		ispis = "TOP LISTA NABAVE ARTIKALA PO DOBAVLJA^U";
		kolone = new String[] { "R.br.", "[ifra", "Naziv artikla", "Koli~ina", "Nabavna vr." };
		sirine = new float[] { 6, 12, 50, 15, 17 };
	}

	protected void uvjeti(JPanel polja) {
		red(polja, "Datum od - do", w_datumod, w_datumdo);
		red(polja, "Trgovina od - do", w_trgod, w_trgdo);
		// Here 0 stands for every supplier, which the query's "? = 0" test carries out.
		red(polja, "Dobavlja~ (0 svi)", w_sifpart, null);
		red(polja, "Broj stavaka", w_broj, null);
	}

	protected PreparedStatement upit(Connection con) throws Exception {
		// Receipt lines are joined to their headers only to reach t2.sifpart. Purchase value is
		// (jfakvrije minus jrabat, null as 0) times kolicina, and "order by 4" ranks by it.
		PreparedStatement stmt = con.prepareStatement("select t1.sifart, max(t4.nazart) as nazart, sum(t1.kolicina) as kolicina, sum((t1.jfakvrije - coalesce(t1.jrabat, 0)) * t1.kolicina) as vrijednost"
				+ " from tprista_mp t1 join tprigla_mp t2 on t2.poduzece = t1.poduzece and t2.siftrg = t1.siftrg"
				+ " and t2.godpri = t1.godpri and t2.bropri = t1.bropri"
				+ " left join tartikli t4 on t4.poduzece = t1.poduzece and t4.sifart = t1.sifart"
				+ " where t1.poduzece = ? and t1.siftrg between ? and ? and t1.datpri between ? and ? and t1.formula < 9"
				+ " and (? = 0 or t2.sifpart = ?)"
				+ " group by t1.sifart order by 4 desc limit ?");
		int n = 1;
		stmt.setInt(n++, Integer.parseInt(w_poduzece.trim()));
		stmt.setInt(n++, broj(w_trgod));
		stmt.setInt(n++, broj(w_trgdo));
		stmt.setDate(n++, datum(w_datumod));
		stmt.setDate(n++, datum(w_datumdo));
		// The same code fills both ? marks. With 0 the first test is true, so all suppliers pass.
		// With 25, only receipts whose header has sifpart 25 are kept.
		stmt.setInt(n++, broj(w_sifpart));
		stmt.setInt(n++, broj(w_sifpart));
		stmt.setInt(n++, broj(w_broj));
		return stmt;
	}

	protected String podnaslov() {
		// The base subtitle is extended with the supplier code, which reads 0 when the list covers
		// all suppliers.
		return super.podnaslov() + Fun.Convert(", dobavlja~ ") + broj(w_sifpart);
	}

	protected void stavka(PdfPTable t, ResultSet rs, int rb, Font f9, DecimalFormat f_kol, DecimalFormat f_izn) throws Exception {
		t.addCell(celija(String.valueOf(rb), f9, Element.ALIGN_LEFT));
		t.addCell(celija(String.valueOf(Fun.myGetInt(rs, "sifart")), f9, Element.ALIGN_LEFT));
		t.addCell(celija(Fun.myGetString(rs, "nazart").trim(), f9, Element.ALIGN_LEFT));
		// Quantity uses f_kol and the purchase value uses f_izn.
		t.addCell(celija(f_kol.format(Fun.myGetDouble(rs, "kolicina")), f9, Element.ALIGN_RIGHT));
		t.addCell(celija(f_izn.format(Fun.myGetDouble(rs, "vrijednost")), f9, Element.ALIGN_RIGHT));
	}

	public static void main(String[] args) {
		try {
			Mp70p04 tf = new Mp70p04(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
