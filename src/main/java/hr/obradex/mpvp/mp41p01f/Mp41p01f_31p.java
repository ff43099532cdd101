/*
 * Prints an offer or work order as a PDF from a receipt's head and items. It shows the customer
 * and date, a table of items with price, discount percent and amount, a total, the comment if any,
 * and a note that it is not a fiscal receipt. The PDF path is kept in sNameOfPdf, and any error
 * shows a dialog.
 */
package hr.obradex.mpvp.mp41p01f;

import hr.obradex.mpvp.mp30p01.Mp30Lista;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;

/**
 * Ispis ponude (radnog naloga) iz racuna u pripremi: kupac, stavke s cijenom, rabatom i iznosom i
 * ukupno, bez oznaka fiskalizacije (par[7] skladiste, par[8] broj racuna).
 */
public class Mp41p01f_31p {
	public String sNameOfPdf = "";

	public static void main(String[] par) {
		new Mp41p01f_31p().ispisi(par);
	}

	public void ispisi(String[] par) {
		try {
			Connection con = IniXml.getConnection();
			int pod = Fun.Str2Int(par[0].trim()), god = Fun.Str2Int(par[4].trim());
			// Parameters used: 0 company, 4 year, 7 warehouse, 8 number. par[7] also names the
			// store in the heading.
			int skl = Fun.Str2Int(par[7].trim()), broj = Fun.Str2Int(par[8].trim());
			PreparedStatement st = con.prepareStatement("select t1.datizd, t1.komentar, t2.nazpart1, t2.ulpart, t2.oib"
					+ " from tizdgla_mp t1 left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
					+ " where t1.poduzece = ? and t1.godizd = ? and t1.brojizd = ? and t1.sifskla = ?");
			st.setInt(1, pod);
			st.setInt(2, god);
			st.setInt(3, broj);
			st.setInt(4, skl);
			ResultSet g = st.executeQuery();
			// A missing head goes to the catch and is shown as an error dialog, and no PDF is
			// made.
			if (!g.next()) throw new Exception("Ne postoji racun " + broj);
			Mp30Lista l = new Mp30Lista("Ponuda_", false, Fun.Convert("PONUDA / RADNI NALOG broj ") + broj);
			l.redak(Fun.naziv_trgovine(con, par[0], par[7]));
			l.redak(Fun.Convert("Kupac: ") + Fun.myGetString(g, "nazpart1").trim() + ", " + Fun.myGetString(g, "ulpart").trim()
					+ "   OIB: " + Fun.myGetString(g, "oib").trim());
			// A null date prints as an empty string.
			l.redak(Fun.Convert("Datum: ") + (g.getDate("datizd") == null ? "" : new SimpleDateFormat("dd.MM.yyyy").format(g.getDate("datizd"))));
			PreparedStatement ss = con.prepareStatement("select brstaiz, sifart, nazart, jm, kolizl, vpcije, rabsta, vrabat"
					+ " from tizdsta_mp where poduzece = ? and godizd = ? and brojizd = ? and sifskla = ? order by brstaiz");
			ss.setInt(1, pod);
			ss.setInt(2, god);
			ss.setInt(3, broj);
			ss.setInt(4, skl);
			ResultSet s = ss.executeQuery();
			l.tablica(new String[] { "Rb.", Fun.Convert("[ifra"), "Naziv", "JM", Fun.Convert("Koli~ina"), "Cijena", "Rabat %", "Iznos" },
					new float[] { 5, 9, 38, 6, 10, 11, 8, 13 });
			double ukupno = 0;
			while (s.next()) {
				// Amount = quantity × price − discount amount, rounded, e.g. 2 × 10.00 − 1.50 =
				// 18.50. The percent rabsta is only displayed.
				double iznos = Fun.round(s.getDouble("kolizl") * s.getDouble("vpcije") - s.getDouble("vrabat"), 2);
				l.red(s.getInt("brstaiz"), s.getInt("sifart"), Fun.myGetString(s, "nazart"), Fun.myGetString(s, "jm"),
						Mp30Lista.KOLICINA.format(s.getDouble("kolizl")), s.getDouble("vpcije"), s.getDouble("rabsta"), iznos);
				ukupno += iznos;
			}
			s.close();
			ss.close();
			// The label goes in the third column and the total under the amount column.
			l.zbroj("", "", "UKUPNO", "", "", "", "", ukupno);
			String komentar = Fun.myGetString(g, "komentar").trim();
			// The comment follows the total and is added only when non-empty.
			if (komentar.length() > 0) l.redak(komentar);
			g.close();
			st.close();
			l.redak(Fun.Convert("\nPonuda nije fiskalni ra~un."));
			sNameOfPdf = l.zatvori();
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null, Fun.Convert("Gre{ka kod ispisa ponude: ") + e.getMessage());
		}
	}
}
