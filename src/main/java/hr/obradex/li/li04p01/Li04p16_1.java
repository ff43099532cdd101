package hr.obradex.li.li04p01;

import hr.obradex.util.Fun;

import java.sql.PreparedStatement;

/** Lista neriješenih ulaznih faktura po partneru iz svih knjiga (sve org. jedinice) (Li04p16). */
public class Li04p16_1 extends Li04p02_1 {

	public Li04p16_1() {
		naziv_liste = "Lista_nerijesenih_ulaznih_faktura_sve_knjige_";
	}

	protected String naslov() {
		return Fun.Convert("Lista nerije{enih ulaznih faktura po partneru - sve knjige");
	}

	protected String uvjet() {
		// No oj condition, so every unit's book is read.
		return " and t1.rjeseno < 8 ";
	}

	/**
	 * Binds nothing, as uvjet() has no ?; the position comes back unchanged.
	 */
	protected int postavi(PreparedStatement ps, int i) {
		return i;
	}
}
