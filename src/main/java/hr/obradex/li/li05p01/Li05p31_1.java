package hr.obradex.li.li05p01;

import hr.obradex.util.Fun;

/**
 * Obracun poreza prema Zakonu o PDV-u (NN 73/2013) (Li05p31): razdoblje args[7]-args[8]
 * (Li05Obracun.RACUNI).
 */
public class Li05p31_1 {

	public void main(final String[] args) {
		Li05Obracun.pokreni(new Li05Obracun.Posao() {
			public void radi() throws Exception {
				// false makes this the real calculation, unlike the trial in Li05p30_1.
				new Li05Obracun(args, Li05Obracun.RACUNI).obracun(false, Fun.Convert("Rekapitulacija predporeza (NN 73/2013)"), "Obracun_poreza_13_");
			}
		});
	}
}
