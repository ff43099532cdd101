package hr.obradex.li.li05p01;

import hr.obradex.util.Fun;

/**
 * Ponovljena rekapitulacija predporeza obrtnici 13 - proporcionalna metoda (Li05p41): obrade
 * args[7]-args[8], redoslijed args[9].
 */
public class Li05p41_1 {

	public void main(final String[] args) {
		Li05Obracun.pokreni(new Li05Obracun.Posao() {
			public void radi() throws Exception {
				new Li05Obracun(args, Li05Obracun.PROPORCIONALNO).ponovljena(Fun.Convert("Ponovljena rekapitulacija predporeza - proporcionalna metoda"), "Ponovljena_rekapitulacija_proporcionalni_");
			}
		});
	}
}
