package hr.obradex.li.li05p01;

import hr.obradex.util.Fun;

/**
 * Obracun poreza za obrtnike po proporcionalnoj metodi (Li05p40): placanja do kraja razdoblja
 * args[7]-args[8] (Li05Obracun.PROPORCIONALNO).
 */
public class Li05p40_1 {

	public void main(final String[] args) {
		Li05Obracun.pokreni(new Li05Obracun.Posao() {
			public void radi() throws Exception {
				new Li05Obracun(args, Li05Obracun.PROPORCIONALNO).obracun(false, Fun.Convert("Rekapitulacija predporeza - proporcionalna metoda"), "Obracun_proporcionalni_");
			}
		});
	}
}
