package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp01p01.Mp01p01_3;
import hr.obradex.util.Fun;

import java.awt.Color;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Programi (Mat_menu). */
public class Mp01p01Test {

	static final int POD = 9102;

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
	}

	/** Brisanje of a program whose row is gone opens the form with the message, not an empty window. */
	@Test
	public void brisanjeNestalogPrograma() throws Exception {
		TestUtil.db();
		Mp01p01_3 f = TestUtil.pokreni(Mp01p01_3.class, () -> Mp01p01_3.main(new String[] { String.valueOf(POD), "Mp99p95" }, null));
		assertEquals(Fun.Convert("Podaci misteriozno nestali Mp99p95 program ve} postoji"), TestUtil.oznaka(f, Color.red));
	}
}
