package hr.obradex.mpvp.mp62p03;

import hr.obradex.mpvp.mp62p02.Mp62p02_1;

/**
 * The end of an action item (Mp62p01_4 when the action stops): the same price change record and
 * sending of the prices to the tills that Mp62p02_1 makes at the start, but from the price list
 * before the action (t_takcije2_gla.br_predcije), marking the item's end (status_kraj,
 * zapisnik_kraj). args as Mp62p02_1 takes them: [7] the action, [8] the item, [9] the shop,
 * [10] "AUTOM" for the automatic run. Returns the message of the run.
 */
public class Mp62p03_1 {

	/**
	 * w_kraj is static on Mp62p02_1, so ends run one at a time here, and finally clears it even on
	 * an error so that a later start is not taken for an end.
	 */
	public static synchronized String main(String[] args) {
		Mp62p02_1.w_kraj = true;
		try {
			return Mp62p02_1.main(args);
		} finally {
			Mp62p02_1.w_kraj = false;
		}
	}
}
