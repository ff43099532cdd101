package hr.obradex.od.od15p01;

/**
 * Base of the repeated HUB3 print of payroll payment orders (Od15p12_2): the HUB3 form, with
 * payer and payee IBAN, the HR model and the purpose code; the rest as Od15p01_s.
 */
public abstract class Od15p11_s extends Od15p01_s {

	public Od15p11_s(String[] args) {
		super(args);
	}

	/**
	 * Turns on the HUB3 form of Od15p01_s: IBANs, the HR model, the purpose code.
	 */
	protected boolean hub3() {
		return true;
	}
}
