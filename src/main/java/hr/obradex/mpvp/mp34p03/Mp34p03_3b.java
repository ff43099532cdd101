/*
 * Deletes, on one till's database, the price, barcode and article rows of each article that the
 * central database marks inactive for the company. It overrides obradi_kasu and zavrsi of
 * Mp34p02_3b.
 */
package hr.obradex.mpvp.mp34p03;

import hr.obradex.mpvp.mp34p02.Mp34p02_3b;
import hr.obradex.util.Fun;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Brisanje neaktivnih artikala na kasama: artikle oznacene neaktivnima (tartikli.neaktivan = 1)
 * brise iz cijena, barkodova i artikala baze svake kase trgovine; ishod po kasama u PDF-u.
 */
public class Mp34p03_3b extends Mp34p02_3b {

	public static void main(String[] params) {
		new Mp34p03_3b().main_1(params);
	}

	protected String naslov() {
		return "Brisanje neaktivnih artikala na kasama";
	}

	/**
	 * Returns the number of inactive articles that lost at least one row on this till. An article
	 * that is already absent on the till adds nothing. The delete statements are prepared once and
	 * reused for every article.
	 */
	protected int obradi_kasu(Connection con, Connection kasa) throws Exception {
		PreparedStatement st = con.prepareStatement("select sifart from tartikli where poduzece = ? and neaktivan = 1");
		st.setInt(1, Fun.Str2Int(p_poduzece));
		ResultSet rs = st.executeQuery();
		PreparedStatement[] brisi = { kasa.prepareStatement("delete from tcijene where poduzece = ? and sifart = ?"),
				kasa.prepareStatement("delete from tbarcod where poduzece = ? and sifart = ?"),
				kasa.prepareStatement("delete from tartikli where poduzece = ? and sifart = ?") };
		int n = 0;
		while (rs.next()) {
			int obrisano = 0;
			// The statements run in array order, so prices and barcodes go before the article row
			// itself.
			for (PreparedStatement b : brisi) {
				b.setInt(1, Fun.Str2Int(p_poduzece));
				b.setInt(2, rs.getInt("sifart"));
				obrisano += b.executeUpdate();
			}
			// Example: two price rows, one barcode and one article row give 4, but the article
			// counts once.
			if (obrisano > 0) n++;
		}
		rs.close();
		st.close();
		return n;
	}

	protected void zavrsi(Connection con) {
	}
}
