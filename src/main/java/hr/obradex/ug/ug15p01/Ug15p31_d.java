package hr.obradex.ug.ug15p01;

import hr.obradex.od.od15p01.Od15p31_d;

/**
 * Base of the transfer of the payment orders of the contracts to an XML file in the SEPA format
 * (Ug15p31_3, Ug15p32_3): the payroll's SEPA transfer (Od15p31_d), refreshing the contracts' order
 * list (Ug15p01 or Ug15p02) that opened it.
 */
public abstract class Ug15p31_d extends Od15p31_d {

	public Ug15p01 parent = null;

	public Ug15p31_d(String[] args) {
		super(args);
		// Help for the SEPA transfer is the same shared Ug15p01_s file.
		w_prghelp = "Ug15p01_s";
	}

	/**
	 * Re-reads the opening list after the XML transfer. When there is no parent, it does nothing.
	 */
	protected void osvjezi() {
		if (parent != null) parent.pomrefresh();
	}
}
