/*
 * Checks two supplier reports over the data Mp38p02Test.dobavljac writes: supplier 2's two
 * receipts of bread and one of milk, plus till sales in March and May. Both forms get the same
 * period, 1.1. to 31.3.2026, and the ranges from POLJA. Each form's own supplier fields are added
 * through polja.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp38p03.Mp38p03;
import hr.obradex.mpvp.mp38p04.Mp38p04;
import hr.obradex.util.Fun;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Kumulativ dobavljaca - MP - zbirni (Mp38p03) and Kumulativ dobavljaca - usporedba cijena
 * (Mp38p04, Štampa): the supplier's deliveries, with the till sales, or with his prices.
 */
public class Mp38p03Test {

	static final int POD = 9212;

	@BeforeEach
	public void podaci() throws Exception {
		Mp38p02Test.dobavljac(TestUtil.db(), POD);
	}

	@AfterEach
	public void pocisti() throws Exception {
		Mp30Podaci.pocisti(TestUtil.db(), POD);
	}

	static final String[] POLJA = { "w_datumod", "01.01.2026", "w_datumdo", "31.03.2026", "w_sifartod", "0", "w_sifartdo", "999999",
			"w_robod", "0", "w_robdo", "9999", "w_sifpromod", "0", "w_sifpromdo", "99" };

	/**
	 * Returns a new array with POLJA first and the extra name/value pairs after it, so POLJA
	 * itself stays the same between tests.
	 */
	static String[] polja(String... jos) {
		String[] r = new String[POLJA.length + jos.length];
		System.arraycopy(POLJA, 0, r, 0, POLJA.length);
		System.arraycopy(jos, 0, r, POLJA.length, jos.length);
		return r;
	}

	@Test
	public void kumulativZbirni() throws Exception {
		String t = VpPodaci.ispis(() -> {
			Mp38p03.main(TestUtil.args(POD, "Mp38p03"));
			return null;
		}, Mp38p03.class, Fun.Convert("Štampa"), polja("w_sifpart", "2")).replace(",", "");
		assertTrue(t.contains(Fun.Convert("KUMULATIV ZA DOBAVLJA^A ZBIRNO - dobavlja~ 2")), t);
		// Bread: 10 x 0.90 + 10 x 1.05 = 19.50 purchase, 20 x 1.60 = 32.00 retail, and 8 sold for
		// 12.80. Milk: 30 x 0.80 = 24.00, 30 x 1.20 = 36.00, and 3 sold for 3.60. The May sale of
		// 5 loaves is outside the period.
		assertTrue(t.contains("101 Kruh bijeli kom 20 19.50 32.00 8 12.80") && t.contains("102 Mlijeko 1l lit 30 24.00 36.00 3 3.60"), t);
		// Sums of the columns above: 19.50 + 24.00, 32.00 + 36.00 and 12.80 + 3.60.
		assertTrue(t.contains("UKUPNO 43.50 68.00 16.40"), t);
	}

	@Test
	public void usporedbaCijena() throws Exception {
		String t = VpPodaci.ispis(() -> {
			Mp38p04.main(TestUtil.args(POD, "Mp38p04"));
			return null;
		}, Mp38p04.class, Fun.Convert("\u0160tampa"), polja("w_sifpart1", "2", "w_sifpart2", "0", "w_sifpart3", "0", "w_sifpart4", "0",
				"w_sifpart5", "0", "b_stampaj_sve", "true")).replace(",", "");
		assertTrue(t.contains(Fun.Convert("Usporedba FAKTURNIH  cijena za dobavlja~a  2 - Dobavljac Dva")), t);
		// the last receipt's date of each article
		assertTrue(t.matches("(?s).*101 Kruh bijeli \\S+ 10\\.02\\.2026 .*") && t.matches("(?s).*102 Mlijeko 1l \\S+ 05\\.01\\.2026 .*"), t);
	}
}
