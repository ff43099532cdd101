/*
 * Tests the JOPPD of a run: Ug13p03.main fills tjoppd_a_ug and tjoppd_b_ug from a calculated run
 * and returns true on success, and Ug13p03_10 prints it. The data come from UgPodaci.napuni and
 * obracun for POD. The run number is passed in element 7 of the session values built by obrada.
 */
package hr.obradex.ug.ug13p03;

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

/** The JOPPD of a run: filled (Ug13p03, the calculation's last step), and shown (Prikaz JOPPD-a). */
public class Ug13p03Test {
	static final int POD = 8841;
	Connection con = db();

	@BeforeEach
	void podaci() throws Exception {
		UgPodaci.napuni(con, POD);
		// Supplies the calculated rows of run 1 that the JOPPD is filled from.
		UgPodaci.obracun(con, POD);
	}

	@AfterEach
	void pocisti() throws Exception {
		zatvoriSve();
		UgPodaci.obrisi(con, POD);
	}

	/**
	 * tstjepri is not keyed by company, so the row of this class is removed by its code 8841; no
	 * order between the two after-methods is relied on.
	 */
	@AfterEach
	void korisnik() throws Exception {
		sql(con, "delete from tstjepri where sifst = 8841");
	}

	/** The session values with the run in [7], as the calculation passes them. */
	String[] obrada() {
		String[] a = args(POD, "Ug13p03");
		a[7] = "1";
		return a;
	}

	@Test
	void punjenjeOznakeIzVrsteSati() throws Exception {
		// Hour type 1 points at income code 8841, whose label 4002 must reach p61, and nacinisp 2
		// must reach p161 as "2".
		sql(con, "insert into tstjepri (sifst, oznakast, nazivst) values (8841, '4002', 'Drugi dohodak')");
		sql(con, "update tvrsat_ug set sifst = 8841, nacinisp = 2 where poduzece = ? and sifvrsat = 1", POD);
		assertTrue(Ug13p03.main(obrada()));
		// Ordered by p1, so row 0 is the first person.
		List<Object[]> b = rows(con, "select p4, p61, p62, p161, p11, p121, p141, p142 from tjoppd_b_ug where poduzece = ? and brobrad = 1 order by p1", POD);
		assertEquals(2, b.size());
		assertEquals("69435151530", b.get(0)[0]);
		assertEquals("4002", b.get(0)[1]);
		assertEquals("0000", b.get(0)[2]);
		assertEquals("2", b.get(0)[3]);
		// p11 is the gross 1000, p121 is 15 % of it (150), and p141 is 20 % of the income 850
		// (170).
		assertEquals(1000.0, ((Number) b.get(0)[4]).doubleValue(), 0.001);
		assertEquals(150.0, ((Number) b.get(0)[5]).doubleValue(), 0.001);
		assertEquals(170.0, ((Number) b.get(0)[6]).doubleValue(), 0.001);
		assertEquals(2, value(con, "select brojosoba from tjoppd_a_ug where poduzece = ? and brobrad = 1", POD));
		// filled again, the run has the same rows
		assertTrue(Ug13p03.main(obrada()));
		assertEquals(2L, value(con, "select count(*) from tjoppd_b_ug where poduzece = ?", POD));
	}

	@Test
	void suradnikBezSati() throws Exception {
		// Collaborator 2 has no hours left, yet still gets a B row: the count stays 2.
		sql(con, "delete from tradsat_ug where poduzece = ? and sifrad = 2", POD);
		assertTrue(Ug13p03.main(obrada()));
		assertEquals(2L, value(con, "select count(*) from tjoppd_b_ug where poduzece = ?", POD));
	}

	@Test
	void prikaz() throws Exception {
		assertTrue(Ug13p03.main(obrada()));
		// The print reads the JOPPD filled just above; its Ok writes a PDF, found by the time
		// taken before the click.
		Ug13p03_10.main(args(POD, "Ug13p03_10"));
		Ug13p03_10 p = cekaj(Ug13p03_10.class);
		long start = System.currentTimeMillis();
		klik(p, "Ok");
		String t = pdfTekst(novaDatoteka(start));
		assertTrue(t.contains("JOPPD - obrada 1") && t.contains("Ivana Babic"), t);
	}
}
