package hr.obradex.mpvp.diona.di01p01;

import hr.obradex.util.Fun;

import java.awt.Color;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Barcode: the file of the barcodes for the Diona till: each barcode of the company's articles
 * (tbarcod) with its article, name and the shop's retail price (tcijene.cijena1), one line each,
 * fields separated by ";".
 * The window of DionaDatoteka; Di01p02 writes the articles the same way.
 */
public class Di01p01 extends DionaDatoteka {

	public Di01p01(String[] a) {
		// Defaults to the file barcode.txt.
		this(a, "Di01p01", "Barcode", "barcode.txt");
	}

	/** The window of another file the same way written. */
	protected Di01p01(String[] a, String program, String naslov, String datoteka) {
		// Lets Di01p02 reuse this window with its own program, title and file name.
		super(a, program, naslov, datoteka, "Kreiraj datoteku");
	}

	/** The query of the lines: the shop ([1]) and the company ([2]). */
	protected String upit() {
		// Parameter 1 is the shop and parameter 2 the company, as obrada binds them. The left
		// joins keep a barcode even without an article or a price row.
		return "select b.barcode, b.sifart, a.nazart, c.cijena1 from tbarcod b"
				+ " left join tartikli a on a.poduzece = b.poduzece and a.sifart = b.sifart"
				+ " left join tcijene c on c.poduzece = b.poduzece and c.sifart = b.sifart and c.siftrg = ?"
				+ " where b.poduzece = ? order by b.barcode";
	}

	/** One line of the file. */
	protected String redak(ResultSet rs) throws Exception {
		// barcode;article;name;price with two decimals, ending in CRLF.
		return Fun.myGetString(rs, "barcode").trim() + ";" + Fun.myGetInt(rs, "sifart") + ";" + Fun.myGetString(rs, "nazart").trim() + ";"
				+ Fun.FormatDouble(Fun.myGetDouble(rs, "cijena1"), "0.00") + "\r\n";
	}

	/** Writes the file; the message tells how many lines, or what went wrong. */
	public boolean obrada() {
		poruka.setForeground(Color.red);
		String datoteka = w_datoteka.getText().trim();
		if (datoteka.length() == 0) {
			poruka.setText(Fun.Convert("Unos datoteke je obavezan !!! "));
			return false;
		}
		try {
			PreparedStatement stmt = con.prepareStatement(upit());
			stmt.setInt(1, trgovina());
			stmt.setInt(2, poduzece());
			ResultSet rs = stmt.executeQuery();
			// Written in Cp1250; an existing file of that name is overwritten.
			Writer out = new OutputStreamWriter(new FileOutputStream(datoteka), "Cp1250");
			int n = 0;
			while (rs.next()) {
				out.write(redak(rs));
				n++;
			}
			out.close();
			rs.close();
			stmt.close();
			poruka.setForeground(Color.green.darker());
			// n counts the lines written.
			poruka.setText(Fun.Convert("Zapisano slogova: ") + n);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(this, e.getMessage());
			return false;
		}
	}

	public static void main(String[] args) {
		try {
			Di01p01 tf = new Di01p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
