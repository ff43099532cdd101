package hr.obradex.mpvp.vp03p01;

/**
 * Narud`ba za ugovor s vrstom narud`be 5: narud`ba (Vp03p01_31N) sa {ifrom artikla kupca
 * (tartikli.sifartc) uz na{u {ifru.
 */
public class Vp03p01_31N2 {

	public static void main(String[] args) {
		// All the work is done by the nested Ispis instance's main; this static main only forwards
		// the arguments.
		new Vp03p01_31N.Ispis(true).main(args);
	}
}
