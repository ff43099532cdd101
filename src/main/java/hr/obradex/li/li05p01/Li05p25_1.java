/*
 * Lists payments of invoices with UF numbers args[7]-args[8], made on or before args[10], that
 * carry no run number yet, sorted by args[9]. Each row's amount, date and PDV share come from the
 * payment, not from the invoice.
 */
package hr.obradex.li.li05p01;

import hr.obradex.li.LiIspis;
import hr.obradex.util.Fun;

/**
 * Racuni R2 za koje nije obracunat PDV (Li05p25): placanja racuna od-do UF-a args[7]-args[8] do datuma
 * args[10] koja jos nisu u obracunu poreza (tufup.broobrd 0), redoslijed args[9].
 */
public class Li05p25_1 {

	public void main(final String[] args) {
		Li05Obracun.pokreni(new Li05Obracun.Posao() {
			public void radi() throws Exception {
				Li05Knjiga k = new Li05Knjiga();
				k.naziv_liste = "Racuni_R2_bez_PDV_";
				k.naslov = Fun.Convert("Ra~uni R2 za koje nije obra~unat PDV");
				k.sesija(args);
				k.izvor = "tufa t1 join tufup t3 on t3.poduzece = t1.poduzece and t3.oj = t1.oj and t3.godina = t1.godina"
						+ " and t3.veza = t1.veza left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart";
				// The share of the invoice that this payment covers; an invoice total of zero
				// gives 0.
				k.k = "case when t1.iznospl = 0 then 0 else t3.placeno / t1.iznospl end";
				k.iznos = "t3.placeno";
				k.datum = "t3.datupl";
				int od = LiIspis.broj(args[7]), doo = LiIspis.broj(args[8]);
				k.i("t1.redbru between ? and ?", od, doo);
				k.podnaslovi.add("Od UF-a " + od + " do UF-a " + doo);
				java.sql.Date datdo = LiIspis.datum(args[10]);
				if (datdo == null)
					throw new hr.obradex.util.BMException(Fun.Convert("Neispravan datum"));
				// A null broobrd counts as 0, so payments that were never marked are included too.
				k.i("coalesce(t3.broobrd,0) = 0 and t3.datupl <= ?", datdo);
				k.podnaslovi.add("Do " + args[10].trim());
				k.sort(args[9]);
				k.ispis();
			}
		});
	}
}
