/*
 * Exports one CSV line per shop and goods group, holding the quantity, sales, tax and margin sums
 * of the period. One prepared query is built for all shops. For each row of t_trgovine it is bound
 * again with that shop's code and the shared filter from args, then run. Each result row is
 * written with the shop's looked-up name. A blank args[17] skips the export entirely. Any
 * exception ends the export, prints its trace and shows its message in a dialog, and the
 * connection is closed in finally.
 */
package hr.obradex.mpvp.mp70p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

/**
 * The CSV of Statistika za period by goods groups (Mp70p01_1, type 2): for each shop of t_trgovine
 * and each goods group, the quantity, the sales, the tax and the margin of the period from the
 * till reports (tpluret), one line each, into the file args[17] (";" between the fields, the
 * names in the program's code page).
 */
public class Mp70p01_CSV1 {

	static final String CRLF = "\r\n";

	public Mp70p01_CSV1(String[] args, Object[][] t_trgovine, Document document, PdfWriter writer) {
		String outFile = args[17].trim();
		// An empty file name means no CSV was asked for, so the method returns before it opens a
		// connection or a file.
		if (outFile.length() == 0) return;
		Connection con = null;
		try {
			// The options must be loaded first, because the driver class, URL, user and password
			// all come from IniXml.opcije, with "N/A" where a key is missing.
			IniXml.IniXml();
			Class.forName(IniXml.opcije.get("dbDriver", "N/A")).newInstance();
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"), IniXml.opcije.get("dbUser", "N/A"),
					IniXml.opcije.get("dbPassword", "N/A"));
			// tpluret holds tax and margin per unit, so each is multiplied by kolicina before
			// summing: pdv 2.50 on kolicina 4 adds 10.00. The left join to trobgrup keeps groups
			// that have no name row, and max() only picks the name inside each shop-and-group
			// bucket.
			PreparedStatement stmt = con.prepareStatement("select t1.siftrg, t2.sifrogr, max(t3.nazrogr) as nazrogr,"
					+ " sum(t1.kolicina) as kolicina, sum(t1.vrijednost) as vrijednost, sum(t1.pdv * t1.kolicina) as pdv,"
					+ " sum(t1.marza * t1.kolicina) as marza"
					+ " from tpluret t1 join tartikli t2 on t2.poduzece = t1.poduzece and t2.sifart = t1.sifart"
					+ " left join trobgrup t3 on t3.poduzece = t2.poduzece and t3.sifrogr = t2.sifrogr"
					+ " where t1.poduzece = ? and t1.siftrg = ? and t1.godina = ? and t1.sifart between ? and ?"
					+ " and t2.sifpor between ? and ? and t2.sifrogr between ? and ? and t1.datz between ? and ?"
					+ " group by t1.siftrg, t2.sifrogr order by t1.siftrg, t2.sifrogr");
			// The file is written in Cp1250. The header's eight fields must match the eight values
			// written for each row below.
			Writer out = new OutputStreamWriter(new FileOutputStream(outFile), "Cp1250");
			out.write("Trgovina;Naziv trgovine;Robna grupa;Naziv robne grupe;Kolicina;Promet;Porez;Marza" + CRLF);
			for (int i = 0; i < t_trgovine.length; i++) {
				// Column 1 of each t_trgovine row carries the shop code; toString() lets any value
				// whose text is an integer work.
				int siftrg = Integer.parseInt(t_trgovine[i][1].toString());
				String naztrg = Fun.naziv_trgovine(con, args[0], String.valueOf(siftrg)).trim();
				// Every placeholder is bound again on each pass, although only parameter 2 changes
				// between shops. The rest come from args: [0] the company, [4] the year, [7]-[12]
				// the article, tax group and goods group ranges, and [13]/[14] the dates.
				stmt.setInt(1, Integer.parseInt(args[0].trim()));
				stmt.setInt(2, siftrg);
				stmt.setInt(3, Integer.parseInt(args[4].trim()));
				stmt.setInt(4, Integer.parseInt(args[7]));
				stmt.setInt(5, Integer.parseInt(args[8]));
				stmt.setInt(6, Integer.parseInt(args[9]));
				stmt.setInt(7, Integer.parseInt(args[10]));
				stmt.setInt(8, Integer.parseInt(args[11]));
				stmt.setInt(9, Integer.parseInt(args[12]));
				stmt.setDate(10, Mp70p01_21.datum(args[13]));
				stmt.setDate(11, Mp70p01_21.datum(args[14]));
				ResultSet rs = stmt.executeQuery();
				while (rs.next()) {
					// Quantity is written with three decimals and the amounts with two.
					out.write(siftrg + ";" + naztrg + ";" + Fun.myGetInt(rs, "sifrogr") + ";" + Fun.myGetString(rs, "nazrogr").trim()
							+ ";" + Fun.FormatDouble(Fun.myGetDouble(rs, "kolicina"), "0.000") + ";"
							+ Fun.FormatDouble(Fun.myGetDouble(rs, "vrijednost"), "0.00") + ";"
							+ Fun.FormatDouble(Fun.myGetDouble(rs, "pdv"), "0.00") + ";"
							+ Fun.FormatDouble(Fun.myGetDouble(rs, "marza"), "0.00") + CRLF);
				}
				// Each shop's result set is closed before the statement is run for the next shop.
				rs.close();
			}
			stmt.close();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getMessage());
		} finally {
			try {
				con.close();
			} catch (Exception e) {
			}
		}
	}
}
