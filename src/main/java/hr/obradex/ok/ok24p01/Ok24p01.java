package hr.obradex.ok.ok24p01;

import hr.obradex.ok.ok24p02.Ok24p02;
import hr.obradex.os.OsSifarnik;
import hr.obradex.util.Fun;

/**
 * Normativi: the dishes of the year (tjelo: name, unit, kind, tax group), with the normative of the
 * selected one (the articles it is made of, tnormati_ok), its prices by date (tcijena_ok), its price
 * card (Ok24p01_5) and the printed normatives (Ok24p02).
 */
public class Ok24p01 extends OsSifarnik {

	public Ok24p01(String[] args) {
		super(args, "Normativi", "tjelo", 1, new String[] { "sifjel", "nazjel", "jm", "tip", "sifpor" }, "nssnn",
				new String[] { "[ifra jela", "Naziv jela", "J.mj.", "Vrsta", "Grupa poreza" });
		// The dishes are kept per year, and new rows get the year of the run.
		fiksno("godina", Integer.valueOf(Fun.Str2Int(w_godina)));
		gumb("Normativ", e -> {
			Object s = odabrano(0, "Selektiraj jelo");
			if (s != null)
				new Normativ(par(8), Fun.Str2Int(s.toString()));
		});
		gumb("Cijene", e -> {
			Object s = odabrano(0, "Selektiraj jelo");
			if (s != null)
				new Cijene(par(8), Fun.Str2Int(s.toString()));
		});
		gumb("Kartica cijene", e -> {
			Object s = odabrano(0, "Selektiraj jelo");
			if (s != null && autoriziran("Ok24p01_5")) {
				String[] par = par(8);
				// Ok24p01_5 gets the selected dish in par[7].
				par[7] = s.toString();
				Ok24p01_5.main(par);
			}
		});
		gumb("[tampa", e -> {
			if (autoriziran("Ok24p02"))
				Ok24p02.main(par(8));
		});
		prikazi(800, 520, 80, 350, 60, 60, 90);
	}

	/** The normative of a dish: its articles (tartikli_ok) with their quantities. */
	public static class Normativ extends OsSifarnik {
		public Normativ(String[] args, int sifjel) {
			super(args, "Normativ jela " + sifjel, "tnormati_ok", 1, new String[] { "redbr", "sifart", "kolicina" }, "nni",
					new String[] { "Red.br.", "[ifra artikla", "Koli~ina" });
			// Normative rows are keyed by year and dish, so each year has its own normative.
			fiksno("godina", Integer.valueOf(Fun.Str2Int(w_godina)));
			fiksno("sifjel", Integer.valueOf(sifjel));
			prikazi(600, 440, 80, 150, 150);
		}
	}

	/** The prices of a dish by date. */
	public static class Cijene extends OsSifarnik {
		public Cijene(String[] args, int sifjel) {
			super(args, "Cijene jela " + sifjel, "tcijena_ok", 1, new String[] { "datcij", "cijena" }, "di",
					new String[] { "Datum cijene", "Cijena" });
			// Prices are fixed by dish alone, with no year, so a dish's prices carry across years.
			fiksno("sifjel", Integer.valueOf(sifjel));
			prikazi(500, 440, 150, 150);
		}
	}

	public static void main(String[] args) {
		new Ok24p01(args);
	}
}
