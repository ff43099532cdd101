/*
 * Lists invoices one row each, grouped by warehouse, invoice number, date and partner. Each row
 * splits the net amount (quantity × VP price - rebate) into goods, packaging and services by the
 * tartikli.ambalaza letter, and adds VAT and a total. marza() switches to a layout that shows the
 * goods and services margins (vpmarz) instead of VAT. poredak() sets the sort order, and its value
 * also changes the title. One query does the grouping, and the loop adds each column into running
 * totals for the final line.
 */
package hr.obradex.mpvp.vp01p04;

import java.sql.ResultSet;

/**
 * Dnevnik faktura po vrsti robe: po fakturi osnovica (iznos manje rabat) razdijeljena na robu
 * (ambalaza R), ambala`u (A) i usluge (U) iz tartikli, PDV i ukupno. Parametri od Vp01p04_18:
 * 7-8 datumi, 9-10 skladi{ta, 11-12 kupac (0 = svi), 13-14 vrste prometa, 16-17 ra~uni.
 */
public class Vp01p04_19 extends VpIspis {

	protected String naziv() {
		return "Dnevnik_faktura_vrsta_";
	}

	/** Po skladi{tu i broju ra~una, ili kroz sva skladi{ta po datumu (Vp01p14_21). */
	protected String poredak() {
		return "t3.sifskla, t3.brojfak";
	}

	protected boolean marza() {
		return false;
	}

	protected void Report0(String[] args) throws Exception {
		int partod = broj(args[11]), partdo = broj(args[12]);
		// When both partner bounds are 0 the range becomes 0 to 999999, which covers every
		// partner.
		if (partod == 0 && partdo == 0) partdo = 999999;
		// A sort order that starts with the invoice date marks the variant that runs across all
		// warehouses, and the title says so.
		naslov = (marza() ? "Dnevnik faktura sa mar`om po vrsti robe" : "Dnevnik faktura po vrsti robe") + (poredak().startsWith("t3.datfak") ? " kroz sva skladi{ta" : "");
		// The invoice-number range appears in the subtitle only when a lower bound was entered.
		podnaslov = new String[] { "Od datuma " + args[7].trim() + " do " + args[8].trim() + "   skladi{te " + args[9].trim() + " - " + args[10].trim()
				+ (args[16].trim().length() > 0 ? "   ra~uni " + args[16].trim() + " - " + args[17].trim() : "") };
		if (marza()) {
			stupci = new String[] { "Ra~un", "Datum", "Kupac", "Roba", "Mar`a robe", "Ambala`a", "Usluge", "Mar`a usluga", "Ukupno", "Mar`a" };
			sirine = new float[] { 7, 9, 22, 9, 9, 8, 9, 9, 9, 9 };
		} else {
			stupci = new String[] { "Ra~un", "Datum", "Kupac", "Roba", "Ambala`a", "Usluge", "Osnovica", "PDV", "Ukupno" };
			sirine = new float[] { 7, 9, 24, 9, 9, 9, 11, 10, 12 };
		}
		// Net amount of one line. It is used for the three buckets and for the base.
		String n = "(t1.kolizl * t1.vpcije - t1.vrabat)";
		// brojfak > 0 keeps only issues that carry an invoice number. Because tartikli is
		// left-joined, a line with no article row, or with some other ambalaza letter, falls into
		// no bucket but still counts in osn, so goods + packaging + services can come out below
		// the base. The letters are matched in either case.
		ResultSet rs = upit("select t3.brojfak, t3.datfak, t3.sifpart, t4.nazpart1,"
				+ " sum(case when t2.ambalaza in ('R','r') then " + n + " else 0 end) as roba,"
				+ " sum(case when t2.ambalaza in ('A','a') then " + n + " else 0 end) as amb,"
				+ " sum(case when t2.ambalaza in ('U','u') then " + n + " else 0 end) as usl,"
				+ " sum(case when t2.ambalaza in ('R','r') then t1.vpmarz else 0 end) as mroba,"
				+ " sum(case when t2.ambalaza in ('U','u') then t1.vpmarz else 0 end) as musl,"
				+ " sum(" + n + ") as osn, sum(t1.vporez1 + t1.vporez2 + t1.vporez3) as porez, sum(t1.vpmarz) as marza"
				+ " from tizdgla_vp t3 join tizdsta_vp t1 on t1.poduzece = t3.poduzece and t1.godizd = t3.godizd and t1.sifskla = t3.sifskla and t1.brojizd = t3.brojizd"
				+ " left join tartikli t2 on t2.poduzece = t1.poduzece and t2.sifart = t1.sifart"
				+ " left join tpartner t4 on t4.poduzece = t3.poduzece and t4.sifpart = t3.sifpart"
				+ " where t3.poduzece = ? and t3.brojfak > 0 and t3.datfak between ? and ? and t3.sifskla between ? and ? and t3.sifpart between ? and ?"
				+ " and t3.sifprom between ? and ? and t3.brojfak between ? and ?"
				+ " group by t3.sifskla, t3.brojfak, t3.datfak, t3.sifpart, t4.nazpart1 order by " + poredak(),
				broj(w_poduzece), datum(args[7]), datum(args[8]), broj(args[9]), broj(args[10]), partod, partdo, broj(args[13], 0), broj(args[14], 9999),
				broj(args[16], 0), broj(args[17], 999999999));
		// Column names in the fixed order that r and t use: 0 goods, 1 goods margin, 2 packaging,
		// 3 services, 4 services margin, 5 base, 6 VAT, 7 total margin.
		String[] k = { "roba", "mroba", "amb", "usl", "musl", "osn", "porez", "marza" };
		double[] t = new double[k.length];
		while (rs.next()) {
			double[] r = new double[k.length];
			for (int i = 0; i < k.length; i++) {
				r[i] = rs.getDouble(k[i]);
				t[i] += r[i];
			}
			String kupac = rs.getInt("sifpart") + " " + (rs.getString("nazpart1") == null ? "" : rs.getString("nazpart1").trim());
			// The plain layout's total is base plus VAT. For example, a base of 100 with VAT of 25
			// gives 125. The margin layout shows the total margin in place of VAT and the total.
			if (marza()) red(rs.getInt("brojfak"), dat(rs.getDate("datfak")), kupac, r[0], r[1], r[2], r[3], r[4], r[5], r[7]);
			else red(rs.getInt("brojfak"), dat(rs.getDate("datfak")), kupac, r[0], r[2], r[3], r[5], r[6], r[5] + r[6]);
		}
		rs.close();
		if (marza()) ukupno("UKUPNO", "", "", t[0], t[1], t[2], t[3], t[4], t[5], t[7]);
		else ukupno("UKUPNO", "", "", t[0], t[2], t[3], t[5], t[6], t[5] + t[6]);
	}
}
