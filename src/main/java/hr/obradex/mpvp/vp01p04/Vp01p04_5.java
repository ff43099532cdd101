/*
 * Summarises warehouse receipts, one row per receipt, totalled from its item lines. Each per-unit
 * amount on an item (invoice value, rebate, the three costs, purchase value, VP price) is
 * multiplied by the item quantity and summed per receipt header. The rows are ordered by warehouse
 * and receipt number, and the five value columns are added into a totals line.
 */
package hr.obradex.mpvp.vp01p04;

import java.sql.ResultSet;

/**
 * Rekapitulacija primki VP: po primci (tprigla_vp, stavke tprista_vp) fakturna vrijednost,
 * rabat, tro{kovi, nabavna vrijednost i vrijednost po VP cijeni. Parametri od Vp01p04_9: 7-8
 * datumi, 9-10 skladi{ta, 11-12 dobavlja~ (0 = svi), 13-14 vrste prometa.
 */
public class Vp01p04_5 extends VpIspis {

	protected String naziv() {
		return "Rekapitulacija_primki_";
	}

	protected void Report0(String[] args) throws Exception {
		int partod = broj(args[11]), partdo = broj(args[12]);
		// Partner bounds of 0 and 0 widen to 0 to 999999, so every supplier is included.
		if (partod == 0 && partdo == 0) partdo = 999999;
		naslov = "Rekapitulacija primki VP";
		podnaslov = new String[] { "Od datuma " + args[7].trim() + " do " + args[8].trim() + "   skladi{te " + args[9].trim() + " - " + args[10].trim() };
		stupci = new String[] { "Primka", "Datum", "Dobavlja~", "Fakturna", "Rabat", "Tro{kovi", "Nabavna", "VP vrijednost" };
		sirine = new float[] { 8, 10, 28, 10, 9, 9, 12, 14 };
		// Costs are the sum of the three per-unit cost fields times the quantity. The bind values
		// follow the ? markers: company, dates, warehouses, partner range, traffic-type range.
		ResultSet rs = upit("select t3.sifskla, t3.bropri, t3.datpri, t3.sifpart, t4.nazpart1, sum(t1.kolicina * t1.jfakvrije) as fak, sum(t1.kolicina * t1.jrabat) as rab,"
				+ " sum(t1.kolicina * (t1.jtros1 + t1.jtros2 + t1.jtros3)) as tro, sum(t1.kolicina * t1.jnabvrije) as nab, sum(t1.kolicina * t1.vpcije) as vpv"
				+ " from tprigla_vp t3 join tprista_vp t1 on t1.poduzece = t3.poduzece and t1.godpri = t3.godpri and t1.sifskla = t3.sifskla and t1.bropri = t3.bropri"
				+ " left join tpartner t4 on t4.poduzece = t3.poduzece and t4.sifpart = t3.sifpart"
				+ " where t3.poduzece = ? and t3.datpri between ? and ? and t3.sifskla between ? and ? and t3.sifpart between ? and ? and t3.sifprom between ? and ?"
				+ " group by t3.sifskla, t3.bropri, t3.datpri, t3.sifpart, t4.nazpart1 order by t3.sifskla, t3.bropri",
				broj(w_poduzece), datum(args[7]), datum(args[8]), broj(args[9]), broj(args[10]), partod, partdo, broj(args[13], 0), broj(args[14], 9999));
		// Totals in the same order as r: invoice value, rebate, costs, purchase value, VP value.
		double[] t = new double[5];
		while (rs.next()) {
			double[] r = { rs.getDouble("fak"), rs.getDouble("rab"), rs.getDouble("tro"), rs.getDouble("nab"), rs.getDouble("vpv") };
			red(rs.getInt("bropri"), dat(rs.getDate("datpri")), rs.getInt("sifpart") + " " + (rs.getString("nazpart1") == null ? "" : rs.getString("nazpart1").trim()),
					r[0], r[1], r[2], r[3], r[4]);
			for (int i = 0; i < 5; i++) t[i] += r[i];
		}
		rs.close();
		ukupno("UKUPNO", "", "", t[0], t[1], t[2], t[3], t[4]);
	}
}
