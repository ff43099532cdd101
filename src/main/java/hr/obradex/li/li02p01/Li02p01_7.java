package hr.obradex.li.li02p01;

import hr.obradex.li.LiIspis;
import hr.obradex.li.li05p01.Li05Knjiga;
import hr.obradex.li.li05p01.Li05Obracun;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

/**
 * Listanje knjige ulaznih faktura (Li02p01_5): the invoices of the book of the unit booked in the
 * period args[7]-args[8] (dateFormat), with their VAT, in the order of the book.
 */
public class Li02p01_7 {

	public static void main(final String[] args) {
		Li05Obracun.pokreni(new Li05Obracun.Posao() {
			public void radi() throws Exception {
				// Both dates must parse; otherwise BMException stops the job before the list is
				// built.
				java.sql.Date od = LiIspis.datum(args[7]), doo = LiIspis.datum(args[8]);
				if (od == null || doo == null)
					throw new BMException(Fun.Convert("Neispravan datum"));
				Li05Knjiga k = new Li05Knjiga();
				k.naziv_liste = "Knjiga_ulaznih_faktura_";
				k.naslov = "Knjiga ulaznih faktura";
				k.sesija(args);
				// The booking date is used first, and the invoice date where it is NULL. between
				// includes both ends.
				k.i("coalesce(t1.datknj, t1.datfak) between ? and ?", od, doo);
				k.podnaslovi.add("Od " + args[7].trim() + " do " + args[8].trim());
				// This is the order of the book: year, then redbru.
				k.redoslijed = "t1.godina, t1.redbru";
				k.ispis();
			}
		});
	}
}
