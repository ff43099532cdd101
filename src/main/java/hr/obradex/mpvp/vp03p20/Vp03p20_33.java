package hr.obradex.mpvp.vp03p20;

/** Devizni ra~un s protuvrijedno{}u stavaka u kunama po te~aju ra~una (vrsta 3 Vp03p20_31). */
public class Vp03p20_33 {

	/**
	 * Same printout as Vp03p20_31, kind 3: the last column is in kn at the invoice rate.
	 */
	public static void main(String[] args) {
		new Vp03p20_31.Ispis(3).main(args);
	}
}
