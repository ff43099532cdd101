package hr.obradex.vt.Vt31p01;

import hr.obradex.vt.Vt33p01.Vt33p01_10;

/**
 * The vaccinations of pigs report (group 31): the vaccinations sold on the wholesale documents
 * (tnalgla_vp, tnalsta_vp) under the goods group 31, in the form of the sheep and goats report
 * (Vt33p01_10), with the labels of program 'VET-31' in tkomentar.
 */
public class Vt31p01_10 extends Vt33p01_10 {

	/**
	 * Only these fields differ from the parent report: grupa selects the goods, and program
	 * selects the labels.
	 */
	public Vt31p01_10() {
		grupa = 31;
		program = "VET-31";
		naziv_liste = "31-neob_cij_svinje-";
		naslov = " NEOBVEZNA PREVENTIVNA CIJEPLJENJA - SVINJE  ";
	}
}
