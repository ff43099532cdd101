/*
 * Covers printing and deleting in the partner-type list. Two types are inserted: K, used by one
 * partner, and X, used by none. The printed file is located from the time taken before the click,
 * and its text must show a type name and the inactive status. Each type is then deleted through
 * the list and the Mp08p03_3 form, reopening the list each time. K must be refused with a red
 * message, while X must disappear from ttippart.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp08p03.Mp08p03;
import hr.obradex.mpvp.mp08p03.Mp08p03_3;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Tipovi partnera (Mat_menu): printing, and deleting a type no partner has. */
public class Mp08p03Test {

	static final int POD = 9129;

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		for (String t : new String[] { "ttippart", "tpartner", "tprg" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	@Test
	public void tipoviPartnera() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into ttippart (poduzece, tippart, naziv, status) values (?, 'K', 'Kupci', 0), (?, 'X', 'Ostalo', 1)", POD, POD);
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, tippart) values (?, 1, 'Kupac', 'K')", POD);
		Mp08p03 lista = TestUtil.pokreni(Mp08p03.class, () -> Mp08p03.main(TestUtil.args(POD, "Mp08p03")));
		// Time taken before the click, handed to novaDatoteka to locate the file the print writes.
		long t = System.currentTimeMillis();
		TestUtil.klik(lista, Fun.Convert("[tampa"));
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(t));
		assertTrue(pdf.contains("Kupci") && pdf.contains("Neaktivan"), pdf);
		for (String tip : new String[] { "K", "X" }) {
			// Windows are closed and the list is reopened for each type, so its table reflects the
			// earlier deletion.
			TestUtil.zatvori();
			Mp08p03 l = TestUtil.pokreni(Mp08p03.class, () -> Mp08p03.main(TestUtil.args(POD, "Mp08p03")));
			javax.swing.JTable jt = TestUtil.nadji(l, javax.swing.JTable.class).get(0);
			int red = TestUtil.onEdt(() -> {
				for (int i = 0; i < jt.getRowCount(); i++)
					if (tip.equals(jt.getValueAt(i, 0).toString().trim())) return i;
				return -1;
			});
			TestUtil.onEdt(() -> {
				jt.setRowSelectionInterval(red, red);
				return null;
			});
			TestUtil.klik(l, "Brisanje");
			Mp08p03_3 b = TestUtil.cekaj(Mp08p03_3.class);
			TestUtil.klik(b, "Brisati");
			// Only K is checked for the message here; both outcomes are checked in the database
			// after the loop.
			if (tip.equals("K")) assertTrue(TestUtil.oznaka(b, Color.red).startsWith("Tip ima partnera"));
		}
		assertTrue(TestUtil.value(con, "select 1 from ttippart where poduzece = ? and tippart = 'K'", POD) != null);
		assertNull(TestUtil.value(con, "select 1 from ttippart where poduzece = ? and tippart = 'X'", POD));
	}
}
