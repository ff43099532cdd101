/*
 * Lists the contracts of one kind whose validity ends in a period, each with its value and the sum
 * of its instalments that have no invoice number, ordered by end date. main parses the period and
 * runs one query. If a file name is given, it writes the rows to that CSV file; otherwise it
 * prints them as a report. Both branches read the same result set, so a run produces one output or
 * the other.
 */
package hr.obradex.uu.uu01p01;

import hr.obradex.ug.ug20p01.UgLista;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * The contracts that expire in a period (Uu01p05, "... ugovori koji isteču"): the contracts of one
 * kind whose validity (datum_do) ends from - to, with the instalments not yet invoiced; printed,
 * or written to the CSV file given (semicolons, the program's code page).
 *
 * args: 7-8 period from - to (dd-MM-yyyy), 9 kind of contract, 10 the CSV file ("" prints).
 */
public class Uu01p05_1 {

	public static void main(String[] args) {
		try {
			IniXml.IniXml();
			Connection con = IniXml.getConnection();
			java.util.Date od = Fun.Str2DateOrNull(args[7].trim(), "dd-MM-yyyy"), dok = Fun.Str2DateOrNull(args[8].trim(), "dd-MM-yyyy");
			// Both dates must parse, or the run ends with the message shown by the catch below.
			if (od == null || dok == null) throw new Exception(Fun.Convert("Neispravno razdoblje !"));
			int vrsta = UgLista.broj(args[9], 0);
			// A null or blank file name selects the printed report.
			String datoteka = args[10] == null ? "" : args[10].trim();
			PreparedStatement ps = con.prepareStatement("select t1.sifug_reg, t1.sifra_ugovora, t1.sifpart, t2.nazpart1, t1.predmet, t1.datum_do, "
					+ "       coalesce(t1.iznos,0) as iznos, "
					+ "       (select coalesce(sum(t3.iznos),0) from trate_reg t3 where t3.poduzece = t1.poduzece and t3.sifug_reg = t1.sifug_reg "
					+ "           and coalesce(t3.brofak,0) = 0) as nefakturirano "
					+ "  from tug_registar t1 left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart "
					+ " where t1.poduzece = ? and t1.vrsta_ugovora = ? and t1.datum_do between ? and ? "
					+ " order by t1.datum_do, t1.sifug_reg");
			ps.setInt(1, Integer.parseInt(args[0].trim()));
			ps.setInt(2, vrsta);
			ps.setDate(3, new java.sql.Date(od.getTime()));
			ps.setDate(4, new java.sql.Date(dok.getTime()));
			ResultSet rs = ps.executeQuery();
			if (datoteka.length() > 0) {
				// The file is created or truncated and written in windows-1250, with each row
				// ended by CRLF.
				PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(datoteka), "windows-1250"));
				// The header's column order must match the fields written for each row below; here
				// the partner's code and name are separate columns, while the report joins them.
				out.print("Sifra;Broj ugovora;Partner;Naziv partnera;Predmet;Vrijedi do;Iznos;Nefakturirano\r\n");
				// Each text field passes through csv, so a semicolon in the data can't split a
				// column, and the amounts are written with the pattern 0.00.
				while (rs.next())
					out.print(rs.getInt("sifug_reg") + ";" + csv(rs.getString("sifra_ugovora")) + ";" + rs.getInt("sifpart") + ";"
							+ csv(rs.getString("nazpart1")) + ";" + csv(rs.getString("predmet")) + ";"
							+ Fun.FormatDate(rs.getDate("datum_do"), "dd.MM.yyyy") + ";" + Fun.FormatDouble(rs.getDouble("iznos"), "0.00") + ";"
							+ Fun.FormatDouble(rs.getDouble("nefakturirano"), "0.00") + "\r\n");
				out.close();
			} else {
				UgLista l = new UgLista("Ugovori_koji_isticu_", true);
				l.naslov(con, args[0], Fun.Convert((vrsta == 0 ? "Izlazni" : "Ulazni") + " ugovori koji isti~u"),
						"Od " + Fun.FormatDate(od, "dd.MM.yyyy") + " do " + Fun.FormatDate(dok, "dd.MM.yyyy"));
				l.tablica(new String[] { "[ifra", "Broj ugovora", "Partner", "Predmet", "Vrijedi do", "Iznos", "Nefakturirano" },
						new float[] { 6, 14, 24, 26, 10, 10, 10 });
				int n = 0;
				while (rs.next()) {
					l.red(l.f8, new Integer(rs.getInt("sifug_reg")), Fun.myGetString(rs, "sifra_ugovora").trim(),
							rs.getInt("sifpart") + " " + Fun.myGetString(rs, "nazpart1").trim(), Fun.myGetString(rs, "predmet").trim(),
							Fun.FormatDate(rs.getDate("datum_do"), "dd.MM.yyyy"), new Double(rs.getDouble("iznos")),
							new Double(rs.getDouble("nefakturirano")));
					n++;
				}
				// n counts the printed rows, so zatvori learns whether the list came out empty.
				l.zatvori(n == 0);
			}
			rs.close();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getMessage());
		}
	}

	/**
	 * null gives an empty field; otherwise the value is trimmed and each ';' becomes ',', so " A;B
	 * " becomes "A,B".
	 */
	static String csv(String s) {
		return s == null ? "" : s.trim().replace(';', ',');
	}
}
