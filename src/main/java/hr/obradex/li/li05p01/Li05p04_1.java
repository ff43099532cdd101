package hr.obradex.li.li05p01;

import hr.obradex.util.Fun;

/**
 * Probni obracun poreza za obrtnike (Li05p04): racuni placeni do kraja razdoblja args[7]-args[8],
 * bez upisa (Li05Obracun.OBRTNICI).
 */
public class Li05p04_1 {

	public void main(final String[] args) throws hr.obradex.util.BMException {
		// pokreniBM passes a BMException on, so the caller shows a wrong period itself.
		Li05Obracun.pokreniBM(new Li05Obracun.Posao() {
			public void radi() throws Exception {
				// A trial run for the craftsmen, so nothing is stamped or written.
				new Li05Obracun(args, Li05Obracun.OBRTNICI).obracun(true, Fun.Convert("Probni obra~un poreza za obrtnike"), "Probni_obracun_obrtnici_");
			}
		});
	}
}
