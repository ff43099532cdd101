/*
 * Sets up its own partner, investment and single contract for company 7309, selects that contract
 * in In07p02 and enters an advance through the In82p11_1 dialog. The assertion reads the resulting
 * tufa row as one string, checking that it carries the selected contract's investment, contract
 * and partner together with the typed amount.
 */
package hr.obradex.in.in07p01;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.in.in82p01.In82p11_1;

import java.sql.Connection;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Investicije s ugovorima: Unos akontacije on the chosen contract books the advance into the book of incoming invoices. */
public class In07p02Test {

	static final int POD = 7309;

	@AfterEach
	public void pocisti() throws Exception {
		// Windows are closed before the rows go; the test also calls this method first, to clear
		// rows left by an earlier run.
		TestUtil.zatvori();
		for (String t : new String[] { "tpartner", "i_tinvest", "i_tugovor", "tufa" })
			TestUtil.sql(TestUtil.db(), "delete from " + t + " where poduzece = ?", POD);
	}

	@Test
	public void unosAkontacije() throws Exception {
		Connection con = TestUtil.db();
		pocisti();
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (?, 7, 'Izvodjac d.o.o.')", POD);
		TestUtil.sql(con, "insert into i_tinvest (poduzece, sifrai, nazivi, status) values (?, 10, 'Skola', 0)", POD);
		TestUtil.sql(con, "insert into i_tugovor (poduzece, sifrai, sifugo, sifpart, oj, datugo, vrugo, ratak) values (?, 10, 5, 7, 1, '2026-02-01', 1, 300)", POD);
		In07p02 l = TestUtil.pokreni(In07p02.class, () -> In07p02.main(TestUtil.args(POD, "In07p02")));
		TestUtil.onEdt(() -> {
			TestUtil.nadji(l, JTable.class).get(0).setRowSelectionInterval(0, 0);
			return null;
		});
		TestUtil.klik(l, "Unos akontacije");
		In82p11_1 a = TestUtil.cekaj(In82p11_1.class);
		TestUtil.upisi(a.w_iznos, "100.00");
		TestUtil.klik(a, "OK");
		// Expected: investment 10, contract 5 and partner 7 from the selected contract, then the
		// 100.00 typed.
		assertEquals("10 5 7 100.00", TestUtil.value(con, "select sifrai || ' ' || sifugo || ' ' || sifpart || ' ' || iznospl from tufa where poduzece = ?", POD));
	}
}
