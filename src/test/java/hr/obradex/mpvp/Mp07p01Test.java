/*
 * Drives the Mp07p01_2 form against tvrplac for company code POD. Each test seeds rows, clicks the
 * form's buttons and reads the stored names back. The after-each step closes the windows and
 * deletes every POD row, so each test starts with an empty table.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp07p01.Mp07p01_2;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Vrste pla}anja (Mat_menu). */
public class Mp07p01Test {

	static final int POD = 9071;

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		TestUtil.sql(TestUtil.db(), "delete from tvrplac where poduzece = ?", POD);
	}

	/** Ispravak: after Clear and a new name, OK writes the payment type shown, not code 0. */
	@Test
	public void ispravakNakonClear() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tvrplac (poduzece, sifplac, nazplac, oznfis, status) values (?, 0, 'Nula', 'O', 0), (?, 3, 'Kartice', 'K', 0)", POD, POD);
		String[] a = TestUtil.args(POD, "Mp07p01_2");
		// Index 7 is set to 3, the code whose row the assertions below expect the form to change.
		a[7] = "3";
		Mp07p01_2 f = TestUtil.pokreni(Mp07p01_2.class, () -> Mp07p01_2.main(a, null));
		TestUtil.klik(f, "Clear");
		TestUtil.upisi(f.w_nazplac, "Kreditne kartice");
		TestUtil.klik(f, "OK");
		assertEquals("Kreditne kartice", TestUtil.value(con, "select nazplac from tvrplac where poduzece = ? and sifplac = 3", POD));
		// The code 0 row must keep its name, so after Clear the form must not write to code 0.
		assertEquals("Nula", TestUtil.value(con, "select nazplac from tvrplac where poduzece = ? and sifplac = 0", POD));
	}
}
