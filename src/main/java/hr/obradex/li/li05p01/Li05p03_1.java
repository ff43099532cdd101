package hr.obradex.li.li05p01;

import hr.obradex.util.Fun;

/**
 * Obracun poreza (Li05p03): obracun racuna knjige za razdoblje args[7]-args[8] s rekapitulacijom
 * predporeza (Li05Obracun.RACUNI).
 */
public class Li05p03_1 {

	public void main(final String[] args) {
		Li05Obracun.pokreni(new Li05Obracun.Posao() {
			public void radi() throws Exception {
				// false makes this a real run: it stamps the invoices, records the run and writes
				// section III of the form.
				new Li05Obracun(args, Li05Obracun.RACUNI).obracun(false, Fun.Convert("Rekapitulacija predporeza"), "Rekapitulacija_predporeza_");
			}
		});
	}
}
