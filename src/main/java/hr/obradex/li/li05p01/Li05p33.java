/*
 * Parameter window whose stampa runs Li05Obracun in OBRTNICI mode with true as the first argument
 * of obracun, the value the trial programs here pass; Li05p05 and Li05p34_1 pass false.
 */
package hr.obradex.li.li05p01;

import hr.obradex.util.Fun;

/**
 * Probni obracun poreza za obrtnike (NN 73/2013): racuni placeni do kraja razdoblja, bez upisa
 * (Li05Obracun.OBRTNICI).
 */
public class Li05p33 extends Li05Parametri {

	public Li05p33(String[] args) {
		super(args, "Probni obra~un poreza za obrtnike (NN 73/2013)", DATUMI, null);
	}

	protected String stampa(final String[] par) {
		Li05Obracun.pokreni(new Li05Obracun.Posao() {
			public void radi() throws Exception {
				new Li05Obracun(par, Li05Obracun.OBRTNICI).obracun(true, Fun.Convert("Probni obra~un poreza za obrtnike (NN 73/2013)"), "Probni_obracun_obrtnici_13_");
			}
		});
		return null;
	}

	public static void main(String[] args) {
		try {
			new Li05p33(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
