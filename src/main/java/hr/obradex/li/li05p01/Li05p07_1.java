package hr.obradex.li.li05p01;

import hr.obradex.util.Fun;

/**
 * Ponovljena rekapitulacija predporeza po obradama za obrtnike (Li05p07): obrade args[7]-args[8],
 * redoslijed args[9].
 */
public class Li05p07_1 {

	public void main(final String[] args) {
		Li05Obracun.pokreni(new Li05Obracun.Posao() {
			public void radi() throws Exception {
				// OBRTNICI also reads tufa.broobr, so the runs of the craftsmen are listed the
				// same way as RACUNI runs.
				new Li05Obracun(args, Li05Obracun.OBRTNICI).ponovljena(Fun.Convert("Ponovljena rekapitulacija predporeza za obrtnike"), "Ponovljena_rekapitulacija_obrtnici_");
			}
		});
	}
}
