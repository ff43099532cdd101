/*
 * Builds a combined invoice report across all warehouses. One grouped query joins item lines to
 * invoice headers and partner names, and returns rows sorted so that each customer's invoices come
 * out together. Report0 sets the inherited title, subtitle, column and width fields, then walks
 * the rows. When the customer code changes it prints a header row, then prints one row per invoice
 * and adds base and tax into a two-slot array. zbroj closes each customer's block with the totals
 * and the amount in words.
 */
package hr.obradex.mpvp.vp03p01;

import hr.obradex.mpvp.vp01p04.VpIspis;
import hr.obradex.util.Fun;

import java.sql.ResultSet;

/**
 * Zbirni ra~un po svim skladi{tima: za kupca (ili sve kupce) fakture u rasponu brojeva, datuma i
 * vrsta prometa iz svih skladi{ta, svaka s osnovicom, PDV-om i iznosom, sa zbrojem po kupcu i
 * iznosom slovima. Parametri od Vp03p05_1z: 8-10 brojevi ra~una, 11-12 datumi, 13-14 kupac (0 =
 * svi), 15-16 vrste prometa.
 */
public class Vp03p01_32z {

	public static void main(String[] args) {
		new Ispis().main(args);
	}

	static class Ispis extends VpIspis {
	protected String naziv() {
		return "Zbirni_racun_";
	}

	protected void Report0(String[] args) throws Exception {
		// Customer range comes from args 13 and 14. Only the pair 0/0 is widened, to 0..999999.
		// For example, 0/5 stays 0..5.
		int partod = broj(args[13]), partdo = broj(args[14]);
		if (partod == 0 && partdo == 0) partdo = 999999;
		naslov = "ZBIRNI RA^UN";
		podnaslov = new String[] { naziv("select naziv from tpoduzece where poduzece = ? order by godina desc", broj(w_poduzece)),
				"Za razdoblje od " + args[11].trim() + " do " + args[12].trim() };
		stupci = new String[] { "Ra~un", "Datum", "Skladi{te", "Osnovica", "PDV", "Ukupno" };
		sirine = new float[] { 14, 16, 14, 18, 18, 20 };
		// Base per invoice is the sum of quantity times price minus the discount amount, and tax
		// is the sum of the three tax columns. Grouping includes sifskla, so the same invoice
		// number in two warehouses gives two rows. Ordering by name and then code keeps each
		// customer's rows contiguous, which the customer-change test below relies on.
		ResultSet rs = upit("select t1.sifpart, t2.nazpart1, t2.oib, t1.brojfak, t1.datfak, t1.sifskla, sum(s.kolizl * s.vpcije - s.vrabat) as osn,"
				+ " sum(s.vporez1 + s.vporez2 + s.vporez3) as por from tizdgla_vp t1"
				+ " join tizdsta_vp s on s.poduzece = t1.poduzece and s.godizd = t1.godizd and s.sifskla = t1.sifskla and s.brojizd = t1.brojizd"
				+ " left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
				+ " where t1.poduzece = ? and t1.godizd = ? and t1.brojfak > 0 and t1.brojfak between ? and ? and t1.datfak between ? and ?"
				+ " and t1.sifpart between ? and ? and t1.sifprom between ? and ?"
				+ " group by t1.sifpart, t2.nazpart1, t2.oib, t1.brojfak, t1.datfak, t1.sifskla order by t2.nazpart1, t1.sifpart, t1.datfak, t1.brojfak",
				broj(w_poduzece), broj(w_godina), broj(args[8]), broj(args[10], 999999999), datum(args[11]), datum(args[12]), partod, partdo,
				broj(args[15], 0), broj(args[16], 9999));
		// -1 means no customer has been read yet, so the first row does not print a total for a
		// previous customer.
		int kupac = -1;
		double[] k = new double[2];
		while (rs.next()) {
			if (rs.getInt("sifpart") != kupac) {
				// On a customer change, the previous customer's totals are printed first. k is
				// then replaced with a fresh array rather than cleared.
				if (kupac != -1) zbroj(k);
				kupac = rs.getInt("sifpart");
				k = new double[2];
				// Header row puts the customer code in the first column. The name is added when it
				// is non-null, and "OIB" is added only when that column is non-blank.
				red("Kupac " + kupac, (rs.getString("nazpart1") == null ? "" : rs.getString("nazpart1").trim())
						+ (rs.getString("oib") == null || rs.getString("oib").trim().length() == 0 ? "" : "  OIB " + rs.getString("oib").trim()), "", "", "", "");
			}
			double o = rs.getDouble("osn"), p = rs.getDouble("por");
			// Row total is base plus tax. For example, osn 100.00 and por 25.00 print 125.00, and
			// both are added into k.
			red(rs.getInt("brojfak"), dat(rs.getDate("datfak")), rs.getInt("sifskla"), o, p, o + p);
			k[0] += o;
			k[1] += p;
		}
		rs.close();
		// The last customer's totals are printed after the loop. An empty result prints no total
		// rows at all.
		if (kupac != -1) zbroj(k);
	}

	/**
	 * k[0] holds the base and k[1] the tax. Both the UKUPNO row and the amount in words use their
	 * sum.
	 */
	private void zbroj(double[] k) throws Exception {
		ukupno("UKUPNO", "", "", k[0], k[1], k[0] + k[1]);
		red("Slovima:", Fun.Slovima(k[0] + k[1]), "", "", "", "");
	}
	}
}
