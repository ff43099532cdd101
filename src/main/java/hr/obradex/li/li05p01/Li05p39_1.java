package hr.obradex.li.li05p01;

import hr.obradex.util.Fun;

/**
 * Probni obracun poreza za obrtnike po djelomicnim uplatama (Li05p39): placanja do kraja razdoblja
 * args[7]-args[8], svako s udjelom PDV-a svog racuna, bez upisa (Li05Obracun.PROPORCIONALNO).
 */
public class Li05p39_1 {

	public void main(final String[] args) throws hr.obradex.util.BMException {
		Li05Obracun.pokreniBM(new Li05Obracun.Posao() {
			public void radi() throws Exception {
				new Li05Obracun(args, Li05Obracun.PROPORCIONALNO).obracun(true, Fun.Convert("Probni obra~un poreza za obrtnike - proporcionalna metoda"), "Probni_obracun_proporcionalni_");
			}
		});
	}
}
