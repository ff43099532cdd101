package hr.obradex.iu.iu06p01;

import hr.obradex.iu.IuIspis;

/**
 * Rekapitulacija izvora financiranja po investicijama: the investments args[7] to args[8], invoices
 * dated args[9] to args[10] (IuIspis).
 */
public class Iu06p01_1 {

	public Iu06p01_1(String[] args) {
		// The report is made in the constructor; true gives the recapitulation form.
		IuIspis.investicije(args, true);
	}
}
