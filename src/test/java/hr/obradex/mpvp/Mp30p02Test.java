/*
 * Prints the empty inventory list over the shared Mp30Podaci data. It runs once for all goods
 * groups without stock and once for group 1 with stock.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp30p02.Mp30p02_4;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Inventurne liste prazne (Mp_menu): the empty list of the stock items, with or without stock. */
public class Mp30p02Test {

	static final int POD = 9201;

	@BeforeEach
	public void podaci() throws Exception {
		Mp30Podaci.osnovno(TestUtil.db(), POD);
		Mp30Podaci.zalihe(TestUtil.db(), POD);
	}

	@AfterEach
	public void pocisti() throws Exception {
		Mp30Podaci.pocisti(TestUtil.db(), POD);
	}

	/**
	 * Hands the field values to VpPodaci.ispis, with b_marza taking the zaliha flag. Commas become
	 * dots so numbers compare the same under either separator.
	 */
	String ispis(String zaliha, String robdo) throws Exception {
		return VpPodaci.ispis(() -> {
			Mp30p02_4.main(TestUtil.args(POD, "Mp30p02_4"));
			return null;
		}, Mp30p02_4.class, hr.obradex.util.Fun.Convert("[tampa"), "w_sifartod", "1", "w_sifartdo", "999999", "w_robod", "0", "w_robdo",
				robdo, "w_datumod", "31.12.2026", "w_strana", "3", "b_marza", zaliha).replace(",", ".");
	}

	@Test
	public void praznaLista() throws Exception {
		String t = ispis("false", "9999");
		assertTrue(t.contains("INVENTURNA LISTA") && t.contains("Trgovina Centar") && t.contains("Strana: 3"), t);
		assertTrue(t.contains("101 Kruh bijeli kom 1.60") && t.contains("102 Mlijeko 1l lit 1.20"), t);
	}

	@Test
	public void saZalihomIRobnomGrupom() throws Exception {
		// robdo 1 keeps only goods group 1, which holds Kruh bijeli while milk is in group 2. Its
		// stock of 12 comes from Mp30Podaci.zalihe.
		String t = ispis("true", "1");
		assertTrue(t.contains("Zaliha") && t.contains("Kruh bijeli kom 1.60 12"), t);
		assertFalse(t.contains("Mlijeko"), t);
	}
}
