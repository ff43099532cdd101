package hr.obradex.vt.Vt30p01;

import hr.obradex.vt.Vt33p01.Vt33p01_10;

/**
 * The vaccinations of dogs report (group 30): the vaccinations sold on the wholesale documents
 * (tnalgla_vp, tnalsta_vp) under the goods group 30, in the form of the sheep and goats report
 * (Vt33p01_10), with the labels of program 'VET-30' in tkomentar.
 */
public class Vt30p01_10 extends Vt33p01_10 {

	/**
	 * Only these fields differ from the parent report: grupa selects the goods, and program
	 * selects the labels.
	 */
	public Vt30p01_10() {
		grupa = 30;
		program = "VET-30";
		naziv_liste = "30-neob_cij_psi-";
		naslov = " NEOBVEZNA PREVENTIVNA CIJEPLJENJA - PSI  ";
	}
}
