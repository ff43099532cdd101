/*
 * Parameter window whose stampa lists the invoices of reporting year par[4] that were booked in
 * another year; the query runs inside Li05Obracun.pokreni and is printed through Li05Knjiga.
 */
package hr.obradex.li.li05p01;

import hr.obradex.util.Fun;

/**
 * Listanje faktura sa pogresnom godinom: racuni godine prijave knjizeni (datum knjizenja, inace
 * datum fakture) u nekoj drugoj godini.
 */
public class Li05p02 extends Li05Parametri {

	public Li05p02(String[] args) {
		super(args, "Listanje faktura sa pogre{nom godinom", NISTA, null);
	}

	protected String stampa(final String[] par) {
		Li05Obracun.pokreni(new Li05Obracun.Posao() {
			public void radi() throws Exception {
				Li05Knjiga k = new Li05Knjiga();
				k.naziv_liste = "Fakture_sa_pogresnom_godinom_";
				k.naslov = Fun.Convert("Fakture sa pogre{nom godinom");
				k.sesija(par);
				// The booking year comes from datknj, or from datfak when datknj is null: for year
				// 2013, an invoice with no datknj and datfak 30.12.2012 gives 2012, so it is
				// listed.
				k.i("t1.godina = ? and extract(year from coalesce(t1.datknj, t1.datfak)) <> t1.godina", Fun.Str2Int(par[4]));
				k.podnaslovi.add("Godina " + par[4].trim());
				k.ispis();
			}
		});
		return null;
	}

	public static void main(String[] args) {
		try {
			new Li05p02(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
