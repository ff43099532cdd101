package hr.obradex.od.od15p01;

/**
 * Base of the HUB3 print of payroll payment orders (Od15p21_2, Od15p22_2) and of the SEPA print
 * (Od15p31_2, Od15p32_2): the HUB3 form, with payer and payee IBAN, the HR model and the purpose
 * code; the rest as Od15p01_s.
 */
public abstract class Od15p21_s extends Od15p01_s {

	public Od15p21_s(String[] args) {
		super(args);
	}

	/**
	 * Turns on the HUB3 form of Od15p01_s, which the SEPA print also uses.
	 */
	protected boolean hub3() {
		return true;
	}
}
