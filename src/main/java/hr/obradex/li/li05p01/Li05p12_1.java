package hr.obradex.li.li05p01;

import hr.obradex.li.LiIspis;
import hr.obradex.util.Fun;

/**
 * Rekapitulacija za povrat poreza po obradama po indikatorima (Li05p12): racuni obrada
 * args[7]-args[8] grupirani po indikatoru, redoslijed args[9] (1 datum racuna, 0 broj UF-a).
 */
public class Li05p12_1 {

	public void main(final String[] args) {
		Li05Obracun.pokreni(new Li05Obracun.Posao() {
			public void radi() throws Exception {
				Li05Knjiga k = new Li05Knjiga();
				k.naziv_liste = "Rekapitulacija_povrat_po_indikatorima_";
				k.naslov = Fun.Convert("Rekapitulacija za povrat poreza po indikatorima");
				k.sesija(args);
				int od = LiIspis.broj(args[7]), doo = LiIspis.broj(args[8]);
				// As in Li05p10_1, the range starts at run 1, so unstamped invoices are left out.
				k.i("t1.godina <= ? and coalesce(t1.broobr,0) between ? and ?", Fun.Str2Int(args[4]), Math.max(od, 1), doo);
				k.podnaslovi.add("Od obrade " + od + " do obrade " + doo);
				k.sort(args[9]);
				// An invoice with no indicator falls into group 0.
				k.grupa = "coalesce(t1.indik,0)";
				k.nazivGrupe = "Indikator";
				// The indicator goes first so that each group's rows stay together.
				k.redoslijed = k.grupa + ", " + k.redoslijed;
				k.ispis();
			}
		});
	}
}
