package hr.obradex.li.li05p01;

import hr.obradex.util.Fun;

/**
 * Probni obracun poreza: racuni knjige do kraja razdoblja koje jos nijedna obrada ne drzi, s
 * rekapitulacijom predporeza, bez upisa (Li05Obracun.RACUNI).
 */
public class Li05p01 extends Li05Parametri {

	public Li05p01(String[] args) {
		// RACUNI with probni true: it prints, and nothing is stamped or written.
		super(args, "Probni obra~un poreza", DATUMI, null);
	}

	protected String stampa(final String[] par) {
		Li05Obracun.pokreni(new Li05Obracun.Posao() {
			public void radi() throws Exception {
				// The dialog supplies args 7 and 8, the period; only its end limits the rows.
				new Li05Obracun(par, Li05Obracun.RACUNI).obracun(true, Fun.Convert("Probni obra~un poreza"), "Probni_obracun_poreza_");
			}
		});
		return null;
	}

	public static void main(String[] args) {
		try {
			new Li05p01(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
