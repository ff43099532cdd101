package hr.obradex.li.li05p01;

import hr.obradex.util.Fun;

/**
 * Obracun poreza za obrtnike (NN 73/2013) (Li05p34): racuni placeni do kraja razdoblja args[7]-args[8]
 * (Li05Obracun.OBRTNICI).
 */
public class Li05p34_1 {

	public void main(final String[] args) {
		Li05Obracun.pokreni(new Li05Obracun.Posao() {
			public void radi() throws Exception {
				// false means the real calculation, unlike the trial in Li05p33.
				new Li05Obracun(args, Li05Obracun.OBRTNICI).obracun(false, Fun.Convert("Rekapitulacija predporeza za obrtnike"), "Obracun_obrtnici_13_");
			}
		});
	}
}
