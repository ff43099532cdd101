package hr.obradex.sk.sk10p04;

import hr.obradex.sk.SkKnjiga;
import hr.obradex.sk.sk10p05.Sk10p05;
import hr.obradex.util.Fun;

import java.util.Date;

/**
 * Prihvat uplata iz knjige IR-a: posts all the payments of the IR book's invoices up to the
 * booking date that are not in the customer ledger yet, as Sk10p05 does for a period.
 */
public class Sk10p04 extends Sk10p05 {

	public Sk10p04(String[] args) {
		// false leaves out the period fields, because prihvati sets the range itself.
		super(args, "Prihvat uplata iz knjige IR-a", false);
	}

	protected int prihvati(SkKnjiga k, long konto, Date od, Date dok) throws Exception {
		// The given period is ignored: the range runs from new Date(0), 1 January 1970, to the
		// booking date, so every unposted payment up to it is taken.
		return super.prihvati(k, konto, new Date(0), Fun.Str2Date(datum(w_datumk, "datum knji`enja"), dateFormat));
	}

	public static void main(String[] args) {
		new Sk10p04(args);
	}
}
