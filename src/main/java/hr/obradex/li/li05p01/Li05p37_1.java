package hr.obradex.li.li05p01;

import hr.obradex.li.LiIspis;
import hr.obradex.util.Fun;

/**
 * Kontrolna lista URA IRA (Li05p37): racuni od-do UF-a args[7]-args[8] knjizeni od-do datuma
 * args[11]-args[12] s vrstom transakcije (siftran) koja ulazi i u knjigu IRA, redoslijed args[9]; args[10]
 * "1" grupira po vrsti transakcije.
 */
public class Li05p37_1 {

	public void main(final String[] args) {
		Li05Obracun.pokreni(new Li05Obracun.Posao() {
			public void radi() throws Exception {
				Li05Knjiga k = new Li05Knjiga();
				k.naziv_liste = "Kontrolna_lista_URA_IRA_";
				k.naslov = Fun.Convert("Kontrolna lista URA IRA");
				k.sesija(args);
				int od = LiIspis.broj(args[7]), doo = LiIspis.broj(args[8]);
				k.i("t1.redbru between ? and ?", od, doo);
				k.podnaslovi.add("Od UF-a " + od + " do UF-a " + doo);
				// The dates are args[11] and args[12], because args[10] is the grouping flag.
				java.sql.Date dod = LiIspis.datum(args[11]), ddo = LiIspis.datum(args[12]);
				if (dod == null || ddo == null)
					throw new hr.obradex.util.BMException(Fun.Convert("Neispravan datum"));
				k.i("coalesce(t1.datknj, t1.datfak) between ? and ?", dod, ddo);
				k.podnaslovi.add("Od " + args[11].trim() + " do " + args[12].trim());
				// Transaction type 0 or null is excluded, so only invoices with a type are listed.
				k.i("coalesce(t1.siftran,0) <> 0");
				k.sort(args[9]);
				// The grouping is set after sort so that its expression leads the order sort
				// produced, keeping each type together.
				if ("1".equals(args[10].trim())) {
					k.grupa = "coalesce(t1.siftran,0)";
					k.nazivGrupe = "Transakcija";
					k.redoslijed = k.grupa + ", " + k.redoslijed;
				}
				k.ispis();
			}
		});
	}
}
