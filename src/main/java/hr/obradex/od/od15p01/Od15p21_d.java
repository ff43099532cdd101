package hr.obradex.od.od15p01;

/**
 * Base of the HUB3 transfer of payroll payment orders to disk (Od15p21_3, Od15p22_3): accounts in
 * the file and the recapitulation are IBANs, the model carries HR; the rest as Od15p01_d.
 */
public abstract class Od15p21_d extends Od15p01_d {

	public Od15p21_d(String[] args) {
		super(args);
	}

	/**
	 * Turns on the HUB3 handling of Od15p01_d: IBAN accounts and the HR model.
	 */
	protected boolean hub3() {
		return true;
	}
}
