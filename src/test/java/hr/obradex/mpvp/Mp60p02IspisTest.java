package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp60p02.Mp60p02_2;
import hr.obradex.util.Fun;

import java.io.File;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Podaci sa terminala (Mat_menu) -> Štampa (Mp60p02_41): an issue slip from the terminal to a
 * customer with his address; the title, the customer's lines, the column heads and the items stand
 * apart, no line printed over another.
 */
public class Mp60p02IspisTest {

	static final int POD = 6203;

	@BeforeEach
	public void podaci() throws Exception {
		Connection con = TestUtil.db();
		Mp35PrometTest.promet(con, POD);
		// the customer has a street and a place but no second name line (nazpart2 empty, as Partneri leaves it)
		TestUtil.sql(con, "update tpartner set ulpart = 'Ulica 1', sifmje = 10000 where poduzece = ? and sifpart = 2", POD);
		TestUtil.sql(con, "insert into t_tliste_gla values (?, 1, 3, '2026-03-01', 4, 'Za market', 0, 'oper', 0, 0, 2, 1)", POD);
		TestUtil.sql(con, "insert into t_tliste_sta (poduzece, siftrg, sifra, broj_liste, redbr, sifart, barcode, kolicina, cijena, komentar, status,"
				+ " operater, novacij) values (?, 1, 3, 4, 1, 101, '385', 5, 1.6, '', 0, 'oper', 1.6), (?, 1, 3, 4, 2, 102, '386', 7, 1.2, '', 0, 'oper', 1.2)",
				POD, POD);
	}

	@AfterEach
	public void pocisti() throws Exception {
		Mp35PrometTest.pocisti(TestUtil.db(), POD);
		Mp30Podaci.pocisti(TestUtil.db(), POD);
	}

	@Test
	public void izdatnicaSaTerminala() throws Exception {
		// the street printed over the customer's name (setOffset(-10) under an empty second name line), the rule through the place
		String[] f = Mp60p02Test.filter();
		f[0] = String.valueOf(POD);
		Mp60p02_2 lista = VpPodaci.otvori(() -> {
			Mp60p02_2.main(f);
			return null;
		}, Mp60p02_2.class);
		TestUtil.onEdt(() -> {
			lista.jt.setRowSelectionInterval(0, 0);
			return null;
		});
		long t0 = System.currentTimeMillis();
		TestUtil.klik(lista, Fun.Convert("[tampa"));
		File pdf = TestUtil.novaDatoteka(t0);
		TestUtil.bezPreklapanja(pdf);
		TestUtil.redom(TestUtil.pdfTekst(pdf), "Izdatnica sa terminala br. 4", "Dobavljac Dva", "Ulica 1", "10000", "NAZIV ARTIKLA",
				"Kruh bijeli (101)", "Mlijeko 1l (102)", "Robu primio");
	}

	/** An order (sifra 5, Narudžba) whose header has no description (opis null, as the terminal leaves it): the title and the partner's heading are printed. */
	@Test
	public void narudzbaBezOpisa() throws Exception {
		TestUtil.sql(TestUtil.db(), "update t_tliste_gla set sifra = 5, opis = null where poduzece = ?", POD);
		TestUtil.sql(TestUtil.db(), "update t_tliste_sta set sifra = 5 where poduzece = ?", POD);
		String[] f = Mp60p02Test.filter();
		f[0] = String.valueOf(POD);
		Mp60p02_2 lista = VpPodaci.otvori(() -> {
			Mp60p02_2.main(f);
			return null;
		}, Mp60p02_2.class);
		TestUtil.onEdt(() -> {
			lista.jt.setRowSelectionInterval(0, 0);
			return null;
		});
		long t0 = System.currentTimeMillis();
		TestUtil.klik(lista, Fun.Convert("[tampa"));
		TestUtil.redom(TestUtil.pdfTekst(TestUtil.novaDatoteka(t0)), "Narudžba br. 4", "Dobavljac Dva", "NAZIV ARTIKLA", "Kruh bijeli");
	}

	/** A list of 60 items with the heading on the first page only (tchk Mp25p01_4, 6th 0): the next page's column heads are the first page's. */
	@Test
	public void glavaNaSljedecojStrani() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tchk (poduzece, program, redni, status) select ?, 'Mp25p01_4', g, 0 from generate_series(1, 6) g", POD);
		TestUtil.sql(con, "insert into t_tliste_sta (poduzece, siftrg, sifra, broj_liste, redbr, sifart, barcode, kolicina, cijena, komentar, status,"
				+ " operater, novacij) select ?, 1, 3, 4, g, 101, '385', 1, 1.6, '', 0, 'oper', 1.6 from generate_series(3, 60) g", POD);
		String[] f = Mp60p02Test.filter();
		f[0] = String.valueOf(POD);
		Mp60p02_2 lista = VpPodaci.otvori(() -> {
			Mp60p02_2.main(f);
			return null;
		}, Mp60p02_2.class);
		TestUtil.onEdt(() -> {
			lista.jt.setRowSelectionInterval(0, 0);
			return null;
		});
		long t0 = System.currentTimeMillis();
		TestUtil.klik(lista, Fun.Convert("[tampa"));
		String t = TestUtil.pdfTekst(TestUtil.novaDatoteka(t0));
		// each page's heads: R.BR., Artikal dobavljača, ŠIFRA, NAZIV ARTIKLA, KOLIČINA
		assertEquals(t.split("NAZIV ARTIKLA", -1).length, t.split("Artikal", -1).length, t);
		assertTrue(t.split("NAZIV ARTIKLA", -1).length > 2, t);
	}
}
