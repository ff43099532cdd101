/*
 * Sums item quantities over the work orders that match the filter in args[7], one row per item. It
 * reuses the query source and lookup helpers of Vp04p05_1.Ispis. vrijednosti() chooses between a
 * quantity-only layout and one that adds amount, discount and net; Vp04p07_1 switches the wider
 * layout on. When args[9] is "1", a supplier item column is filled.
 */
package hr.obradex.mpvp.vp04p06;

import hr.obradex.mpvp.vp04p05.Vp04p05_1;

import java.sql.ResultSet;

/**
 * Rekapitulacija radnih naloga po artiklima (narud`ba): koli~ine artikala na nalozima iz uvjeta
 * Vp04p06 (args[7], t1 glava, t2 stavke, t3 artikl), po artiklu; s args[9] = "1" uz {ifru i
 * artikl dobavlja~a (tdobart_mp), kao narud`ba.
 */
public class Vp04p06_1 {

	public static void main(String[] args) {
		new Ispis().main(args);
	}

	public static class Ispis extends Vp04p05_1.Ispis {

	protected String naziv() {
		return "Narudzba_po_artiklima_";
	}

	/** Vrijednosti uz koli~inu (Vp04p07_1). */
	protected boolean vrijednosti() {
		return false;
	}

	protected void Report0(String[] args) throws Exception {
		// The length check means calls with fewer than ten arguments simply omit the supplier
		// column contents.
		boolean dobart = args.length > 9 && args[9].trim().equals("1");
		naslov = "Rekapitulacija radnih naloga po artiklima" + (vrijednosti() ? " (vrijednosti)" : " (narud`ba)");
		podnaslov = new String[] { "Skladi{te " + w_skladiste };
		if (vrijednosti()) {
			// Without dobart the supplier column keeps a blank title, so the column count and
			// widths stay the same.
			stupci = new String[] { "[ifra", dobart ? "Artikl dobavlja~a" : "", "Naziv artikla", "JM", "Koli~ina", "Iznos", "Rabat", "Neto" };
			sirine = new float[] { 8, 13, 35, 6, 10, 10, 8, 10 };
		} else {
			stupci = new String[] { "[ifra", dobart ? "Artikl dobavlja~a" : "", "Naziv artikla", "JM", "Koli~ina" };
			sirine = new float[] { 10, 16, 52, 7, 15 };
		}
		// The subquery takes one supplier code per item (limit 1, no ordering), and max collapses
		// it within the group.
		ResultSet rs = upit("select t2.sifart, t3.nazart, t3.jmjere, sum(t2.kolizl) as kol, sum(t2.kolizl * t2.vpcije) as iznos, sum(t2.vrabat) as rabat,"
				+ " max((select d.dobart from tdobart_mp d where d.poduzece = t2.poduzece and d.sifart = t2.sifart limit 1)) as dobart" + izvor(args[7])
				+ " group by t2.sifart, t3.nazart, t3.jmjere order by t2.sifart", broj(w_poduzece), broj(w_godina), broj(w_skladiste));
		double tk = 0, ti = 0, tr = 0;
		while (rs.next()) {
			String d = dobart && rs.getString("dobart") != null ? rs.getString("dobart") : "";
			double k = rs.getDouble("kol"), i = rs.getDouble("iznos"), r = rs.getDouble("rabat");
			// Net is amount minus discount, so an amount of 100 with a discount of 15 prints 85.
			if (vrijednosti()) red(rs.getInt("sifart"), d, rs.getString("nazart") == null ? "" : rs.getString("nazart"), rs.getString("jmjere"), kol(k), i, r, i - r);
			else red(rs.getInt("sifart"), d, rs.getString("nazart") == null ? "" : rs.getString("nazart"), rs.getString("jmjere"), kol(k));
			// Totals accumulate in both modes, but amount and discount are printed only when
			// vrijednosti() is true.
			tk += k;
			ti += i;
			tr += r;
		}
		rs.close();
		if (vrijednosti()) ukupno("UKUPNO", "", "", "", kol(tk), ti, tr, ti - tr);
		else ukupno("UKUPNO", "", "", "", kol(tk));
	}
	}
}
