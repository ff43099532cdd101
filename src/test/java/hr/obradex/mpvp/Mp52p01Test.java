/*
 * Checks that a user property added through Mp52p01_1 is stored under the session's operator. The
 * test seeds tprg, opens the list, fills the form and confirms, then reads tuserprop both directly
 * and through Fun.getUserProp.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp52p01.Mp52p01;
import hr.obradex.mpvp.mp52p01.Mp52p01_1;
import hr.obradex.util.Fun;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * User property (Mp52p01): a property added (Mp52p01_1) is stored for the operator of the session,
 * the user by whom Mp52p01_2, Mp52p01_3 and Fun.getUserProp find it.
 */
public class Mp52p01Test {

	/**
	 * Company number for the tprg row; tuserprop rows are cleaned by program name instead.
	 */
	static final int POD = 9352;

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		// tuserprop is cleaned by prog rather than by company, matching how the rows are looked up
		// here.
		TestUtil.sql(con, "delete from tuserprop where prog = 'Mp52p01'");
		TestUtil.sql(con, "delete from tprg where poduzece = ?", POD);
	}

	@Test
	public void svojstvoZaOperatera() throws Exception {
		// Cleanup also runs first, so rows left by an earlier failed run cannot satisfy the waits
		// below.
		pocisti();
		// on conflict do nothing keeps the insert from failing when the program row is already
		// present.
		TestUtil.sql(TestUtil.db(), "insert into tprg (poduzece, prg) values (?, 'Mp52p01') on conflict do nothing", POD);
		Mp52p01 lista = TestUtil.pokreni(Mp52p01.class, () -> Mp52p01.main(TestUtil.args(POD, "Mp52p01")));
		TestUtil.klik(lista, "Dodavanje");
		Mp52p01_1 unos = VpPodaci.otvori(() -> null, Mp52p01_1.class, "w_prog", "Mp52p01", "w_id", "savedir", "w_value", "/tmp/ispis");
		TestUtil.klik(unos, "OK");
		TestUtil.dok(() -> TestUtil.value(TestUtil.db(), "select 1 from tuserprop where prog = 'Mp52p01'") != null);
		// The stored username is trimmed before it is compared with "oper", the operator the
		// session runs as.
		assertEquals("oper", ((String) TestUtil.value(TestUtil.db(), "select username from tuserprop where prog = 'Mp52p01'")).trim());
		// Fun.getUserProp, looked up by user, program and id, must return the value typed into
		// w_value.
		assertEquals("/tmp/ispis", Fun.getUserProp(TestUtil.db(), "oper", "Mp52p01", "savedir"));
	}
}
