package hr.obradex.ug.ug15p01;

/**
 * Base of the SEPA print of the payment orders of the contracts (Ug15p31_2, Ug15p32_2): the HUB3
 * form, with payer and payee IBAN, the HR model and the purpose code; the rest as Ug15p01_s.
 */
public abstract class Ug15p31_s extends Ug15p01_s {

	public Ug15p31_s(String[] args) {
		super(args);
	}

	/**
	 * The SEPA print uses the HUB3 form, the same as Ug15p11_s.
	 */
	protected boolean hub3() {
		return true;
	}
}
