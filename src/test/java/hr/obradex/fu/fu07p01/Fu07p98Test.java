package hr.obradex.fu.fu07p01;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import hr.obradex.TestUtil;

import java.io.File;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Fu07p98: links the invoices of batch 71 (company 1, unit 1, 2010) to those of batch 59 of the
 * same partner and object (veza).
 */
public class Fu07p98Test {

	static final String BRISI = "delete from tracun where poduzece = 1 and oj = 1 and godina = 2010 and brodok between 98001 and 98999";

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.sql(TestUtil.db(), BRISI);
	}

	static void racun(Connection con, int brodok, int broobr, int sifpart, int brojobj) throws Exception {
		TestUtil.sql(con, "insert into tracun (poduzece, oj, godina, brodok, redbr, broobr, sifpart, brojobj) values (1, 1, 2010, ?, 1, ?, ?, ?)",
				brodok, broobr, sifpart, brojobj);
	}

	/** An invoice whose line 1 matches two invoices of batch 59 stays unlinked, not linked to the one before. */
	@Test
	public void dvaStaraRacuna() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, BRISI);
		racun(con, 98101, 59, 5, 1);
		racun(con, 98201, 71, 5, 1);
		racun(con, 98102, 59, 6, 2);
		racun(con, 98103, 59, 6, 2);
		racun(con, 98202, 71, 6, 2);
		// the job writes its log to c:/july.txt
		File dir = new File("c:");
		boolean nova = dir.mkdir();
		try {
			Fu07p98.main(new String[] { "1", "0", "1", "1", "2010", "1", "oper", "1" });
		} finally {
			new File(dir, "july.txt").delete();
			if (nova) dir.delete();
		}
		assertEquals(98101, ((Number) TestUtil.value(con, "select veza from tracun where poduzece = 1 and brodok = 98201")).intValue());
		assertNull(TestUtil.value(con, "select veza from tracun where poduzece = 1 and brodok = 98202"));
	}
}
