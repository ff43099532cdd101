/*
 * Produces a stock card for one article: receipts count as inflow, issues as outflow, and a
 * running balance is shown after each document, with an optional carried-forward balance taken
 * from before the start date. Report0 reads one of two argument layouts into the protected fields.
 * It then builds one union query (promet) that serves both the opening-balance sum and the listing
 * of documents. kratka() chooses a short layout (date, document, in, out, balance) or a long one
 * that adds the partner, the VP price and the value.
 */
package hr.obradex.mpvp.vp01p04;

import java.sql.ResultSet;

/**
 * Robna kartica (duga): promet artikla po dokumentima, primke (tprista_vp) kao ulaz i
 * izdatnice (tizdsta_vp) kao izlaz, sa stanjem nakon svake promjene, partnerom i VP cijenom.
 * Parametri od Vp01p04_16 (i Vp01p04_17): 7 artikl, 8 skladi{te (0 = sva), 9-10 datumi, 11 "1" =
 * s donosom prije po~etnog datuma, 12 partner (0 = svi), 13 "1" = kroz vi{e godina. Vp01p04_15
 * {alje 7 artikl, 8-9 datume i 10 donos, za skladi{te sesije.
 */
public class Vp01p04_13 extends VpIspis {

	/**
	 * Parsed arguments shared by the two queries. With the short argument layout, sifpart stays 0
	 * and vise_godina stays false.
	 */
	protected int sifart, sifskla, sifpart;
	protected boolean donos, vise_godina;
	protected String datumod, datumdo;

	protected String naziv() {
		return "Robna_kartica_";
	}

	protected boolean kratka() {
		return false;
	}

	protected void Report0(String[] args) throws Exception {
		sifart = broj(args[7]);
		// If args[8] parses as a date, the caller sent the short layout (article, dates,
		// carry-forward) and the warehouse comes from the session. Otherwise args[8] is the
		// warehouse code and the partner and multi-year flag follow.
		if (datum(args[8]) != null) {
			sifskla = broj(w_skladiste);
			datumod = args[8];
			datumdo = args[9];
			donos = args[10].trim().equals("1");
		} else {
			sifskla = broj(args[8]);
			datumod = args[9];
			datumdo = args[10];
			donos = args[11].trim().equals("1");
			sifpart = broj(args[12]);
			vise_godina = args[13].trim().equals("1");
		}
		int pod = broj(w_poduzece);
		// Year 0 switches off the year filter, so documents from every year are included.
		int god = vise_godina ? 0 : broj(w_godina);
		naslov = "Robna kartica" + (kratka() ? " - kratka" : "");
		podnaslov = new String[] { "Artikl " + sifart + " " + naziv("select nazart from tartikli where poduzece = ? and sifart = ?", pod, sifart),
				"Od datuma " + datumod.trim() + " do " + datumdo.trim() + "   skladi{te " + (sifskla == 0 ? "sva" : "" + sifskla)
						+ (sifpart == 0 ? "" : "   partner " + sifpart) };
		if (kratka()) {
			stupci = new String[] { "Datum", "Dokument", "Ulaz", "Izlaz", "Stanje" };
			sirine = new float[] { 15, 25, 20, 20, 20 };
		} else {
			stupci = new String[] { "Datum", "Dokument", "Partner", "Ulaz", "Izlaz", "Stanje", "VP cijena", "Vrijednost" };
			sirine = new float[] { 10, 13, 27, 10, 10, 10, 10, 10 };
		}
		String promet = "select 1 as vrsta, t1.datpri as datum, t1.bropri as broj, t1.sifskla, t1.sifpart, t1.kolicina as ulaz, 0 as izlaz, t1.vpcije as cijena"
				+ " from tprista_vp t1 where t1.poduzece = ? and t1.sifart = ? and (t1.sifskla = ? or 0 = ?) and (t1.sifpart = ? or 0 = ?) and (t1.godpri = ? or 0 = ?)"
				+ " union all select 2, t1.datizl, t1.brojizd, t1.sifskla, t1.sifpart, 0, t1.kolizl, t1.vpcije"
				+ " from tizdsta_vp t1 where t1.poduzece = ? and t1.sifart = ? and (t1.sifskla = ? or 0 = ?) and (t1.sifpart = ? or 0 = ?) and (t1.godizd = ? or 0 = ?)";
		// Each filter is written as "(col = ? or 0 = ?)", so each value is bound twice. A value of
		// 0 makes the second test true and drops the filter. For example, sifskla 0 gives "sifskla
		// = 0 or 0 = 0". There are 16 values in all: 8 for the receipt branch and 8 for the issue
		// branch.
		Object[] v = { pod, sifart, sifskla, sifskla, sifpart, sifpart, god, god, pod, sifart, sifskla, sifskla, sifpart, sifpart, god, god };
		double stanje = 0, tu = 0, ti = 0;
		if (donos) {
			Object[] vd = new Object[v.length + 1];
			System.arraycopy(v, 0, vd, 0, v.length);
			vd[v.length] = datum(datumod);
			// Sums inflow minus outflow for all matching movements dated before the start date.
			// coalesce returns 0 when there are none, so the single row always exists and
			// rs.next() can be called without a check.
			ResultSet rs = upit("select coalesce(sum(p.ulaz - p.izlaz), 0) from (" + promet + ") p where p.datum < ?", vd);
			rs.next();
			stanje = rs.getDouble(1);
			rs.close();
			if (kratka()) red(datumod.trim(), "Donos", "", "", kol(stanje));
			else red(datumod.trim(), "Donos", "", "", "", kol(stanje), "", "");
		}
		Object[] vr = new Object[v.length + 2];
		System.arraycopy(v, 0, vr, 0, v.length);
		vr[v.length] = datum(datumod);
		vr[v.length + 1] = datum(datumdo);
		// The company code is placed into the partner join as a literal, so only the two dates are
		// added after v. Sorting by date, then type, puts receipts (type 1) before issues (type 2)
		// on the same day, so the balance never dips below zero merely because of the order of
		// lines within a day.
		ResultSet rs = upit("select p.*, t4.nazpart1 from (" + promet + ") p left join tpartner t4 on t4.poduzece = " + pod
				+ " and t4.sifpart = p.sifpart where p.datum between ? and ? order by p.datum, p.vrsta, p.broj", vr);
		while (rs.next()) {
			double u = rs.getDouble("ulaz"), i = rs.getDouble("izlaz");
			// Running balance: with a carry-forward of 10, a receipt of 5 and an issue of 3 show
			// 15 and then 12. The long layout shows the value as (in - out) * price, so an issue
			// of 3 at 2.00 shows -6.00.
			stanje += u - i;
			tu += u;
			ti += i;
			String dok = (rs.getInt("vrsta") == 1 ? "Primka " : "Izdatnica ") + rs.getInt("broj");
			if (kratka()) red(dat(rs.getDate("datum")), dok, kol(u), kol(i), kol(stanje));
			else red(dat(rs.getDate("datum")), dok, rs.getInt("sifpart") + " " + (rs.getString("nazpart1") == null ? "" : rs.getString("nazpart1").trim()),
					kol(u), kol(i), kol(stanje), rs.getDouble("cijena"), (u - i) * rs.getDouble("cijena"));
		}
		rs.close();
		if (kratka()) ukupno("UKUPNO", "", kol(tu), kol(ti), kol(stanje));
		else ukupno("UKUPNO", "", "", kol(tu), kol(ti), kol(stanje), "", "");
	}
}
