/*
 * Shows per warehouse and article the quantity and value received (receipts) and issued (issues),
 * and the quantity difference between them. A union query merges the two sources into one shape,
 * with zeros in the columns the other side fills, then groups it. The loop writes a heading row
 * each time the warehouse changes and adds the four columns into totals. vrijUlaz and vrijIzlaz
 * are the value expressions that a subclass can replace.
 */
package hr.obradex.mpvp.vp01p04;

import java.sql.ResultSet;

/**
 * Promet skladi{ta: po skladi{tu i artiklu ulaz (primke tprista_vp) i izlaz (izdatnice
 * tizdsta_vp) u koli~ini i po VP cijeni. Parametri od Vp01p04_12: 7-8 datumi, 9-10 skladi{ta, 11
 * uvjet vrste artikla nad t2 (tartikli.ambalaza), 12-13 vrste prometa.
 */
public class Vp01p04_8 extends VpIspis {

	protected String naziv() {
		return "Promet_skladista_";
	}

	/** Vrijednost ulaza i izlaza stavke: po VP cijeni, u Vp01p07_8 po prosje~noj nabavnoj. */
	protected String vrijUlaz() {
		return "t1.kolicina * t1.vpcije";
	}

	protected String vrijIzlaz() {
		// Issue value is net of the line rebate, while receipt value is quantity × VP price.
		return "t1.kolizl * t1.vpcije - t1.vrabat";
	}

	protected String naslov() {
		return "Promet skladi{ta";
	}

	protected void Report0(String[] args) throws Exception {
		naslov = naslov();
		podnaslov = new String[] { "Od datuma " + args[7].trim() + " do " + args[8].trim() + "   skladi{te " + args[9].trim() + " - " + args[10].trim() };
		stupci = new String[] { "[ifra", "Naziv artikla", "Ulaz kol.", "Ulaz vrijednost", "Izlaz kol.", "Izlaz vrijednost", "Razlika kol." };
		sirine = new float[] { 9, 35, 10, 13, 10, 13, 10 };
		int pod = broj(w_poduzece);
		java.sql.Date od = datum(args[7]), d0 = datum(args[8]);
		int sko = broj(args[9]), skd = broj(args[10]), pro = broj(args[12], 0), prd = broj(args[13], 9999);
		// The filter is appended after "where 1 = 1", so it must be empty or start with " and" and
		// refer to t2.
		String filter = args[11];
		// Receipts filter traffic type on the header (t3.sifprom), issues on the item line
		// (t1.sifprom). The 15 values are 7 for each branch (company, dates, warehouses, traffic
		// types) plus the company for tartikli.
		ResultSet rs = upit("select p.sifskla, p.sifart, t2.nazart, sum(p.ulk) as ulk, sum(p.ulv) as ulv, sum(p.izk) as izk, sum(p.izv) as izv from ("
				+ " select t1.sifskla, t1.sifart, t1.kolicina as ulk, " + vrijUlaz() + " as ulv, 0 as izk, 0 as izv"
				+ " from tprista_vp t1 join tprigla_vp t3 on t3.poduzece = t1.poduzece and t3.godpri = t1.godpri and t3.sifskla = t1.sifskla and t3.bropri = t1.bropri"
				+ " where t1.poduzece = ? and t1.datpri between ? and ? and t1.sifskla between ? and ? and t3.sifprom between ? and ?"
				+ " union all select t1.sifskla, t1.sifart, 0, 0, t1.kolizl, " + vrijIzlaz() + " from tizdsta_vp t1"
				+ " where t1.poduzece = ? and t1.datizl between ? and ? and t1.sifskla between ? and ? and t1.sifprom between ? and ?"
				+ ") p join tartikli t2 on t2.poduzece = ? and t2.sifart = p.sifart where 1 = 1 " + filter
				+ " group by p.sifskla, p.sifart, t2.nazart order by p.sifskla, p.sifart",
				pod, od, d0, sko, skd, pro, prd, pod, od, d0, sko, skd, pro, prd, pod);
		double[] t = new double[4];
		// -1 matches no real warehouse code in the first comparison, so the first row always gets
		// a heading. Because the rows are sorted by warehouse, each heading appears once.
		int skla = -1;
		while (rs.next()) {
			if (rs.getInt("sifskla") != skla) {
				skla = rs.getInt("sifskla");
				red("", "Skladi{te " + skla + " " + naziv("select nazskla from tskladis where poduzece = ? and sifskla = ?", pod, skla), "", "", "", "", "");
			}
			double[] r = { rs.getDouble("ulk"), rs.getDouble("ulv"), rs.getDouble("izk"), rs.getDouble("izv") };
			// Difference is quantity in minus quantity out. For example, 10 received and 4 issued
			// give 6.
			red(rs.getInt("sifart"), rs.getString("nazart"), kol(r[0]), r[1], kol(r[2]), r[3], kol(r[0] - r[2]));
			for (int i = 0; i < 4; i++) t[i] += r[i];
		}
		rs.close();
		ukupno("UKUPNO", "", kol(t[0]), t[1], kol(t[2]), t[3], kol(t[0] - t[2]));
	}
}
