package hr.obradex.vt.Vt32p01;

import hr.obradex.vt.Vt33p01.Vt33p01_10;

/**
 * The vaccinations of cattle report (group 32): the vaccinations sold on the wholesale documents
 * (tnalgla_vp, tnalsta_vp) under the goods group 32, in the form of the sheep and goats report
 * (Vt33p01_10), with the labels of program 'VET-32' in tkomentar.
 */
public class Vt32p01_10 extends Vt33p01_10 {

	/**
	 * Only these fields differ from the parent report: grupa selects the goods, and program
	 * selects the labels.
	 */
	public Vt32p01_10() {
		grupa = 32;
		program = "VET-32";
		naziv_liste = "32-neob_cij_goveda-";
		naslov = " NEOBVEZNA PREVENTIVNA CIJEPLJENJA - GOVEDA  ";
	}
}
