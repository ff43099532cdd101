package hr.obradex.li.li05p01;

import hr.obradex.li.LiIspis;
import hr.obradex.util.Fun;

/**
 * Rekapitulacija prenesenih faktura (Li05p14): racuni knjizeni od-do datuma args[7]-args[8] koji su
 * preneseni u saldakonte dobavljaca (tufa.autosd 1); args[9] "1" samo godina prijave.
 */
public class Li05p14_1 {

	public void main(final String[] args) {
		Li05Obracun.pokreni(new Li05Obracun.Posao() {
			public void radi() throws Exception {
				Li05Knjiga k = new Li05Knjiga();
				k.naziv_liste = "Rekapitulacija_prenesenih_faktura_";
				k.naslov = Fun.Convert("Rekapitulacija prenesenih faktura");
				k.sesija(args);
				java.sql.Date od = LiIspis.datum(args[7]), doo = LiIspis.datum(args[8]);
				// LiIspis.datum gives null for a date it cannot read, so the list stops with a
				// message before any condition is added.
				if (od == null || doo == null)
					throw new hr.obradex.util.BMException(Fun.Convert("Neispravan datum"));
				// The posting date counts, and the invoice date stands in when an invoice has no
				// posting date.
				k.i("coalesce(t1.datknj, t1.datfak) between ? and ?", od, doo);
				k.podnaslovi.add("Od " + args[7].trim() + " do " + args[8].trim());
				k.i("coalesce(t1.autosd,0) > 0");
				// Only "1" limits the list to the registration year args[4]; any other value
				// leaves every year the session allows.
				if ("1".equals(args[9].trim()))
					k.i("t1.godina = ?", Fun.Str2Int(args[4]));
				k.ispis();
			}
		});
	}
}
