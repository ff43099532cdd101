package hr.obradex.mpvp.diona.di01p03;

import hr.obradex.util.Fun;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * [tampa barcodova (Di01p03_4): the articles of Di01p03_10's ranges and order, each with its
 * barcodes (tbarcod), one line a barcode.
 */
public class Di01p03_11 extends Di01p03_10 {

	String naslov() {
		return "BARCODOVI ARTIKALA";
	}

	/**
	 * No packaging filter; postavi binds nothing, so placeholders and bound values stay equal in
	 * number.
	 */
	String uvjet(String[] args) {
		return "";
	}

	int postavi(PreparedStatement stmt, int n, String[] args) throws Exception {
		return n;
	}

	String kolone() {
		// string_agg puts all of the article's barcodes into one cell, separated by spaces. An
		// article with no barcode gives null.
		return ", (select string_agg(b.barcode, ' ') from tbarcod b where b.poduzece = a.poduzece and b.sifart = a.sifart) as barcode";
	}

	String[] zaglavlje_dodatno() {
		return new String[] { "Barcode" };
	}

	String[] dodatno(ResultSet rs) throws Exception {
		return new String[] { Fun.myGetString(rs, "barcode").trim() };
	}
}
