package hr.obradex.ff.ff02p02;

import hr.obradex.ff.ff02p01.Ff02p01_101;

/** Ispis ponuda od broja par[7] do broja par[8]: ispis ra~una (Ff02p01_101) nad tablicama ponuda. */
public class Ff02p02_101 extends Ff02p01_101 {

	public Ff02p02_101(String[] par) throws Exception {
		// This is the invoice listing run over the offer tables.
		super(par, "s_tpongla", "s_tponsta", "Ponuda");
	}
}
