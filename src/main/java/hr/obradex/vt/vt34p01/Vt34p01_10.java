package hr.obradex.vt.vt34p01;

import hr.obradex.vt.Vt33p01.Vt33p01_10;

/**
 * The vaccinations of animals report (group 34): the vaccinations sold on the wholesale documents
 * (tnalgla_vp, tnalsta_vp) under the goods group 34, in the form of the sheep and goats report
 * (Vt33p01_10), with the labels of program 'VET-34' in tkomentar.
 */
public class Vt34p01_10 extends Vt33p01_10 {

	/**
	 * As in the other groups, only the goods group, labels program, list name and title change.
	 */
	public Vt34p01_10() {
		grupa = 34;
		program = "VET-34";
		naziv_liste = "34-cij_zivotinja-";
		naslov = " CIJEPLJENJA \u017dIVOTINJA  ";
	}
}
