package hr.obradex.mpvp.pr06p01;

import hr.obradex.mpvp.pr02p01.Pr02p01_100;

/**
 * Probni proizvodni nalog: what a production order made from the work orders (tnalgla_vp,
 * tnalsta_vp) of the warehouse in args[2] would hold, before Pr06p01_200 makes it: the list of
 * Pr02p01_100 read from the work orders; the filter [9] and [10] is of the order numbers.
 */
public class Pr06p01_100 extends Pr02p01_100 {

	/**
	 * Runs after the Pr02p01_100 constructor, so these table names override any set there.
	 */
	public Pr06p01_100() {
		t_gla = "tnalgla_vp";
		t_sta = "tnalsta_vp";
	}
}
