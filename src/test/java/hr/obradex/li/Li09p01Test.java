package hr.obradex.li;

import static hr.obradex.TestUtil.db;
import static hr.obradex.TestUtil.pokreni;
import static hr.obradex.TestUtil.sql;
import static hr.obradex.TestUtil.zatvori;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.li.li09p01.Li09p01;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Brojač stavki (Li09p01): the entries of each company's books in the period, by book. */
public class Li09p01Test {

	static final int POD = 8939;
	Connection con;

	@BeforeEach
	void podaci() throws Exception {
		con = db();
		ocisti();
		sql(con, "insert into tpoduzece (poduzece, godina, naziv, status) values (?, 2026, 'Brojac d.o.o.', 1)", POD);
	}

	@AfterEach
	void ocisti() throws Exception {
		zatvori();
		LiPodaci.brisi(con, POD);
		for (String t : new String[] { "tira", "tpoduzece" })
			sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	/** One received invoice (URa) and two issued ones (IRa): each counted in its own column and in the total. */
	@Test
	void uraIIra() throws Exception {
		LiPodaci.faktura(con, POD, 1, 11, "Roba", "2026-03-10", 100, 0);
		for (int r = 1; r <= 2; r++)
			sql(con, "insert into tira (poduzece, oj, godina, redbri, datfak) values (?, 1, 2026, ?, '2026-03-1" + r + "')", POD, r);
		Li09p01 f = pokreni(Li09p01.class, () -> Li09p01.main(TestUtil.args(POD, "Li09p01")));
		String pdf = LiPodaci.ispis(f, "[tampa");
		assertTrue(pdf.contains(POD + " Brojac d.o.o. 0 0 0 1 2 3"), pdf);
	}
}
