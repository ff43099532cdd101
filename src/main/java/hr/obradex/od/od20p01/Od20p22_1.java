/*
 * The constructor does all the work. It sums the hours of one run per worker and kind of hours
 * from tradsat, then writes either a CSV file or a PDF with a total per worker and a grand total.
 * Any exception is printed and rethrown as a BMException carrying only its message.
 */
package hr.obradex.od.od20p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import com.lowagie.text.Element;

/**
 * The work list of a run after the hours are entered (Od20p22, "Listanje radne liste nakon
 * unosa"): each worker's hours by kind (tradsat) with the worker's total; with a file name in
 * par[10] the rows go to that file as CSV instead of a PDF.
 */
public class Od20p22_1 {

	/** par: 7 the run, 10 CSV file or "". */
	public Od20p22_1(String[] par) throws BMException {
		try {
			IniXml.IniXml();
			Connection con = IniXml.getConnection();
			int brobrad = Fun.Str2Int(par[7].trim());
			// The left join on tradniko keeps hours whose worker is missing, with blank names.
			// Grouping adds up repeated entries of the same worker and kind, and the order by
			// sifrad keeps each worker's rows together for the totals below.
			PreparedStatement ps = con.prepareStatement("select t1.sifrad, t2.prezime, t2.ime, t1.sifvrsat, t3.nazsat, sum(t1.brsat) as sati "
					+ "  from tradsat t1 "
					+ "  left join tradniko t2 on t2.poduzece = t1.poduzece and t2.sifrad = t1.sifrad "
					+ "  left join tvrsat t3 on t3.poduzece = t1.poduzece and t3.sifvrsat = t1.sifvrsat "
					+ " where t1.poduzece = ? and t1.brobrad = ? "
					+ " group by t1.sifrad, t2.prezime, t2.ime, t1.sifvrsat, t3.nazsat order by t1.sifrad, t1.sifvrsat");
			ps.setInt(1, Integer.parseInt(par[0].trim()));
			ps.setInt(2, brobrad);
			ResultSet rs = ps.executeQuery();
			// The CSV branch is taken only when par has more than 10 entries and par[10] is not
			// blank.
			String csv = par.length > 10 && par[10] != null ? par[10].trim() : "";
			if (csv.length() > 0) {
				// The file is written as UTF-8, and each line ends with CRLF.
				PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(csv), "UTF-8"));
				out.print("sifrad;prezime;ime;sifvrsat;nazsat;sati\r\n");
				// Locale.ROOT gives a decimal point whatever the default locale, so 7.5 hours are
				// written as 7.50.
				while (rs.next())
					out.print(rs.getInt(1) + ";" + Fun.myGetString(rs, 2).trim() + ";" + Fun.myGetString(rs, 3).trim() + ";"
							+ rs.getInt(4) + ";" + Fun.myGetString(rs, 5).trim() + ";"
							+ String.format(java.util.Locale.ROOT, "%.2f", rs.getDouble(6)) + "\r\n");
				out.close();
				rs.close();
				ps.close();
				return;
			}
			ListaPdf l = new ListaPdf("Radna_lista_", false);
			l.naslov(ListaPdf.poduzece(con, par[0]), "Radna lista", "Obrada " + brobrad);
			int L = Element.ALIGN_LEFT, R = Element.ALIGN_RIGHT;
			l.tablica(new String[] { Fun.Convert("[ifra"), "Prezime i ime", "Vrsta sati", "Sati" }, new int[] { 8, 35, 35, 12 },
					new int[] { R, L, L, R });
			// -1 marks that no worker has been seen, so no worker total is written before the
			// first row.
			int stari = -1;
			double uRadnika = 0, ukupno = 0;
			while (rs.next()) {
				int sifrad = rs.getInt(1);
				// On a change of worker, the total labelled with the previous worker's code is
				// written before the new worker's first row.
				if (stari != -1 && sifrad != stari) {
					l.zbroj("Ukupno radnik " + stari, 3, new Double(uRadnika));
					uRadnika = 0;
				}
				stari = sifrad;
				double sati = rs.getDouble(6);
				uRadnika += sati;
				ukupno += sati;
				l.red(sifrad, (Fun.myGetString(rs, 2).trim() + " " + Fun.myGetString(rs, 3).trim()).trim(),
						rs.getInt(4) + " " + Fun.myGetString(rs, 5).trim(), new Double(sati));
			}
			// The guard skips the worker total for an empty run, while the grand total is still
			// written and shows 0.
			if (stari != -1) l.zbroj("Ukupno radnik " + stari, 3, new Double(uRadnika));
			l.zbroj("Ukupno", 3, new Double(ukupno));
			rs.close();
			ps.close();
			l.zatvori();
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}
}
