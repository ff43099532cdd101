package hr.obradex.ug.ug15p01;

/**
 * Base of the HUB3 transfer of the payment orders of the contracts to disk (Ug15p11_3, Ug15p12_3):
 * accounts in the file and the recapitulation are IBANs, the model carries HR; the rest as Ug15p01_d.
 */
public abstract class Ug15p11_d extends Ug15p01_d {

	public Ug15p11_d(String[] args) {
		super(args);
	}

	/**
	 * Returns true so the inherited transfer writes the HUB3 layout with IBAN accounts.
	 */
	protected boolean hub3() {
		return true;
	}
}
