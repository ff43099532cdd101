/*
 * Prints a VP price card for one warehouse. It reads receipt lines from tprista_vp joined to the
 * article table, filtered by article, tax and goods-group ranges and by receipt date. Each receipt
 * line becomes one row with the partner, quantity, purchase price, VP price and margin. Rows
 * arrive sorted by article, so a heading row is printed each time the article code changes.
 */
package hr.obradex.mpvp.vp06p01;

import hr.obradex.mpvp.vp01p04.VpIspis;

import java.sql.ResultSet;

/**
 * VP kartica cijene: za artikle u rasponu {ifre, poreza i robne grupe primke skladi{ta u
 * razdoblju (tprista_vp) s nabavnom i VP cijenom i mar`om u postotku, po artiklu i datumu.
 * Parametri od Vp06p01_14: 7-8 artikli, 9-10 porezi, 11-12 robne grupe, 13-14 datumi.
 */
public class Vp06p01_24 extends VpIspis {

	protected String naziv() {
		return "Kartica_cijene_VP_";
	}

	protected void Report0(String[] args) throws Exception {
		int pod = broj(w_poduzece), skl = broj(w_skladiste);
		naslov = "VP kartica cijene";
		podnaslov = new String[] { "Skladi{te " + skl + "   od datuma " + args[13].trim() + " do " + args[14].trim() };
		stupci = new String[] { "Datum", "Primka", "Dobavlja~", "Koli~ina", "Nabavna", "VP cijena", "Mar`a %" };
		sirine = new float[] { 11, 9, 32, 12, 12, 12, 12 };
		ResultSet rs = upit("select s.sifart, t2.nazart, s.datpri, s.bropri, s.sifpart, s.kolicina, s.jnabvrije, s.vpcije from tprista_vp s"
				+ " join tartikli t2 on t2.poduzece = s.poduzece and t2.sifart = s.sifart"
				+ " where s.poduzece = ? and s.sifskla = ? and s.sifart between ? and ? and t2.sifpor between ? and ? and t2.sifrogr between ? and ?"
				+ " and s.datpri between ? and ? order by s.sifart, s.datpri, s.bropri",
				pod, skl, broj(args[7]), broj(args[8], 999999999), broj(args[9]), broj(args[10], 9999), broj(args[11]), broj(args[12], 9999),
				datum(args[13]), datum(args[14]));
		// Starts at -1 so the first row always prints its article heading; the grouping relies on
		// the query's order by s.sifart.
		int art = -1;
		while (rs.next()) {
			if (rs.getInt("sifart") != art) {
				art = rs.getInt("sifart");
				red("", "", "Artikl " + art + " " + (rs.getString("nazart") == null ? "" : rs.getString("nazart").trim()), "", "", "", "");
			}
			// The margin is taken on the purchase price: purchase 80 and VP 100 give (100 - 80) /
			// 80 * 100 = 25, and a zero purchase price prints 0 instead of dividing by zero.
			double nab = rs.getDouble("jnabvrije"), vpc = rs.getDouble("vpcije");
			// The partner name is fetched with a separate query for each printed row.
			red(dat(rs.getDate("datpri")), rs.getInt("bropri"), rs.getInt("sifpart") + " "
					+ naziv("select nazpart1 from tpartner where poduzece = ? and sifpart = ?", pod, rs.getInt("sifpart")), kol(rs.getDouble("kolicina")), nab, vpc,
					nab == 0 ? 0.0 : (vpc - nab) / nab * 100);
		}
		rs.close();
	}
}
