package hr.obradex.mpvp.vp03p20;

/** Devizni ra~un s koli~inom pakiranja, neto i bruto te`inom stavaka (vrsta 2 Vp03p20_31). */
public class Vp03p20_32 {

	/**
	 * Same printout as Vp03p20_31, kind 2: ten columns including pieces and weights.
	 */
	public static void main(String[] args) {
		new Vp03p20_31.Ispis(2).main(args);
	}
}
