package hr.obradex.iu.iu04p01;

import hr.obradex.iu.IuIspis;

/** Zbirni prikaz izvora financiranja: the sources args[7] to args[8], invoices dated args[9] to args[10] (IuIspis). */
public class Iu04p02_1 {

	/**
	 * false asks IuIspis for the summary form of the same report.
	 */
	public void main(String[] args) {
		IuIspis.izvori(args, false);
	}
}
