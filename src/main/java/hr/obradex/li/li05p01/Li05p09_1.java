/*
 * Lists invoices whose UF number lies in args[7]-args[8] and whose booking date lies in
 * args[10]-args[11], sorted by args[9]; each range also becomes a subtitle line.
 */
package hr.obradex.li.li05p01;

import hr.obradex.li.LiIspis;
import hr.obradex.util.Fun;

/**
 * Listanje knjige UR-a sa PDV-om (Li05p09): racuni od-do UF-a args[7]-args[8], knjizeni od-do datuma
 * args[10]-args[11], redoslijed args[9].
 */
public class Li05p09_1 {

	public void main(final String[] args) {
		Li05Obracun.pokreni(new Li05Obracun.Posao() {
			public void radi() throws Exception {
				Li05Knjiga k = new Li05Knjiga();
				k.naziv_liste = "Knjiga_URA_sa_PDV_";
				k.naslov = Fun.Convert("Knjiga URA sa PDV-om");
				k.sesija(args);
				int od = LiIspis.broj(args[7]), doo = LiIspis.broj(args[8]);
				k.i("t1.redbru between ? and ?", od, doo);
				k.podnaslovi.add("Od UF-a " + od + " do UF-a " + doo);
				java.sql.Date dod = LiIspis.datum(args[10]), ddo = LiIspis.datum(args[11]);
				// Both dates must parse, otherwise a BMException stops the job before anything is
				// printed.
				if (dod == null || ddo == null)
					throw new hr.obradex.util.BMException(Fun.Convert("Neispravan datum"));
				// A null datknj falls back to datfak.
				k.i("coalesce(t1.datknj, t1.datfak) between ? and ?", dod, ddo);
				k.podnaslovi.add("Od " + args[10].trim() + " do " + args[11].trim());
				k.sort(args[9]);
				k.ispis();
			}
		});
	}
}
