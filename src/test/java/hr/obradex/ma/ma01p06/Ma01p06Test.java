/*
 * Checks the company-text window, which keeps one text per company in tcheck under program
 * Materijalno and id Company. The first test saves a text, then saves another and expects it to
 * replace the first rather than add a row. The second test saves two long lines joined by a
 * newline and expects them back unchanged. The AfterEach deletes the company's tcheck rows.
 */
package hr.obradex.ma.ma01p06;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Podaci o poduze}u (Ma_menu): the company text of the materials reports, written and changed. */
public class Ma01p06Test {

	static final int POD = 8611;

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		TestUtil.sql(TestUtil.db(), "delete from tcheck where poduzece = ?", POD);
	}

	@Test
	public void upisPodataka() throws Exception {
		Connection con = TestUtil.db();
		Ma01p06 w = TestUtil.pokreni(Ma01p06.class, () -> Ma01p06.main(TestUtil.args(POD, "Ma01p06")));
		TestUtil.upisi(w.w_opis, "Primjer d.o.o., Zagreb");
		TestUtil.klik(w, "OK");
		assertEquals("Primjer d.o.o., Zagreb", TestUtil.value(con,
				"select sifra from tcheck where poduzece = ? and program = 'Materijalno' and id = 'Company'", POD));
		TestUtil.upisi(w.w_opis, "Drugi d.o.o.");
		TestUtil.klik(w, "OK");
		// A second OK updates the existing row, so the count stays at 1.
		assertEquals(1, ((Number) TestUtil.value(con, "select count(*) from tcheck where poduzece = ? and program = 'Materijalno'", POD)).intValue());
		assertEquals("Drugi d.o.o.", TestUtil.value(con, "select sifra from tcheck where poduzece = ? and program = 'Materijalno'", POD));
	}

	/** Two lines of 83 characters, as the text area (5 x 50) takes them, are saved whole. */
	@Test
	public void dvaDugaRetka() throws Exception {
		Connection con = TestUtil.db();
		Ma01p06 w = TestUtil.pokreni(Ma01p06.class, () -> Ma01p06.main(TestUtil.args(POD, "Ma01p06")));
		String red = "Primjer d.o.o. za trgovinu i usluge, Ulica kralja Tomislava 123, 10000 Zagreb, Hrv.";
		// The newline must survive into the stored value, and neither line may be cut or wrapped.
		TestUtil.upisi(w.w_opis, red + "\n" + red);
		TestUtil.klik(w, "OK");
		assertEquals(red + "\n" + red, TestUtil.value(con,
				"select sifra from tcheck where poduzece = ? and program = 'Materijalno' and id = 'Company'", POD));
	}
}
