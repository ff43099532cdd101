/*
 * Sums goods issued per buyer, or per partner owner when args[16] is "1", over the ranges of the
 * inherited query, giving one row per group with quantity, value, rebate and net, then a grand
 * total.
 */
package hr.obradex.mpvp.vp01p08;

import hr.obradex.mpvp.vp01p04.Vp01p04_1;

import java.sql.ResultSet;

/**
 * Kumulativ za kupca zbirni: izdano po kupcima (ili vlasnicima partnera) u zbroju, s rasponima
 * kao kumulativ kupca (parametri od Vp01p08_3 istim redom kao za Vp01p04_1).
 */
public class Vp01p08_1 extends Vp01p04_1 {

	protected String naziv() {
		return "Kumulativ_kupaca_zbirni_";
	}

	protected void Report0(String[] args) throws Exception {
		int sifpart = broj(args[7]);
		boolean vlasnik = args[16].trim().equals("1");
		csvDatoteka(args[17]);
		String part = partner(vlasnik);
		naslov = "Kumulativ za kupca zbirni";
		podnaslov = new String[] { "Od datuma " + args[10].trim() + " do " + args[11].trim() + "   skladi{te " + args[8].trim() + " - " + args[9].trim(),
				"Artikli " + args[12].trim() + " - " + args[13].trim() + "   grupe " + args[14].trim() + " - " + args[15].trim() + (vlasnik ? "   po vlasniku partnera" : "") };
		stupci = new String[] { "[ifra", vlasnik ? "Vlasnik partnera" : "Kupac", "Koli~ina", "Vrijednost", "Rabat", "Neto" };
		sirine = new float[] { 10, 42, 12, 12, 12, 12 };
		// With sifpart 0 the extra condition becomes 0 = 0, which keeps every partner while the
		// placeholder count stays the same, so one argument list binds both cases. Otherwise only
		// the partner equal to sifpart remains. Value is quantity times vpcije, summed per row.
		ResultSet rs = upit("select " + part + " as partner, sum(t1.kolizl) as kolicina, sum(t1.kolizl * t1.vpcije) as vrijednost, sum(t1.vrabat) as rabat"
				+ tablice() + (sifpart == 0 ? " and 0 = ?" : " and " + part + " = ?")
				+ " group by " + part + " order by " + part,
				broj(w_poduzece), broj(args[8]), broj(args[9]), datum(args[10]), datum(args[11]), broj(args[12]), broj(args[13]), broj(args[14]),
				broj(args[15]), broj(args[18], 0), broj(args[19], 999999), sifpart);
		double tk = 0, tv = 0, tr = 0;
		while (rs.next()) {
			double k = rs.getDouble("kolicina"), v = rs.getDouble("vrijednost"), r = rs.getDouble("rabat");
			// Each group row runs its own name lookup. Net is value minus rebate, e.g. 1000 - 50 =
			// 950.
			red(rs.getInt("partner"), naziv("select nazpart1 from tpartner where poduzece = ? and sifpart = ?", broj(w_poduzece), rs.getInt("partner")), kol(k), v, r, v - r);
			tk += k;
			tv += v;
			tr += r;
		}
		rs.close();
		// The total row has the same net rule, applied to the summed value and rebate.
		ukupno("UKUPNO", "", kol(tk), tv, tr, tv - tr);
	}
}
