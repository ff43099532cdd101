/*
 * Tests the forms that close, reopen and correct the open items (os = 0) of company POD. podaci
 * seeds six rows through SkPodaci.stavka: four customer rows on 120100 for partner 501, on links
 * 11, 12 and 13, and two supplier rows on 220100 for partner 601, on link 21. Only the pair on
 * link 11 settles by link; the rows on links 12 and 13 close only when closing by partner. Most
 * checks count the rows still open with otvorenih.
 */
package hr.obradex.sk;

import static hr.obradex.TestUtil.cekaj;
import static hr.obradex.TestUtil.db;
import static hr.obradex.TestUtil.poruka;
import static hr.obradex.TestUtil.value;
import static hr.obradex.TestUtil.zatvori;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.sd.sd05p02.Sd05p03;
import hr.obradex.sd.sd05p02.Sd05p05;
import hr.obradex.sd.sd05p02.Sd05p08;
import hr.obradex.sk.sk05p02.Sk05p03;
import hr.obradex.sk.sk05p02.Sk05p05;
import hr.obradex.sk.sk05p02.Sk05p06;
import hr.obradex.sk.sk05p02.Sk05p07;

import java.sql.Connection;

import javax.swing.JRadioButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Closing and opening the items (Sk05p03, Sk05p06, Sk05p08 and their SD forms) and correcting the
 * link, due date and interest of items (Sk05p05, Sk05p07, Sd05p05).
 */
public class SkZatvaranjeTest {

	/**
	 * Company number used only by this class; the tests' rows are deleted by it.
	 */
	static final int POD = 9805;
	Connection con;

	@BeforeEach
	void podaci() throws Exception {
		con = db();
		// Cleared first, so rows left from an earlier run do not add to the open counts.
		SkPodaci.brisi(con, POD);
		SkPodaci.stavka(con, "tkupci", POD, 120100, 501, 11, 1, 1, 1, "2026-01-10", "2026-02-10", 1, 1000, 0);
		SkPodaci.stavka(con, "tkupci", POD, 120100, 501, 11, 2, 1, 1, "2026-02-15", "2026-02-15", 2, 1000, 0);
		SkPodaci.stavka(con, "tkupci", POD, 120100, 501, 12, 1, 1, 2, "2026-01-10", "2026-02-10", 1, 300, 0);
		SkPodaci.stavka(con, "tkupci", POD, 120100, 501, 13, 2, 1, 2, "2026-02-15", "2026-02-15", 2, 300, 0);
		SkPodaci.stavka(con, "tdobav", POD, 220100, 601, 21, 5, 1, 1, "2026-01-12", "2026-02-12", 2, 300, 0);
		SkPodaci.stavka(con, "tdobav", POD, 220100, 601, 21, 6, 1, 1, "2026-03-20", "2026-03-20", 1, 300, 0);
	}

	@AfterEach
	void ocisti() throws Exception {
		zatvori();
		SkPodaci.brisi(con, POD);
	}

	/**
	 * Counts the open rows (os = 0) of company POD in table t. The table name is concatenated into
	 * the query, because only the company can be a bound parameter.
	 */
	long otvorenih(String t) throws Exception {
		return (Long) value(con, "select count(*) from " + t + " where poduzece = ? and os = 0", POD);
	}

	@Test
	void zatvaranjePoVeziIPartneru() throws Exception {
		Sk05p03.main(TestUtil.args(POD, "Sk05p03"));
		Sk05p03 f = cekaj(Sk05p03.class);
		// The first close runs in the form's default mode. Only the two rows of link 11 close,
		// which leaves the rows on links 12 and 13 open.
		SkPodaci.pritisni(f, "Zatvori");
		SkPodaci.poruka(f, "Zatvoreno 2 stavaka");
		assertEquals(2L, otvorenih("tkupci"), "links 12 and 13 do not settle each other");
		// Switches to closing by partner by selecting the radio button whose text starts with "Po
		// partneru".
		TestUtil.onEdt(() -> {
			for (JRadioButton b : TestUtil.nadji(f, JRadioButton.class))
				if (b.getText().startsWith("Po partneru"))
					b.setSelected(true);
			return null;
		});
		SkPodaci.pritisni(f, "Zatvori");
		// By partner, the rows on links 12 and 13 settle each other, so nothing stays open.
		SkPodaci.poruka(f, "Zatvoreno 2 stavaka");
		assertEquals(0L, otvorenih("tkupci"));
		// The SD close form settles both supplier rows of link 21.
		Sd05p03.main(TestUtil.args(POD, "Sd05p03"));
		Sd05p03 g = cekaj(Sd05p03.class);
		SkPodaci.pritisni(g, "Zatvori");
		SkPodaci.poruka(g, "Zatvoreno 2 stavaka");
		assertEquals(0L, otvorenih("tdobav"));
	}

