package hr.obradex.li.li05p01;

import hr.obradex.util.Fun;

/**
 * Ponovljena rekapitulacija predporeza po obradama (NN 73/2013) (Li05p32): obrade args[7]-args[8],
 * redoslijed args[9] (1 datum racuna, 0 broj UF-a).
 */
public class Li05p32_1 {

	public void main(final String[] args) {
		Li05Obracun.pokreni(new Li05Obracun.Posao() {
			public void radi() throws Exception {
				// This reprints runs args[7]-args[8] that already exist, instead of calculating
				// new ones.
				new Li05Obracun(args, Li05Obracun.RACUNI).ponovljena(Fun.Convert("Ponovljena rekapitulacija predporeza (NN 73/2013)"), "Ponovljena_rekapitulacija_13_");
			}
		});
	}
}
