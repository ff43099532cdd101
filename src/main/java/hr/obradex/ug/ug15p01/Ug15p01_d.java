package hr.obradex.ug.ug15p01;

import hr.obradex.od.od15p01.Od15p01_d;

/**
 * Shared part of the transfers of the payment orders of the contracts to disk (Ug15p01_3,
 * Ug15p02_3; HUB3 Ug15p11_d): the payroll's transfer (Od15p01_d), refreshing the contracts' order
 * list (Ug15p01 or Ug15p02) that opened it.
 */
public abstract class Ug15p01_d extends Od15p01_d {

	public Ug15p01 parent = null;

	public Ug15p01_d(String[] args) {
		super(args);
		// Help for the transfer is taken from the shared Ug15p01_s file.
		w_prghelp = "Ug15p01_s";
	}

	/**
	 * Re-reads the list that opened this transfer so that changed marks and statuses show. When
	 * opened with no parent, it does nothing.
	 */
	protected void osvjezi() {
		if (parent != null) parent.pomrefresh();
	}
}