	@Test
	void otvaranjeStavaka() throws Exception {
		// Every row is closed first, so the open forms have rows to reopen.
		TestUtil.sql(con, "update tkupci set os = 1 where poduzece = ?", POD);
		TestUtil.sql(con, "update tdobav set os = 1 where poduzece = ?", POD);
		Sk05p06.main(TestUtil.args(POD, "Sk05p06"));
		Sk05p06 f = cekaj(Sk05p06.class);
		SkPodaci.upisi(f, "Konto", "120100");
		SkPodaci.upisi(f, "Partner", "501");
		// The customer form refuses to open without a link.
		SkPodaci.pritisni(f, "Otvori");
		assertEquals("Unesi vezu", poruka("OK"));
		SkPodaci.upisi(f, "Veza", "11");
		SkPodaci.pritisni(f, "Otvori");
		// Link 11 reopens its two rows only, so 2 of the 4 customer rows end up open.
		SkPodaci.poruka(f, "Otvoreno 2 stavaka");
		assertEquals(2L, otvorenih("tkupci"));
		Sd05p08.main(TestUtil.args(POD, "Sd05p08"));
		Sd05p08 g = cekaj(Sd05p08.class);
		SkPodaci.upisi(g, "Konto", "220100");
		SkPodaci.upisi(g, "Partner", "601");
		// The SD form reopens both supplier rows by account and partner alone, with no link
		// entered.
		SkPodaci.pritisni(g, "Otvori");
		SkPodaci.poruka(g, "Otvoreno 2 stavaka");
		assertEquals(2L, otvorenih("tdobav"));
	}

	@Test
	void ispravakVezeDatumaKamate() throws Exception {
		Sk05p05.main(TestUtil.args(POD, "Sk05p05"));
		Sk05p05 f = cekaj(Sk05p05.class);
		SkPodaci.upisi(f, "Konto", "120100");
		SkPodaci.upisi(f, "Partner", "501");
		SkPodaci.upisi(f, "Veza", "12");
		SkPodaci.pritisni(f, "Ispravi");
		// Ispravi with only the selecting fields filled changes nothing and says so.
		assertEquals("Nema ispravka", poruka("OK"));
		// New link 13, a new due date and interest kind 2 for the rows of link 12.
		SkPodaci.upisi(f, "Nova veza (0 - ista)", "13");
		SkPodaci.upisi(f, "Novi datum dospije}a (prazno - isti)", "01/03/2026");
		SkPodaci.upisi(f, "Nova vrsta kamate (0 - ista)", "2");
		SkPodaci.pritisni(f, "Ispravi");
		SkPodaci.poruka(f, "Ispravljeno 1 stavaka");
		// Only the row of link 12 is changed, so exactly one row now carries link 13, the new due
		// date and kam 2.
		assertEquals("13 2026-03-01 2", value(con, "select veza || ' ' || datumd || ' ' || kam from tkupci"
				+ " where poduzece = ? and bst = 2 and si = 1", POD));
		// Sk05p07 sets interest kind 3 on every row of the account and partner, so all 4 customer
		// rows get it.
		Sk05p07.main(TestUtil.args(POD, "Sk05p07"));
		Sk05p07 g = cekaj(Sk05p07.class);
		SkPodaci.upisi(g, "Konto", "120100");
		SkPodaci.upisi(g, "Partner", "501");
		SkPodaci.upisi(g, "Vrsta kamate", "3");
		SkPodaci.pritisni(g, "Ispravi");
		SkPodaci.poruka(g, "Ispravljeno 4 stavaka");
		assertEquals(4L, value(con, "select count(*) from tkupci where poduzece = ? and kam = 3", POD));
		// The SD correction changes the due date of both rows of link 21; the check reads the row
		// with oznaka 2.
		Sd05p05.main(TestUtil.args(POD, "Sd05p05"));
		Sd05p05 h = cekaj(Sd05p05.class);
		SkPodaci.upisi(h, "Konto", "220100");
		SkPodaci.upisi(h, "Partner", "601");
		SkPodaci.upisi(h, "Veza", "21");
		SkPodaci.upisi(h, "Novi datum dospije}a (prazno - isti)", "28/02/2026");
		SkPodaci.pritisni(h, "Ispravi");
		SkPodaci.poruka(h, "Ispravljeno 2 stavaka");
		assertEquals("2026-02-28", String.valueOf(value(con, "select datumd from tdobav where poduzece = ?"
				+ " and oznaka = 2", POD)));
	}
}
