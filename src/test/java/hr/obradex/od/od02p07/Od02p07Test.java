/*
 * Runs the averages computation for company POD and checks that it writes that company's value,
 * while company DRUGO's row keeps the 7.5 it was given.
 */
package hr.obradex.od.od02p07;

import static hr.obradex.TestUtil.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.od.OdPodaci;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Prosjeci: the averages of one company computed, another company's averages kept. */
public class Od02p07Test {
	static final int POD = 9640;
	static final int DRUGO = 9641;
	Connection con = db();

	@BeforeEach
	void podaci() throws Exception {
		OdPodaci.napuni(con, POD);
		// Deleting first keeps a row left by an earlier test from blocking the insert.
		sql(con, "delete from tprosrad where poduzece = ?", DRUGO);
		sql(con, "insert into tprosrad (poduzece, sifrad, pmjesec1, pmjesec12, imm01) values (?, 1, 7.5, 7.5, 7.5)", DRUGO);
	}

	@AfterEach
	void pocisti() throws Exception {
		OdPodaci.obrisi(con, POD);
		sql(con, "delete from tprosrad where poduzece = ?", DRUGO);
	}

	@Test
	void drugoPoduzeceOstaje() throws Exception {
		// The computation class is started directly with "1" as its argument, without its window.
		new Od02p07_1(args(POD, "Od02p07")).start(new String[] { "1" });
		// 10.0 comes from the data OdPodaci.napuni writes; DRUGO's row must still hold 7.5.
		assertEquals(10.0, ((Number) value(con, "select pmjesec1 from tprosrad where poduzece = ? and sifrad = 1", POD)).doubleValue());
		assertEquals(7.5, ((Number) value(con, "select pmjesec1 from tprosrad where poduzece = ? and sifrad = 1", DRUGO)).doubleValue());
	}

}
