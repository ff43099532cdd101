/*
 * Lists payments rather than invoices: the source joins each payment row (tufup) to its invoice,
 * and the amount, date and PDV share come from the payment.
 */
package hr.obradex.li.li05p01;

import hr.obradex.li.LiIspis;
import hr.obradex.util.Fun;

/**
 * Rekapitulacija po racunima R2 (Li05p11): placanja racuna (tufup) od-do datuma uplate
 * args[7]-args[8], svako s udjelom PDV-a svog racuna.
 */
public class Li05p11_1 {

	public void main(final String[] args) {
		Li05Obracun.pokreni(new Li05Obracun.Posao() {
			public void radi() throws Exception {
				Li05Knjiga k = new Li05Knjiga();
				k.naziv_liste = "Rekapitulacija_R2_";
				k.naslov = Fun.Convert("Rekapitulacija po ra~unima R2");
				k.sesija(args);
				// The left join to tpartner keeps payments whose invoice has no matching partner
				// row.
				k.izvor = "tufa t1 join tufup t3 on t3.poduzece = t1.poduzece and t3.oj = t1.oj and t3.godina = t1.godina"
						+ " and t3.veza = t1.veza left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart";
				// This is the fraction of the invoice that this payment covers: 250 paid of 1000
				// gives 0.25. An invoice total of 0 gives 0 instead of dividing by zero.
				k.k = "case when t1.iznospl = 0 then 0 else t3.placeno / t1.iznospl end";
				k.iznos = "t3.placeno";
				k.datum = "t3.datupl";
				java.sql.Date od = LiIspis.datum(args[7]), doo = LiIspis.datum(args[8]);
				if (od == null || doo == null)
					throw new hr.obradex.util.BMException(Fun.Convert("Neispravan datum"));
				k.i("t3.datupl between ? and ?", od, doo);
				k.podnaslovi.add("Od " + args[7].trim() + " do " + args[8].trim());
				k.redoslijed = "t3.datupl, t1.redbru";
				k.ispis();
			}
		});
	}
}
