package hr.obradex.mpvp.vp04p05;

import hr.obradex.mpvp.vp01p04.VpIspis;

import java.sql.ResultSet;

/**
 * Rekapitulacija radnih naloga: za naloge skladi{ta u godini koji zadovoljavaju uvjet iz Vp04p05
 * (args[7], nad glavom t1 = tnalgla_vp i stavkama t2 = tnalsta_vp) po nalogu datum, partner,
 * iznos, rabat, PDV, broj fakture i komentar, sa zbrojem.
 */
public class Vp04p05_1 {

	public static void main(String[] args) {
		new Ispis().main(args);
	}

	public static class Ispis extends VpIspis {

	{
		polozeno = true;
	}

	protected String naziv() {
		return "Rekapitulacija_naloga_";
	}

	/** Glava i stavke dokumenta (Vp04p08_1 i Vp04p09_1 ih mijenjaju). */
	protected String glava() {
		return "tnalgla_vp";
	}

	protected String stavke() {
		return "tnalsta_vp";
	}

	protected String naslov() {
		return "Rekapitulacija radnih naloga";
	}

	/** Od-do glave i stavaka s artiklom (t3), uz uvjet iz prozora. */
	protected String izvor(String uvjet) {
		// uvjet is appended after the three bound parameters (poduzece, godina, skladište), so it
		// must be empty or start with "and". The left join keeps items whose article is missing
		// from tartikli.
		return " from " + glava() + " t1 join " + stavke() + " t2 on t2.poduzece = t1.poduzece and t2.godizd = t1.godizd and t2.sifskla = t1.sifskla"
				+ " and t2.brojizd = t1.brojizd left join tartikli t3 on t3.poduzece = t2.poduzece and t3.sifart = t2.sifart"
				+ " where t1.poduzece = ? and t1.godizd = ? and t1.sifskla = ? " + uvjet;
	}

	protected void Report0(String[] args) throws Exception {
		naslov = naslov();
		podnaslov = new String[] { "Skladi{te " + w_skladiste + " " + naziv("select nazskla from tskladis where poduzece = ? and sifskla = ?", broj(w_poduzece), broj(w_skladiste)) };
		stupci = new String[] { "Broj", "Datum", "Partner", "Iznos", "Rabat", "PDV", "Ukupno", "Faktura", "Komentar" };
		sirine = new float[] { 7, 9, 24, 10, 8, 9, 10, 7, 16 };
		// Because of the inner join with the items, an order without items is not listed.
		ResultSet rs = upit("select t1.brojizd, t1.datizd, t1.sifpart, t1.brojfak, t1.komentar, sum(t2.kolizl * t2.vpcije) as iznos, sum(t2.vrabat) as rabat,"
				+ " sum(t2.vporez1) as porez" + izvor(args[7]) + " group by t1.brojizd, t1.datizd, t1.sifpart, t1.brojfak, t1.komentar order by t1.brojizd",
				broj(w_poduzece), broj(w_godina), broj(w_skladiste));
		// Running totals, in the same order as r.
		double[] t = new double[4];
		while (rs.next()) {
			double[] r = { rs.getDouble("iznos"), rs.getDouble("rabat"), rs.getDouble("porez"), 0 };
			// Total = amount - discount + VAT, e.g. 100 - 10 + 22.50 = 112.50.
			r[3] = r[0] - r[1] + r[2];
			red(rs.getInt("brojizd"), dat(rs.getDate("datizd")), rs.getInt("sifpart") + " "
					+ naziv("select nazpart1 from tpartner where poduzece = ? and sifpart = ?", broj(w_poduzece), rs.getInt("sifpart")), r[0], r[1], r[2], r[3],
					rs.getInt("brojfak"), rs.getString("komentar") == null ? "" : rs.getString("komentar"));
			for (int i = 0; i < 4; i++) t[i] += r[i];
		}
		rs.close();
		ukupno("UKUPNO", "", "", t[0], t[1], t[2], t[3], "", "");
	}
	}
}
