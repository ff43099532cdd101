package hr.obradex.fu.fu07p01;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Fu07p981: writes into the ledger row of each invoice of batch 71 (tkupci, company 1, unit 2, 2010,
 * account 120210) the invoice of batch 59 of the same partner and object (vezaold).
 */
public class Fu07p981Test {

	static final String[] BRISI = { "delete from tracun where poduzece = 1 and oj = 1 and godina = 2010 and brodok between 98001 and 98999",
			"delete from tkupci where poduzece = 1 and oj = 2 and godina = 2010 and veza between 98001 and 98999" };

	@AfterEach
	public void pocisti() throws Exception {
		for (String s : BRISI) TestUtil.sql(TestUtil.db(), s);
	}

	/** Before: "trailing junk after numeric literal at or near 71and", nothing written. */
	@Test
	public void vezaUplate() throws Exception {
		Connection con = TestUtil.db();
		pocisti();
		Fu07p98Test.racun(con, 98101, 59, 5, 1);
		Fu07p98Test.racun(con, 98201, 71, 5, 1);
		TestUtil.sql(con, "insert into tkupci (poduzece, oj, godina, konto, veza, sifpart) values (1, 2, 2010, 120210, 98201, 5)");
		Fu07p981.main(new String[] { "1", "0", "1", "1", "2010", "1", "oper", "Fu07p981" });
		assertEquals(98101, ((Number) TestUtil.value(con, "select vezaold from tkupci where poduzece = 1 and oj = 2 and veza = 98201")).intValue());
	}
}
