/*
 * Checks the invoice review grid of company 8523. Three invoice lines for two partners show as one
 * row per invoice, and the search form then narrows the grid to the one partner's invoice.
 */
package hr.obradex.fu.fu05p01;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.util.Fun;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Pregled ra~una (Fu05p03) and its search (Fu05p03_3). */
public class Fu05p03Test {

	/**
	 * Company code carried by every inserted row, so cleanup can delete this test's partners and
	 * invoices by it.
	 */
	static final int POD = 8523;

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		// Runs once the windows are closed and deletes only this company's rows from both tables.
		for (String t : new String[] { "tpartner", "tracun" })
			TestUtil.sql(TestUtil.db(), "delete from " + t + " where poduzece = ?", POD);
	}

	@Test
	public void pregled() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (?, 5, 'Kupac A')", POD);
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (?, 6, 'Kupac B')", POD);
		String ins = "insert into tracun (poduzece, oj, godina, brodok, redbr, sifpart, broobr, kolicina, cijena, komentar, datum) values (?, 1, 2026, ?, ?, ?, 4, ?, ?, 'Obrada travanj', current_date)";
		TestUtil.sql(con, ins, POD, 301, 1, 5, 2.0, 10.0);
		TestUtil.sql(con, ins, POD, 301, 2, 5, 1.0, 5.0);
		TestUtil.sql(con, ins, POD, 302, 1, 6, 1.0, 7.0);
		Fu05p03 l = TestUtil.pokreni(Fu05p03.class, () -> Fu05p03.main(TestUtil.args(POD, "Fu05p03")));
		assertEquals(2, (int) TestUtil.onEdt(() -> l.jt.getRowCount()));
		// Invoice 301 sums 2 x 10.00 + 1 x 5.00 = 25.00 in column 6 of row 1. The dot is swapped
		// for a comma so either decimal separator passes.
		assertEquals("25,00", TestUtil.onEdt(() -> l.jt.getValueAt(1, 6).toString()).replace('.', ','));
		TestUtil.klik(l, Fun.Convert("Tra`i"));
		Fu05p03_3 t = TestUtil.cekaj(Fu05p03_3.class);
		TestUtil.onEdt(() -> {
			t.b_opis.setSelected(true);
			// The lower-case text still finds partner Kupac B, so the search ignores case.
			t.w_opis.setValue("kupac b");
			return null;
		});
		TestUtil.klik(t, "Ok");
		// The grid refreshes after OK, so this waits for it to shrink to the single invoice 302.
		TestUtil.dok(() -> TestUtil.onEdt(() -> l.jt.getRowCount() == 1));
		assertEquals(302, (int) TestUtil.onEdt(() -> (Integer) l.jt.getValueAt(0, 0)));
	}
}
