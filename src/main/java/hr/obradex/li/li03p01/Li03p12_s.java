package hr.obradex.li.li03p01;

/**
 * The print of the payment orders on the HUB3 form, with the PDF417 code that the bank reads
 * (Li03p12_2).
 */
public abstract class Li03p12_s extends Li03p02_s {

	public Li03p12_s(String[] args) {
		super(args);
	}

	/**
	 * The HUB3 form with its PDF417 code, for every subclass that keeps this.
	 */
	protected boolean hub3() {
		return true;
	}
}
