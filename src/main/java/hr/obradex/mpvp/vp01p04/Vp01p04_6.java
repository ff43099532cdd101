/*
 * Lists one row per issue document with amount, rebate, base (amount - rebate), VAT and total, and
 * optionally purchase value and margin. Hook methods let a subclass change the table pair, the
 * number and date columns, the purchase-value expression, an extra filter, the sort order, the
 * title and the column set. Report0 puts these into one grouped query whose bind list does not
 * depend on them. Partner columns can show the owner (vlapart) instead of the partner, and this
 * choice is applied to the select, the name join, the filter and the grouping alike.
 */
package hr.obradex.mpvp.vp01p04;

import java.sql.ResultSet;

/**
 * Dnevnik faktura: po fakturi (tizdgla_vp, stavke tizdsta_vp) iznos, rabat, osnovica, PDV i
 * ukupno. Parametri od Vp01p04_10: 7-8 datumi fakture, 9-10 skladi{ta, 11-12 kupac (0 = svi),
 * 13-14 vrste prometa, 15 "1" = po vlasniku partnera, 16-17 brojevi ra~una.
 */
public class Vp01p04_6 extends VpIspis {

	protected String naziv() {
		return "Dnevnik_faktura_";
	}

	protected String naslov() {
		return "Dnevnik faktura";
	}

	/** Broj i datum dokumenta u glavi: faktura (brojfak, datfak) ili izdatnica (Vp01p06_6). */
	protected String brojKol() {
		return "brojfak";
	}

	/** Tablice glave i stavaka (izdatnice; Vp06p04_6 ponude). */
	protected String glavaT() {
		return "tizdgla_vp";
	}

	protected String stavkeT() {
		return "tizdsta_vp";
	}

	protected String dokument() {
		return "Ra~un";
	}

	protected String datumKol() {
		return "datfak";
	}

	/** Redoslijed: po skladi{tu i broju, ili kroz sva skladi{ta po datumu (Vp01p14_7). */
	protected String poredak() {
		return "t3.sifskla, t3." + brojKol();
	}

	/** Nabavna vrijednost stavke (mar`a = osnovica - nabavna); Vp01p07_7 po prosje~nim cijenama. */
	protected String nabavna() {
		// The margin query works out net - nabavna(), so with this default the margin equals
		// vpmarz. For example, with quantity 2, price 10, rebate 1 and vpmarz 4, the purchase
		// value is 15 and the margin is 4.
		return "(t1.kolizl * t1.vpcije - t1.vrabat - t1.vpmarz)";
	}

	/** Dodatni uvjet nad stavkama (t1) i artiklima (t4). */
	protected String uvjet(String[] args) {
		// The text is appended right after the document-number range with no separator, so a
		// non-empty override has to begin with " and" and may use aliases t1, t3 and t4.
		return "";
	}

	/** Dodatni stupci (mar`a) u Vp01p04_7. */
	protected boolean marza() {
		return false;
	}

	protected void Report0(String[] args) throws Exception {
		int partod = broj(args[11]), partdo = broj(args[12]);
		if (partod == 0 && partdo == 0) partdo = 999999;
		boolean vlasnik = args[15].trim().equals("1");
		// The chosen column is used as the partner everywhere in the query, so rows are grouped by
		// owner when the flag is "1".
		String part = vlasnik ? "t3.vlapart" : "t3.sifpart";
		naslov = naslov();
		podnaslov = new String[] { "Od datuma " + args[7].trim() + " do " + args[8].trim() + "   skladi{te " + args[9].trim() + " - " + args[10].trim()
				+ (args[16].trim().length() > 0 ? "   " + dokument().toLowerCase() + " " + args[16].trim() + " - " + args[17].trim() : "") };
		if (marza()) {
			stupci = new String[] { dokument(), "Datum", vlasnik ? "Vlasnik" : "Kupac", "Iznos", "Rabat", "Osnovica", "Nabavna", "Mar`a", "PDV", "Ukupno" };
			sirine = new float[] { 7, 9, 22, 9, 8, 9, 9, 8, 8, 10 };
		} else {
			stupci = new String[] { dokument(), "Datum", vlasnik ? "Vlasnik" : "Kupac", "Iznos", "Rabat", "Osnovica", "PDV", "Ukupno" };
			sirine = new float[] { 8, 10, 30, 10, 9, 11, 10, 12 };
		}
		// b and d stand in for the number and date columns. b > 0 keeps only documents that carry
		// a number.
		String b = "t3." + brojKol(), d = "t3." + datumKol();
		// Eleven values follow the ? markers: company, dates, warehouses, partner range,
		// traffic-type range, document-number range. uvjet adds no markers of its own.
		ResultSet rs = upit("select t3.sifskla, " + b + " as broj, " + d + " as datum, " + part + " as partner, t5.nazpart1, sum(t1.kolizl * t1.vpcije) as iznos, sum(t1.vrabat) as rabat,"
				+ " sum(t1.kolizl * t1.vpcije - t1.vrabat - " + nabavna() + ") as marza, sum(t1.vporez1 + t1.vporez2 + t1.vporez3) as porez"
				+ " from " + glavaT() + " t3 join " + stavkeT() + " t1 on t1.poduzece = t3.poduzece and t1.godizd = t3.godizd and t1.sifskla = t3.sifskla and t1.brojizd = t3.brojizd"
				+ " left join tartikli t4 on t4.poduzece = t1.poduzece and t4.sifart = t1.sifart"
				+ " left join tpartner t5 on t5.poduzece = t3.poduzece and t5.sifpart = " + part
				+ " where t3.poduzece = ? and " + b + " > 0 and " + d + " between ? and ? and t3.sifskla between ? and ? and " + part + " between ? and ?"
				+ " and t3.sifprom between ? and ? and " + b + " between ? and ?" + uvjet(args)
				+ " group by t3.sifskla, " + b + ", " + d + ", " + part + ", t5.nazpart1 order by " + poredak().replace("t3." + datumKol(), d),
				broj(w_poduzece), datum(args[7]), datum(args[8]), broj(args[9]), broj(args[10]), partod, partdo, broj(args[13], 0), broj(args[14], 9999),
				broj(args[16], 0), broj(args[17], 999999999));
		// Totals by index: 0 amount, 1 rebate, 2 base, 3 margin, 4 VAT, 5 total.
		double[] t = new double[6];
		while (rs.next()) {
			// The base is computed here as amount - rebate, not taken from the query.
			double iznos = rs.getDouble("iznos"), rabat = rs.getDouble("rabat"), osn = iznos - rabat, mar = rs.getDouble("marza"), por = rs.getDouble("porez");
			String kupac = rs.getInt("partner") + " " + (rs.getString("nazpart1") == null ? "" : rs.getString("nazpart1").trim());
			// Purchase value is shown as base - margin. The totals line gets it the same way, as
			// t[2] - t[3].
			if (marza()) red(rs.getInt("broj"), dat(rs.getDate("datum")), kupac, iznos, rabat, osn, osn - mar, mar, por, osn + por);
			else red(rs.getInt("broj"), dat(rs.getDate("datum")), kupac, iznos, rabat, osn, por, osn + por);
			double[] r = { iznos, rabat, osn, mar, por, osn + por };
			for (int i = 0; i < 6; i++) t[i] += r[i];
		}
		rs.close();
		if (marza()) ukupno("UKUPNO", "", "", t[0], t[1], t[2], t[2] - t[3], t[3], t[4], t[5]);
		else ukupno("UKUPNO", "", "", t[0], t[1], t[2], t[4], t[5]);
	}
}
