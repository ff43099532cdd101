/*
 * Seeds company 6405 with two partners, one device and a membership for each partner. It then
 * opens Ft02p01 and clicks the print button. TestUtil.razmak checks that the title, condition
 * lines, column heads and both rows appear in the PDF written after the click.
 */
package hr.obradex.ft.ft02p01;

import hr.obradex.TestUtil;
import hr.obradex.util.Fun;

import java.io.File;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Fitness → Članarine → Štampa (Ft02p01_5) with two memberships, on company 6405. */
public class ClanarineIspisTest {

	static final int POD = 6405;

	@BeforeEach
	public void podaci() throws Exception {
		Connection con = TestUtil.db();
		// Cleaning first removes leftovers of an aborted run, so the fixed keys can be inserted
		// again.
		pocisti(con);
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (?, 1, 'Marko Maric'), (?, 2, 'Ana Anic')", POD, POD);
		TestUtil.sql(con, "insert into f_tsprave (poduzece, sifsp, naziv, cijena, status) values (?, 1, 'Bazen', 10, 0)", POD);
		TestUtil.sql(con, "insert into f_tclan (poduzece, sifpart, sifsp, datumod, datumdo, opis, status) values"
				+ " (?, 1, 1, '2026-01-01', '2026-12-31', 'godisnja', 0), (?, 2, 1, '2026-02-01', '2026-02-28', 'mjesecna', 0)", POD, POD);
	}

	@AfterEach
	public void kraj() throws Exception {
		// Windows are closed before the rows are deleted.
		TestUtil.zatvori();
		pocisti(TestUtil.db());
	}

	static void pocisti(Connection con) throws Exception {
		for (String t : new String[] { "tpartner", "f_tsprave", "f_tclan" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	/** The title, the two lines of the conditions, the column heads and the rows stand a line apart, in this order. */
	@Test
	public void naslovIZaglavlje() throws Exception {
		Ft02p01 l = TestUtil.pokreni(Ft02p01.class, () -> Ft02p01.main(TestUtil.args(POD, "Ft02p01")));
		// The time is taken before the click so novaDatoteka picks only a file written after it.
		long vrijeme = System.currentTimeMillis();
		TestUtil.klik(l, Fun.Convert("[tampa"));
		File pdf = TestUtil.novaDatoteka(vrijeme);
		TestUtil.razmak(pdf, "LANARINE", "Od partnera", "Opis =", "Korisnik", "Marko Maric", "Ana Anic");
	}
}
