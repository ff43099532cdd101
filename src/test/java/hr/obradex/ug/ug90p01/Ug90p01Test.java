/*
 * Undoes and closes payroll run 1 of the test company through the menu programs Ug90p01, Ug90p02,
 * Ug90p03 and Ug90p05, then checks the tables they change. Each test starts its program on the
 * event thread with invokeLater, so the test thread stays free to answer the dialogs through
 * poruka. Every row is filled, computed and later deleted under the company code POD. Each test
 * therefore begins with a freshly computed run.
 */
package hr.obradex.ug.ug90p01;

import static hr.obradex.TestUtil.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.ug.UgPodaci;

import java.io.File;
import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Ponistenje obrade (za REGOS, prije i nakon zakljucka) and Zakljucak: each started as its menu starts it and confirmed in its messages. */
public class Ug90p01Test {
	/**
	 * Company code that keeps this test's rows apart; every query filters on poduzece = POD.
	 */
	static final int POD = 8890;
	Connection con = db();

	@BeforeEach
	void podaci() throws Exception {
		UgPodaci.napuni(con, POD);
		// The run is computed only after its data is filled, so each test starts from a computed
		// run 1.
		UgPodaci.obracun(con, POD);
	}

	@AfterEach
	void pocisti() throws Exception {
		// Windows are closed before the rows they read are deleted.
		zatvoriSve();
		UgPodaci.obrisi(con, POD);
	}

	long broj(String tablica) throws Exception {
		// Counts run 1 of the test company. The table name is joined into the SQL text, so only
		// literal table names are passed.
		return (Long) value(con, "select count(*) from " + tablica + " where poduzece = ? and brobrad = 1", POD);
	}

	@Test
	void ponistenjeZaRegos() throws Exception {
		// Adds an hour row of type 998 (seniority) with zero hours. Undoing removes it, while the
		// two fixture hour rows stay.
		sql(con, "insert into tradsat_ug (poduzece, brobrad, sifrad, sifvrsat, brsat) values (?, 1, 1, 998, 0)", POD);
		javax.swing.SwingUtilities.invokeLater(() -> Ug90p01.main(args(POD, "Ug90p01")));
		assertTrue(poruka("Da").contains("obradu broj 1"));
		poruka("OK");
		assertEquals(0L, broj("tregos_ug"));
		assertEquals(0L, broj("tneto_ug"));
		assertEquals(2L, broj("tradsat_ug"), "the hours stay, seniority (998) goes");
		// The document counter 776 must step back to 4 after the undo.
		assertEquals(4, value(con, "select broj from tbroj where poduzece = ? and sifdok = 776", POD), "no RS row holds 4: the counter steps back");
	}

	/** No open run: nothing is offered for undoing (before: run 0). */
	@Test
	void ponistenjeBezOtvoreneObrade() throws Exception {
		// statobr = 1 marks every run as closed, so nothing is open to undo and only the OK
		// message appears.
		sql(con, "update tparmobr_ug set statobr = 1 where poduzece = ?", POD);
		javax.swing.SwingUtilities.invokeLater(() -> Ug90p01.main(args(POD, "Ug90p01")));
		assertTrue(poruka("OK").startsWith("Obrada je zaklju"));
	}

	@Test
	void prijeZakljucka() throws Exception {
		// Ug90p02 undoes before closing. Unlike Ug90p01, it removes the hour rows as well as
		// tobrplac_ug.
		javax.swing.SwingUtilities.invokeLater(() -> Ug90p02.main(args(POD, "Ug90p02")));
		assertTrue(poruka("Da").contains("obradu broj 1"));
		assertEquals("Obrada uspje\u0161no poni\u0161tena.", poruka("OK"));
		assertEquals(0L, broj("tradsat_ug"));
		assertEquals(0L, broj("tobrplac_ug"));
	}

	@Test
	void zakljucakPaPonistenjeNakonZakljucka() throws Exception {
		javax.swing.SwingUtilities.invokeLater(() -> Ug90p05.main(args(POD, "Ug90p05")));
		assertTrue(poruka("Da").contains("zaklju\u010diti"));
		assertEquals("Obrada 1 zaklju\u010dena.", poruka("OK"));
		// Closing sets statobr to 1, and Ug90p03 below sets it back to 0.
		assertEquals(1, value(con, "select statobr from tparmobr_ug where poduzece = ? and brobrad = 1", POD));
		javax.swing.SwingUtilities.invokeLater(() -> Ug90p03.main(args(POD, "Ug90p03")));
		assertTrue(poruka("Da").contains("obradu broj 1"));
		poruka("OK");
		assertEquals(0, value(con, "select statobr from tparmobr_ug where poduzece = ? and brobrad = 1", POD));
		assertEquals(0L, broj("tneto_ug"));
		assertEquals(2L, broj("tradsat_ug"), "the hours stay");
	}

	@Test
	void zakljucakNeizracunateObrade() throws Exception {
		// Without tneto_ug rows the run counts as not computed, so closing is refused and statobr
		// stays 0.
		sql(con, "delete from tneto_ug where poduzece = ?", POD);
		javax.swing.SwingUtilities.invokeLater(() -> Ug90p05.main(args(POD, "Ug90p05")));
		assertEquals("Obrada 1 nije izra\u010dunata !", poruka("OK"));
		assertEquals(0, value(con, "select statobr from tparmobr_ug where poduzece = ? and brobrad = 1", POD));
	}
}
