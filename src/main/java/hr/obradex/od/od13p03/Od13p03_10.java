/*
 * Prints a stored JOPPD of one run as a PDF. The constructor adds a run field, preset to
 * zadnjaObrada(), with a combo to pick another run. `ispis` reads the run's page A row; if there
 * is none, it only shows a message. Otherwise it writes a header, a line of page A totals and a
 * 17-column table of the page B rows in p1 order, followed by a totals row. The connection,
 * company and message label it uses are inherited from ListaOkvir.
 */
package hr.obradex.od.od13p03;

import hr.obradex.od.od20p01.ListaOkvir;
import hr.obradex.od.od20p01.ListaPdf;
import hr.obradex.util.Fun;
import hr.obradex.util.Tparmobr_Combo;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JFormattedTextField;

import com.lowagie.text.Element;

/**
 * Display of the JOPPD of a payroll run (menu "Prikaz JOPPD-a"): page A (tjoppd_a) with the
 * report's mark and totals, page B (tjoppd_b) one row a worker, as the calculation filled them.
 */
public class Od13p03_10 extends ListaOkvir {

	public JFormattedTextField w_brobrad;

	public Od13p03_10(String[] args) {
		super(args, "Prikaz JOPPD-a", "Od13p03_10");
		w_brobrad = polje("######", new Integer(zadnjaObrada()));
		dodaj("Obrada", w_brobrad, new Tparmobr_Combo(w_brobrad, 25, p_poduzece, p_godina));
		slozi(560, 150);
	}

	public void ispis() throws Exception {
		int brobrad = broj(w_brobrad);
		// Both queries filter by the session company and the run entered in the field.
		PreparedStatement ps = con.prepareStatement("select oznaka, datum, oib, naziv, brojosoba, brojredaka, porez, prirez, "
				+ " d121, d122, d123, d124, neoporezivo, napomena from tjoppd_a where poduzece = ? and brobrad = ?");
		ps.setInt(1, Integer.parseInt(p_poduzece));
		ps.setInt(2, brobrad);
		ResultSet rs = ps.executeQuery();
		if (!rs.next()) {
			rs.close();
			ps.close();
			poruka.setText(Fun.Convert("Nema JOPPD-a za obradu " + brobrad + " !"));
			return;
		}
		ListaPdf l = new ListaPdf("JOPPD_" + brobrad + "_", true);
		l.naslov(ListaPdf.poduzece(con, p_poduzece), "JOPPD - obrada " + brobrad,
				Fun.Convert("Oznaka izvje{}a: ") + Fun.myGetString(rs, "oznaka") + "   Datum: "
						+ Fun.FormatDate(rs.getDate("datum"), "dd.MM.yyyy") + "   OIB: " + Fun.myGetString(rs, "oib")
						+ "   " + Fun.myGetString(rs, "napomena"));
		l.tekst(Fun.Convert("Stranica A:  broj osoba " + rs.getInt("brojosoba") + ",  broj redaka " + rs.getInt("brojredaka")
				+ ",  porez " + ListaPdf.IZNOS.format(rs.getDouble("porez")) + ",  prirez "
				+ ListaPdf.IZNOS.format(rs.getDouble("prirez")) + ",  MIO I. " + ListaPdf.IZNOS.format(rs.getDouble("d121"))
				+ ",  MIO II. " + ListaPdf.IZNOS.format(rs.getDouble("d122")) + ",  ZO " + ListaPdf.IZNOS.format(rs.getDouble("d123"))
				+ ",  neoporezivo " + ListaPdf.IZNOS.format(rs.getDouble("neoporezivo"))), l.f8);
		l.tekst(" ", l.f8);
		rs.close();
		ps.close();

		// Headers, widths and alignments each hold 17 entries, one for each element of the row
		// array v.
		int L = Element.ALIGN_LEFT, R = Element.ALIGN_RIGHT;
		l.tablica(new String[] { "1.", "2./3.", "4. OIB", "5. Ime i prezime", "6.1/6.2", "10. sati", "11. primitak",
				"12.1 MIO I.", "12.2 MIO II.", "12.3 ZO", "13.3 dohodak", "13.4 odbitak", "13.5 osnovica", "14.1 porez",
				"14.2 prirez", "15.2 neopor.", "16.2 isplata" },
				new int[] { 3, 7, 8, 13, 6, 4, 7, 6, 6, 6, 7, 6, 7, 6, 6, 6, 7 },
				new int[] { R, L, L, L, L, R, R, R, R, R, R, R, R, R, R, R, R });
		ps = con.prepareStatement("select * from tjoppd_b where poduzece = ? and brobrad = ? order by p1");
		ps.setInt(1, Integer.parseInt(p_poduzece));
		ps.setInt(2, brobrad);
		rs = ps.executeQuery();
		// These eleven amount columns fill table columns 7 to 17 (v[6] ... v[16]), and their sums
		// are kept in the same order.
		String[] zbrojiti = { "p11", "p121", "p122", "p123", "p133", "p134", "p135", "p141", "p142", "p152", "p162" };
		double[] s = new double[zbrojiti.length];
		while (rs.next()) {
			Object[] v = new Object[17];
			v[0] = rs.getInt("p1");
			// Joins two codes into one cell, such as the municipality codes 00123/00123.
			v[1] = Fun.myGetString(rs, "p2") + "/" + Fun.myGetString(rs, "p3");
			v[2] = Fun.myGetString(rs, "p4");
			v[3] = Fun.myGetString(rs, "p5");
			v[4] = Fun.myGetString(rs, "p61") + "/" + Fun.myGetString(rs, "p62");
			v[5] = rs.getInt("p10");
			for (int i = 0; i < zbrojiti.length; i++) {
				double d = rs.getDouble(zbrojiti[i]);
				s[i] += d;
				v[6 + i] = new Double(d);
			}
			l.red(v);
		}
		rs.close();
		ps.close();
		Object[] z = new Object[s.length];
		for (int i = 0; i < s.length; i++) z[i] = new Double(s[i]);
		// The 6 matches the offset v[6 + i] at which the summed amounts begin in each row.
		l.zbroj("Ukupno", 6, z);
		// Closes the document, after the table rows and the totals row.
		l.zatvori();
	}

	public static void main(String[] args) {
		try {
			new Od13p03_10(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
