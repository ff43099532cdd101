/*
 * Runs the Di05p01_1 acceptance bean directly, without a window, on one di_tartikli article and a
 * tbroj counter for store 5001. It then checks that the receipt header and item reach the c_
 * tables under the counter's number. Errors reach the test only as "greska" property-change
 * events, which are collected into a list that must stay empty.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.diona.di05p01.Di05p01_1;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Diona prihvat (Di05p01_1): the articles of di_tartikli become one 2014 receipt per partner in the
 * session's store, numbered from the store's counter, and are copied into the c_ tables.
 */
public class Di05p01Test {

	static final int POD = 9308;

	@AfterEach
	public void pocisti() throws Exception {
		Connection con = TestUtil.db();
		// Only the test's own article is deleted here; the test itself empties the whole table
		// first.
		TestUtil.sql(con, "delete from di_tartikli where mysifart = 930801");
		for (String t : new String[] { "tbroj", "tprigla_mp", "tprista_mp", "c_tprigla_mp", "c_tprista_mp" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	@Test
	public void prihvatSBrojacem() throws Exception {
		Connection con = TestUtil.db();
		// The insert sets no poduzece, so the table is emptied to leave this article as the only
		// input.
		TestUtil.sql(con, "delete from di_tartikli");
		TestUtil.sql(con, "insert into di_tartikli (mysifart, sifpart, netofakturna, mpcije, naknada) values (930801, 7, 8, 12.5, 0)");
		// The counter row is of 2026 while the receipt is of 2014; the test expects the counter's
		// 900 to be used anyway.
		TestUtil.sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (?, 2026, 500, 5001, 900)", POD);
		String[] par = TestUtil.args(POD, "01/01/2014");
		// Slot 3 of the arguments carries the store code, which the receipt rows must carry as
		// siftrg.
		par[3] = "5001";
		List<String> greske = new ArrayList<>();
		Di05p01_1 bean = new Di05p01_1(par);
		// The listener is attached before start, so errors raised during the run are caught.
		bean.addPropertyChangeListener(e -> {
			if ("greska".equals(e.getPropertyName()))
				greske.add(String.valueOf(e.getNewValue()));
		});
		bean.start(par);
		assertEquals(List.of(), greske);
		// the store's counter gives the number, the header is of 2014 like its items, and both reach the c_ tables
		assertEquals(900, ((Number) TestUtil.value(con, "select bropri from c_tprigla_mp where poduzece = ? and siftrg = 5001 and godpri = 2014", POD)).intValue());
		assertEquals(1L, TestUtil.value(con, "select count(*) from c_tprista_mp where poduzece = ? and siftrg = 5001 and bropri = 900", POD));
	}
}
