package hr.obradex.mpvp.diona.di01p03;

import hr.obradex.util.Fun;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Artikli dobavlja~a (Di01p03_4): the articles of Di01p03_10's ranges and order that the supplier
 * [14] delivers (tdobart_mp), each with the supplier's own code for it.
 */
public class Di01p03_12 extends Di01p03_10 {

	String naslov() {
		return "ARTIKLI DOBAVLJA^A";
	}

	String uvjet(String[] args) {
		// Keeps only the articles of the supplier in args[14]. Its single placeholder is bound by
		// postavi.
		return " and exists (select 1 from tdobart_mp d where d.poduzece = a.poduzece and d.sifart = a.sifart and d.sifpart = ?)";
	}

	int postavi(PreparedStatement stmt, int n, String[] args) throws Exception {
		// A missing or blank supplier is bound as 0.
		stmt.setInt(n++, broj(args.length > 14 ? args[14] : "", 0));
		return n;
	}

	String kolone() {
		// max keeps the column to one value per article even when several rows match.
		return ", (select max(d.dobart) from tdobart_mp d where d.poduzece = a.poduzece and d.sifart = a.sifart) as dobart";
	}

	String[] zaglavlje_dodatno() {
		return new String[] { "[ifra dobavlja~a" };
	}

	String[] dodatno(ResultSet rs) throws Exception {
		return new String[] { Fun.myGetString(rs, "dobart").trim() };
	}
}
