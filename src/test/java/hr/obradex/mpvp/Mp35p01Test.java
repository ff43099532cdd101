/*
 * Checks the till-sales reports against four tpluret rows written before each test and removed
 * after it: three March sales of articles 101 and 102 and one April sale. The control-tape list is
 * read straight from its JTable. The day/article, article and tax recapitulations are printed
 * through ispis with the March field values and searched as text. Every expected amount comes from
 * those rows, so changing a quantity or value in podaci means changing the asserted strings too.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp35p01.Mp35p01;
import hr.obradex.mpvp.mp35p01.Mp35p01_12;
import hr.obradex.mpvp.mp35p01.Mp35p01_13;
import hr.obradex.mpvp.mp35p01.Mp35p01_16;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.awt.Window;
import java.sql.Connection;
import java.util.concurrent.Callable;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Kontrolna traka and the recapitulations of the till sales (tpluret) by days, by articles and by
 * taxes (Mp_menu).
 */
public class Mp35p01Test {

	static final int POD = 9207;

	@BeforeEach
	public void podaci() throws Exception {
		Connection con = TestUtil.db();
		Mp30Podaci.osnovno(con, POD);
		// Tax 1 with its 25 rate in tporstop gives the tax recapitulation at the end a row to
		// show; pocisti deletes both tables' rows for POD itself.
		TestUtil.sql(con, "insert into tporez (poduzece, sifpor, nazpor) values (?, 1, 'PDV 25')", POD);
		TestUtil.sql(con, "insert into tporstop (poduzece, sifpor, stopa1, status) values (?, 1, 25, 0)", POD);
		String ins = "insert into tpluret (poduzece, siftrg, godina, plu, sifart, kolicina, vrijednost, datz, z, oper, sifkasa, sifplac, brrac,"
				+ " status, redbr, funkcija, cijena1, cijena2, popust, pet, satrac) values (?, 1, 2026, ?, ?, ?, ?, ?::date, ?, 'oper', 1, 1, ?, 100, 1, 0, 0, 0, 0, 0, 101500)";
		// Bound values in order: company, PLU, article, quantity, value, Z date, Z number,
		// receipt. The March totals are 3.20 + 1.20 + 1.60 = 6.00 over receipts 7, 8 and 9.
		TestUtil.sql(con, ins, POD, "101", 101, 2, 3.2, "2026-03-02", 3, 7);
		TestUtil.sql(con, ins, POD, "102", 102, 1, 1.2, "2026-03-02", 3, 8);
		TestUtil.sql(con, ins, POD, "101", 101, 1, 1.6, "2026-03-03", 4, 9);
		// the sale of another month is outside the period
		TestUtil.sql(con, ins, POD, "101", 101, 5, 8, "2026-04-01", 5, 10);
	}

	@AfterEach
	public void pocisti() throws Exception {
		Mp30Podaci.pocisti(TestUtil.db(), POD);
		TestUtil.sql(TestUtil.db(), "delete from tporez where poduzece = ?", POD);
		TestUtil.sql(TestUtil.db(), "delete from tporstop where poduzece = ?", POD);
	}

	/**
	 * Name/value pairs for the print forms. The article, tax, group, till and Z ranges are wide
	 * enough to take every row, and the dates bound March 2026, so only the April row with value 8
	 * falls out.
	 */
	static final String[] MARCH = { "w_sifartod", "0", "w_sifartdo", "999999", "w_sifporod", "0", "w_sifpordo", "9999", "w_robod", "0",
			"w_robdo", "9999", "w_datumod", "01.03.2026", "w_datumdo", "31.03.2026", "w_odkase", "0", "w_dokase", "9999", "w_odz", "0",
			"w_doz", "999999" };

	<T extends Window> String ispis(Callable<Object> otvori, Class<T> k) throws Exception {
		// Commas are stripped from the printed text, so the asserted amounts are written without
		// them.
		return VpPodaci.ispis(otvori, k, Fun.Convert("Štampa"), MARCH).replace(",", "");
	}

	@Test
	public void kontrolnaTraka() throws Exception {
		Mp35p01 lista = VpPodaci.otvori(() -> {
			Mp35p01.main(TestUtil.args(POD, "Mp35p01"));
			return null;
		}, Mp35p01.class);
		JTable jt = TestUtil.nadji(lista, JTable.class).get(0);
		// The list is not bounded by the March dates: its first row carries receipt 10, the April
		// sale, and the count below finds all four rows with article 101 or 102 in column 8.
		assertEquals("10", TestUtil.onEdt(() -> String.valueOf(jt.getValueAt(0, 2)).trim()));
		assertEquals(4, (int) TestUtil.onEdt(() -> {
			int n = 0;
			for (int i = 0; i < jt.getRowCount(); i++)
				if (String.valueOf(jt.getValueAt(i, 8)).trim().matches("10[12]")) n++;
			return n;
		}));
		// With no row selected, the article button only shows the red message.
		TestUtil.klik(lista, Fun.Convert("Artikal 999999"));
		assertEquals(Fun.Convert("Selektiraj stavku s artiklom 999999"), TestUtil.oznaka(lista, Color.red));
	}

	@Test
	public void poDanimaIArtiklima() throws Exception {
		String t = ispis(() -> {
			Mp35p01_12.main(TestUtil.args(POD, "Mp35p01_12"));
			return null;
		}, Mp35p01_12.class);
		// Per day, 2 loaves for 3.20 on 2.3. and 1 for 1.60 on 3.3. appear, and with the milk's
		// 1.20 they give the 6.00 total.
		assertTrue(t.contains("02.03.2026 101 Kruh bijeli kom 2 3.20") && t.contains("03.03.2026 101 Kruh bijeli kom 1 1.60"), t);
		assertTrue(t.contains("UKUPNO 6.00"), t);

		t = ispis(() -> {
			Mp35p01_13.main(TestUtil.args(POD, "Mp35p01_13"));
			return null;
		}, Mp35p01_13.class);
		// Per article, the two bread days merge into quantity 3 and value 4.80 = 3.20 + 1.60; 8.00
		// would appear only if the April sale leaked in.
		assertTrue(t.contains("101 Kruh bijeli kom 3 4.80") && t.contains("102 Mlijeko 1l lit 1 1.20") && t.contains("UKUPNO 6.00"), t);
		assertFalse(t.contains("8.00"), t);
	}

	@Test
	public void porezi() throws Exception {
		String t = ispis(() -> {
			Mp35p01_16.main(TestUtil.args(POD, "Mp35p01_16"));
			return null;
		}, Mp35p01_16.class);
		// The single tax row closes at 6.00, the same March total as the other two reports.
		assertTrue(t.contains("REKAPITULACIJA POREZA ZA PROMET") && t.contains("1 PDV 25 25.00 4.80 1.20 0.00 6.00"), t);
	}
}
