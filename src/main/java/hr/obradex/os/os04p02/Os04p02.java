package hr.obradex.os.os04p02;

import hr.obradex.os.OsLista;

import java.util.Vector;

/**
 * Unos amortizacije po OSA: the depreciation that each asset of the company had before the first
 * run of the program (tstavka_os rows of run 0), with the parts that add (Os04p02_1) and change
 * (Os04p02_2) one.
 */
public class Os04p02 extends OsLista {

	public Os04p02(String[] args) {
		super(args, "Unos amortizacije po OSA", "[ifra OSA", "Naziv OSA", "Godina", "Mjesec", "Iznos amortizacije",
				"Otpisano");
		gumb("Dodavanje", e -> {
			if (autoriziran("Os04p02_1"))
				Os04p02_1.main(par(8), this);
		});
		gumb("Ispravak", e -> {
			Object s = odabrano(0, "Selektiraj OSA za ispravak");
			if (s != null && autoriziran("Os04p02_2")) {
				String[] par = par(8);
				par[7] = s.toString();
				Os04p02_2.main(par, this);
			}
		});
		// Only items of run 0 are deleted, so the items of the depreciation runs stay.
		gumb("Brisanje", e -> brisiRed("Os04p02_3", "@elite li obrisati amortizaciju OSA",
				"delete from tstavka_os where poduzece = ? and brobrad = 0 and sifosa = ?", Integer.valueOf(w_poduzece)));
		gumb("Osvje`i", e -> pomrefresh());
		prikazi(760, 500, 80, 300, 60, 60, 130, 70);
	}

	public Vector getFileStats() {
		// The left join keeps an item whose asset is missing in tosa; it shows with an empty name.
		// inamo 1 shows as DA, anything else as NE.
		return citaj("select t1.sifosa, t2.nazosa, t1.ggamo, t1.mmamo, t1.iznosam,"
				+ " case when t1.inamo = 1 then 'DA' else 'NE' end from tstavka_os t1"
				+ " left join tosa t2 on t2.poduzece = t1.poduzece and t2.sifosa = t1.sifosa"
				+ " where t1.poduzece = ? and t1.brobrad = 0" + sql_where + " order by t1.sifosa",
				Integer.valueOf(w_poduzece));
	}

	public void pomrefresh() {
		osvjezi();
	}

	public static void main(String[] args) {
		new Os04p02(args);
	}
}
