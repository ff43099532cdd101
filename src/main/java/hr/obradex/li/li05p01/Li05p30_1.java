package hr.obradex.li.li05p01;

import hr.obradex.util.Fun;

/**
 * Probni obracun poreza prema Zakonu o PDV-u (NN 73/2013) (Li05p30): razdoblje args[7]-args[8], bez
 * upisa (Li05Obracun.RACUNI).
 */
public class Li05p30_1 {

	public void main(final String[] args) {
		Li05Obracun.pokreni(new Li05Obracun.Posao() {
			public void radi() throws Exception {
				// true makes this a trial run that writes nothing, unlike Li05p31_1.
				new Li05Obracun(args, Li05Obracun.RACUNI).obracun(true, Fun.Convert("Probni obra~un poreza (NN 73/2013)"), "Probni_obracun_13_");
			}
		});
	}
}
