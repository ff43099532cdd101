package hr.obradex.ug.ug15p01;

/**
 * Base of the HUB3 print of the payment orders of the contracts (Ug15p11_2, Ug15p12_2): the HUB3
 * form, with payer and payee IBAN, the HR model and the purpose code; the rest as Ug15p01_s.
 */
public abstract class Ug15p11_s extends Ug15p01_s {

	public Ug15p11_s(String[] args) {
		super(args);
	}

	/**
	 * Returns true so the inherited print uses the HUB3 form.
	 */
	protected boolean hub3() {
		return true;
	}
}
