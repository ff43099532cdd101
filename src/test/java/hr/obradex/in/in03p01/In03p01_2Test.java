/*
 * Loads financing source 5 into In03p01_2 by passing its code in argument slot 7, clears the form,
 * types a new name and saves. It then checks that row 5 itself took the new name.
 */
package hr.obradex.in.in03p01;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Ispravak izvora financiranja: the name typed after Clear is saved on the source that was loaded. */
public class In03p01_2Test {

	static final int POD = 7311;

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		TestUtil.sql(TestUtil.db(), "delete from i_tizfin where poduzece = ?", POD);
	}

	@Test
	public void ispravakNakonClear() throws Exception {
		// Cleanup also runs first, so a row left over from an earlier run cannot clash with the
		// insert.
		pocisti();
		TestUtil.sql(TestUtil.db(), "insert into i_tizfin (poduzece, sifizf, nazfin) values (?, 5, 'Kredit')", POD);
		String[] par = TestUtil.args(POD, "In03p01_2");
		par[7] = "5";
		In03p01_2 f = TestUtil.pokreni(In03p01_2.class, () -> In03p01_2.main(par, null));
		TestUtil.klik(f, "Clear");
		TestUtil.upisi(f.w_nazplan, "Donacija");
		TestUtil.klik(f, "OK");
		// old: Clear set the code to 0, so the update went to source 0 and 5 kept its name
		assertEquals("Donacija", TestUtil.value(TestUtil.db(), "select trim(nazfin) from i_tizfin where poduzece = ? and sifizf = 5", POD));
	}
}
