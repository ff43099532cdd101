package hr.obradex.mpvp.mp30p01;

import hr.obradex.mpvp.vp10p01.Vp10p01_10;

/**
 * Punjenje inventure u stanje zaliha (maloprodaja): isti posao kao Vp10p01_10 nad tinv_mp i
 * tzalihe_mp, s kljucem trgovine (siftrg = trgovina) umjesto skladista.
 */
public class Mp30p01_10 {

	public static void main(String[] args) {
		// par[2] (skladiste) is overwritten with the store from par[3]. The clone leaves the
		// caller's args unchanged.
		String[] par = args.clone();
		par[2] = args[3];
		Vp10p01_10 m = new Vp10p01_10(par);
		m.main_1(par);
		m.frame.setTitle("Punjenje inventure u stanje zaliha");
	}
}
