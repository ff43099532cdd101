package hr.obradex.li.li05p01;

import hr.obradex.li.LiIspis;
import hr.obradex.util.Fun;

/**
 * Knjiga UR-a sa PDV-om za godinu prijave (Li05p26): racuni godine prijave od-do UF-a
 * args[7]-args[8], redoslijed args[9].
 */
public class Li05p26_1 {

	public void main(final String[] args) {
		Li05Obracun.pokreni(new Li05Obracun.Posao() {
			public void radi() throws Exception {
				Li05Knjiga k = new Li05Knjiga();
				k.naziv_liste = "Knjiga_URA_godina_";
				k.naslov = Fun.Convert("Knjiga URA sa PDV-om za godinu prijave");
				k.sesija(args);
				// UF numbers args[7]-args[8] are an inclusive range of redbru.
				int od = LiIspis.broj(args[7]), doo = LiIspis.broj(args[8]);
				k.i("t1.redbru between ? and ?", od, doo);
				k.podnaslovi.add("Od UF-a " + od + " do UF-a " + doo);
				// Only invoices whose year equals the registration year args[4] are listed, not
				// earlier years.
				k.i("t1.godina = ?", Fun.Str2Int(args[4]));
				k.podnaslovi.add("Godina " + args[4].trim());
				k.sort(args[9]);
				k.ispis();
			}
		});
	}
}
