package hr.obradex.ug.ug15p01;

import hr.obradex.od.od15p01.Od15p01_s;

/**
 * Shared part of the prints of the payment orders of the contracts (Ug15p01_2, Ug15p02_2; with the
 * HUB3 form Ug15p11_s, with SEPA Ug15p31_s): the payroll's print (Od15p01_s), refreshing the
 * contracts' order list (Ug15p01 or Ug15p02) that opened it.
 */
public abstract class Ug15p01_s extends Od15p01_s {

	public Ug15p01 parent = null;

	public Ug15p01_s(String[] args) {
		super(args);
		// Help for every print is taken from the shared Ug15p01_s file.
		w_prghelp = "Ug15p01_s";
	}

	/**
	 * Re-reads the opening list after the print. When there is no parent, it does nothing.
	 */
	protected void osvjezi() {
		if (parent != null) parent.pomrefresh();
	}
}
