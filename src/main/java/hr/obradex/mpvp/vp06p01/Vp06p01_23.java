/*
 * Prints the warehouse prices whose price date falls between the dates in slots 7 and 8. Each row
 * shows one article with its barcode, and the report closes with a count of the printed articles.
 */
package hr.obradex.mpvp.vp06p01;

import hr.obradex.mpvp.vp01p04.VpIspis;

import java.sql.ResultSet;

/**
 * [tampa cijenika od-do datuma cijene VP: cijene skladi{ta (tcijene, siftrg = skladi{te) s
 * datumom cijene u razdoblju, s barkodom artikla. Parametri od Vp06p01_11: 7-8 datumi, 9
 * redoslijed ("order by barcode").
 */
public class Vp06p01_23 extends VpIspis {

	protected String naziv() {
		return "Cjenik_VP_";
	}

	protected void Report0(String[] args) throws Exception {
		int pod = broj(w_poduzece), skl = broj(w_skladiste);
		naslov = "Cjenik VP";
		podnaslov = new String[] { "Skladi{te " + skl + " " + naziv("select nazskla from tskladis where poduzece = ? and sifskla = ?", pod, skl),
				"Cijene od datuma " + args[7].trim() + " do " + args[8].trim() };
		stupci = new String[] { "[ifra", "Barkod", "Naziv artikla", "JM", "Datum cijene", "Cijena s PDV" };
		sirine = new float[] { 10, 18, 40, 6, 12, 14 };
		// A redoslijed text containing "barcode" sorts by barcode and then by code; any other text
		// sorts by code alone.
		String poredak = args[9].toLowerCase().contains("barcode") ? "barcode, t1.sifart" : "t1.sifart";
		// The barcode comes from the article's tbarcod row with the highest oid, or '' when there
		// is none, so the trim below never meets null.
		ResultSet rs = upit("select t1.sifart, t2.nazart, t2.jmjere, t1.datpri, t1.cijena1,"
				+ " coalesce((select b.barcode from tbarcod b where b.poduzece = t1.poduzece and b.sifart = t1.sifart order by b.oid desc limit 1), '') as barcode"
				+ " from tcijene t1 join tartikli t2 on t2.poduzece = t1.poduzece and t2.sifart = t1.sifart"
				+ " where t1.poduzece = ? and t1.siftrg = ? and t1.datpri between ? and ? order by " + poredak,
				pod, skl, datum(args[7]), datum(args[8]));
		int n = 0;
		while (rs.next()) {
			red(rs.getInt("sifart"), rs.getString("barcode").trim(), rs.getString("nazart") == null ? "" : rs.getString("nazart"), rs.getString("jmjere"),
					dat(rs.getDate("datpri")), rs.getDouble("cijena1"));
			n++;
		}
		rs.close();
		// The total line shows only the count n of printed rows; the other cells stay empty.
		ukupno("Artikala: " + n, "", "", "", "", "");
	}
}
