/*
 * Builds the recap report of foreign-currency goods receipts. It reads the filter ranges from args
 * and sets the title, subtitle, column headers and widths. It then runs one query that joins each
 * receipt head with its foreign-currency detail, currency and partner, and prints one row per
 * receipt followed by a total row. Purchase and VP values come from correlated subqueries over the
 * receipt items. The kuna amount, purchase value and VP value are summed for the UKUPNO row.
 */
package hr.obradex.mpvp.vp02p06;

import hr.obradex.mpvp.vp01p04.VpIspis;

import java.sql.ResultSet;

/**
 * Rekapitulacija deviznih primki VP: po deviznoj primci (tprigla_vp s tpriglad_vp) valuta, te~aj,
 * iznos u valuti i kunama, nabavna i VP vrijednost stavki. Parametri od Vp02p06: 7-8 datumi,
 * 9-10 skladi{ta, 11-12 dobavlja~ (0 = svi), 13-14 vrste prometa.
 */
public class Vp02p06_1 extends VpIspis {

	{
		// The inherited flag polozeno is switched on for every instance of this report.
		polozeno = true;
	}

	protected String naziv() {
		return "Rekapitulacija_deviznih_primki_";
	}

	protected void Report0(String[] args) throws Exception {
		int partod = broj(args[11]), partdo = broj(args[12]);
		// When both partner bounds are zero, the range is widened to cover all partners. For
		// example, 0 and 0 becomes 0..999999, while 0 and 150 stays 0..150.
		if (partod == 0 && partdo == 0) partdo = 999999;
		naslov = "Rekapitulacija deviznih primki VP";
		podnaslov = new String[] { "Od datuma " + args[7].trim() + " do " + args[8].trim() + "   skladi{te " + args[9].trim() + " - " + args[10].trim() };
		stupci = new String[] { "Primka", "Datum", "Dobavlja~", "Valuta", "Te~aj", "Iznos val.", "Iznos kn", "Nabavna", "VP vrijednost" };
		// There are nine widths, one for each entry in stupci. The two arrays must stay the same
		// length and in the same order.
		sirine = new float[] { 7, 9, 27, 7, 9, 10, 10, 10, 11 };
		// Receipts without a tpriglad_vp row are dropped by the inner join. The left joins keep
		// rows that have no currency or partner match. coalesce shows 0 for a receipt with no
		// items. Parameters follow the placeholder order: company, dates, warehouses, partners,
		// traffic types. The two-argument broj calls give 0 and 9999 as the fallback traffic-type
		// bounds.
		ResultSet rs = upit("select t3.sifskla, t3.bropri, t3.datpri, t3.sifpart, t4.nazpart1, v.kratval, d.tecaj, d.iznos_dev, d.iznos_kn,"
				+ " (select coalesce(sum(s.kolicina * s.jnabvrije), 0) from tprista_vp s where s.poduzece = t3.poduzece and s.sifskla = t3.sifskla and s.godpri = t3.godpri and s.bropri = t3.bropri) as nab,"
				+ " (select coalesce(sum(s.kolicina * s.vpcije), 0) from tprista_vp s where s.poduzece = t3.poduzece and s.sifskla = t3.sifskla and s.godpri = t3.godpri and s.bropri = t3.bropri) as vpv"
				+ " from tprigla_vp t3 join tpriglad_vp d on d.poduzece = t3.poduzece and d.sifskla = t3.sifskla and d.godpri = t3.godpri and d.bropri = t3.bropri"
				+ " left join tvalute v on v.poduzece = d.poduzece and v.sifval = d.sifval"
				+ " left join tpartner t4 on t4.poduzece = t3.poduzece and t4.sifpart = t3.sifpart"
				+ " where t3.poduzece = ? and t3.datpri between ? and ? and t3.sifskla between ? and ? and t3.sifpart between ? and ? and t3.sifprom between ? and ?"
				+ " order by t3.sifskla, t3.bropri",
				broj(w_poduzece), datum(args[7]), datum(args[8]), broj(args[9]), broj(args[10]), partod, partdo, broj(args[13], 0), broj(args[14], 9999));
		// Running totals, kept in the same order as r: kuna amount, purchase value, VP value.
		double[] t = new double[3];
		while (rs.next()) {
			double[] r = { rs.getDouble("iznos_kn"), rs.getDouble("nab"), rs.getDouble("vpv") };
			// A missing partner name or currency prints as blank. The rate is preformatted and
			// right-aligned as text, while the foreign amount is passed as a raw number.
			red(rs.getInt("bropri"), dat(rs.getDate("datpri")), rs.getInt("sifpart") + " " + (rs.getString("nazpart1") == null ? "" : rs.getString("nazpart1").trim()),
					rs.getString("kratval") == null ? "" : rs.getString("kratval"), desno(f_kolicina.format(rs.getDouble("tecaj"))), rs.getDouble("iznos_dev"), r[0], r[1], r[2]);
			// Two receipts of 100 and 250 kn leave t[0] at 350.
			for (int i = 0; i < 3; i++) t[i] += r[i];
		}
		rs.close();
		// UKUPNO fills the Primka cell and five blanks cover Datum through Iznos val. The three
		// totals therefore land under Iznos kn, Nabavna and VP vrijednost, and the foreign amount
		// is not totalled.
		ukupno("UKUPNO", "", "", "", "", "", t[0], t[1], t[2]);
	}
}
