/*
 * Lists each offer that matches the filter with its item rows, a subtotal per offer and a grand
 * total. It reuses the query source of Vp04p05_1.Ispis, pointed at the offer tables through the
 * overridden glava and stavke. dokument() supplies the label for headings and subtotals, so a
 * subclass can relabel the report.
 */
package hr.obradex.mpvp.vp04p08;

import hr.obradex.mpvp.vp04p05.Vp04p05_1;

import java.sql.ResultSet;

/**
 * Rekapitulacija ponuda detaljna: svaka ponuda iz uvjeta Vp04p08 (args[7], t1 = tpredgla_vp, t2 =
 * tpredsta_vp, t3 = tartikli) s partnerom i stavkama (koli~ina, cijena, iznos, rabat, PDV), zbroj
 * ponude i ukupno.
 */
public class Vp04p08_1 {

	public static void main(String[] args) {
		new Ispis().main(args);
	}

	public static class Ispis extends Vp04p05_1.Ispis {

	protected String naziv() {
		return "Rekapitulacija_ponuda_";
	}

	protected String glava() {
		return "tpredgla_vp";
	}

	protected String stavke() {
		return "tpredsta_vp";
	}

	protected String dokument() {
		return "Ponuda";
	}

	protected void Report0(String[] args) throws Exception {
		// Any dokument() value other than "Ponuda" produces the izdatnica title.
		naslov = "Rekapitulacija " + (dokument().equals("Ponuda") ? "ponuda" : "izdatnica") + " detaljna";
		podnaslov = new String[] { "Skladi{te " + w_skladiste };
		stupci = new String[] { "[ifra", "Naziv artikla", "JM", "Koli~ina", "Cijena", "Iznos", "Rabat", "PDV", "Ukupno" };
		sirine = new float[] { 8, 34, 6, 10, 9, 10, 8, 8, 10 };
		ResultSet rs = upit("select t1.brojizd, t1.datizd, t1.sifpart, t2.sifart, t2.nazart, t2.jm, t2.kolizl, t2.vpcije, t2.vrabat, t2.vporez1" + izvor(args[7])
				+ " order by t1.brojizd, t2.brstaiz", broj(w_poduzece), broj(w_godina), broj(w_skladiste));
		double[] d = new double[4], t = new double[4];
		// -1 means no offer has started yet, so the first row triggers no subtotal.
		int broj = -1;
		while (rs.next()) {
			// Rows are ordered by brojizd, so a new number means the previous offer has ended. Its
			// subtotal is printed, d is reset and a heading row for the new offer follows.
			if (rs.getInt("brojizd") != broj) {
				if (broj != -1) ukupno(dokument() + " " + broj, "", "", "", "", d[0], d[1], d[2], d[0] - d[1] + d[2]);
				broj = rs.getInt("brojizd");
				d = new double[4];
				red(dokument() + " " + broj, dat(rs.getDate("datizd")) + "  " + rs.getInt("sifpart") + " "
						+ naziv("select nazpart1 from tpartner where poduzece = ? and sifpart = ?", broj(w_poduzece), rs.getInt("sifpart")), "", "", "", "", "", "", "");
			}
			double k = rs.getDouble("kolizl"), c = rs.getDouble("vpcije");
			// The line total is amount minus discount plus VAT. For 2 × 50 = 100 with rabat 10 and
			// PDV 22.5, it prints 112.5.
			double[] r = { k * c, rs.getDouble("vrabat"), rs.getDouble("vporez1") };
			red(rs.getInt("sifart"), rs.getString("nazart") == null ? "" : rs.getString("nazart"), rs.getString("jm"), kol(k), c, r[0], r[1], r[2], r[0] - r[1] + r[2]);
			for (int i = 0; i < 3; i++) {
				d[i] += r[i];
				t[i] += r[i];
			}
		}
		rs.close();
		// The last offer has no following number to trigger its subtotal, so it is printed here.
		// It is skipped when there were no rows.
		if (broj != -1) ukupno(dokument() + " " + broj, "", "", "", "", d[0], d[1], d[2], d[0] - d[1] + d[2]);
		ukupno("UKUPNO", "", "", "", "", t[0], t[1], t[2], t[0] - t[1] + t[2]);
	}
	}
}
