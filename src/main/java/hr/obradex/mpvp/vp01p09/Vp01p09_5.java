/*
 * Prints a long receipt recapitulation. A single query joins each receipt header with its items,
 * article names and supplier name, and sorts the rows so that all items of one receipt arrive
 * together. The loop writes a heading row whenever the receipt key changes, then one row per item,
 * then a subtotal before the next heading. The per-receipt sums in p and the grand sums in t hold
 * four values: invoice value, rebate, purchase value and VP value, each built as unit amount times
 * quantity. The last receipt's subtotal and the grand total are written after the loop.
 */
package hr.obradex.mpvp.vp01p09;

import hr.obradex.mpvp.vp01p04.VpIspis;

import java.sql.ResultSet;

/**
 * Rekapitulacija primki VP - duga: svaka primka (tprigla_vp) sa svojim stavkama (tprista_vp):
 * koli~ina, fakturna cijena i vrijednost, rabat, nabavna vrijednost i VP cijena, s zbrojem
 * primke i ukupnim zbrojem. Parametri od Vp01p09_9: 7-8 datumi, 9-10 skladi{ta, 11-12
 * dobavlja~ (0 = svi), 13-14 vrste prometa, 15-16 artikli.
 */
public class Vp01p09_5 extends VpIspis {

	{
		// Set in an instance initializer, so the flag holds for every instance before Report0
		// runs.
		polozeno = true;
	}

	protected String naziv() {
		return "Rekapitulacija_primki_duga_";
	}

	protected void Report0(String[] args) throws Exception {
		int partod = broj(args[11]), partdo = broj(args[12]);
		// When both supplier bounds are 0, the upper bound becomes 999999, so "between 0 and
		// 999999" matches every supplier. A range such as 0–50 is kept as given.
		if (partod == 0 && partdo == 0) partdo = 999999;
		naslov = "Rekapitulacija primki VP - duga";
		podnaslov = new String[] { "Od datuma " + args[7].trim() + " do " + args[8].trim() + "   skladi{te " + args[9].trim() + " - " + args[10].trim()
				+ "   artikli " + args[15].trim() + " - " + args[16].trim() };
		stupci = new String[] { "[ifra", "Naziv artikla", "Koli~ina", "Fak. cijena", "Fakturna", "Rabat", "Nabavna", "VP cijena", "VP vrijednost" };
		sirine = new float[] { 8, 30, 9, 9, 10, 9, 10, 9, 10 };
		// The ordering by store, year, receipt number and then item number keeps each receipt's
		// items contiguous. The key-change test in the loop relies on this.
		ResultSet rs = upit("select t3.sifskla, t3.godpri, t3.bropri, t3.datpri, t3.sifpart, t4.nazpart1, t1.sifart, t2.nazart, t1.kolicina, t1.fakcije, t1.jfakvrije,"
				+ " t1.jrabat, t1.jnabvrije, t1.vpcije from tprigla_vp t3"
				+ " join tprista_vp t1 on t1.poduzece = t3.poduzece and t1.godpri = t3.godpri and t1.sifskla = t3.sifskla and t1.bropri = t3.bropri"
				+ " left join tartikli t2 on t2.poduzece = t1.poduzece and t2.sifart = t1.sifart"
				+ " left join tpartner t4 on t4.poduzece = t3.poduzece and t4.sifpart = t3.sifpart"
				+ " where t3.poduzece = ? and t3.datpri between ? and ? and t3.sifskla between ? and ? and t3.sifpart between ? and ?"
				+ " and t3.sifprom between ? and ? and t1.sifart between ? and ?"
				+ " order by t3.sifskla, t3.godpri, t3.bropri, t1.brstapri",
				broj(w_poduzece), datum(args[7]), datum(args[8]), broj(args[9]), broj(args[10]), partod, partdo, broj(args[13], 0), broj(args[14], 9999),
				broj(args[15], 0), broj(args[16], 999999999));
		double[] p = new double[4], t = new double[4];
		String primka = null, oznaka = null;
		while (rs.next()) {
			// The key includes the year, so receipts with the same store and number from different
			// years stay apart. The printed label oznaka leaves the year out.
			String kljuc = rs.getInt("sifskla") + "/" + rs.getInt("godpri") + "/" + rs.getInt("bropri");
			if (!kljuc.equals(primka)) {
				// Closes the previous receipt before the new heading. The first row has no
				// previous receipt because primka is still null.
				if (primka != null) ukupno("Primka " + oznaka, "", "", "", p[0], p[1], p[2], "", p[3]);
				p = new double[4];
				primka = kljuc;
				oznaka = rs.getInt("sifskla") + "/" + rs.getInt("bropri");
				red("Primka " + rs.getInt("bropri"), dat(rs.getDate("datpri")) + "  " + rs.getInt("sifpart") + " "
						+ (rs.getString("nazpart1") == null ? "" : rs.getString("nazpart1").trim()), "", "", "", "", "", "", "");
			}
			double k = rs.getDouble("kolicina");
			// The jfakvrije, jrabat and jnabvrije columns are per-unit amounts, so each is
			// multiplied by the quantity. For example, 4 units with jrabat 1.25 give a rebate of
			// 5.00. The VP value is quantity times vpcije.
			double[] r = { k * rs.getDouble("jfakvrije"), k * rs.getDouble("jrabat"), k * rs.getDouble("jnabvrije"), k * rs.getDouble("vpcije") };
			red(rs.getInt("sifart"), rs.getString("nazart") == null ? "" : rs.getString("nazart"), kol(k), rs.getDouble("fakcije"), r[0], r[1], r[2],
					rs.getDouble("vpcije"), r[3]);
			for (int i = 0; i < 4; i++) {
				p[i] += r[i];
				t[i] += r[i];
			}
		}
		rs.close();
		// The last receipt's subtotal is written only if at least one row came back. UKUPNO is
		// always written, with zeros when nothing matched.
		if (primka != null) ukupno("Primka " + oznaka, "", "", "", p[0], p[1], p[2], "", p[3]);
		ukupno("UKUPNO", "", "", "", t[0], t[1], t[2], "", t[3]);
	}
}
