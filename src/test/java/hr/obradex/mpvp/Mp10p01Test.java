/*
 * Tests the municipality windows Mp10p01 and Od01p01 against topcine, together with the tzupanije,
 * tzap and tnamplac rows these refer to. Each test opens a window, works its buttons and fields,
 * and checks the table, the red or green label, the opened edit window or the printed PDF. The
 * municipality, county and office rows carry no POD in these statements. They are cleared by their
 * fixed codes 9104, 9105 and 910, so seeded codes must stay within those values. Only tprg is
 * cleared by POD.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp10p01.Mp10p01;
import hr.obradex.mpvp.mp10p01.Mp10p01_1;
import hr.obradex.mpvp.mp10p01.Mp10p01_2;
import hr.obradex.mpvp.mp10p01.Mp10p01_4;
import hr.obradex.od.od01p01.Od01p01;
import hr.obradex.od.od01p01.Od01p01_1;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Op}ine (Mat_menu) and Op}ine za OD (Od01p01): both insert into topcine by position. */
public class Mp10p01Test {

	static final int POD = 9104;

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		// The rows are deleted by the codes the tests insert, not by company.
		TestUtil.sql(con, "delete from topcine where sifopc in (9104, 9105)");
		// County 910 is the one dodavanje uses, and 9104 the one lista and stampa use.
		TestUtil.sql(con, "delete from tzupanije where sifzup in (9104, 910)");
		TestUtil.sql(con, "delete from tzap where sifzap = 9104");
		TestUtil.sql(con, "delete from tprg where poduzece = ?", POD);
	}

	/** The list shows the rows; Ispravak asks for a selected row, then opens Mp10p01_2 on it. */
	@Test
	public void lista() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tzupanije (sifzup, nazzup) values (9104, 'Zupanija 9104')");
		TestUtil.sql(con, "insert into topcine (sifopc, nazopc, sifzup, sifrs) values (9104, 'Opcina 9104', 9104, 0)");
		Mp10p01 lista = TestUtil.pokreni(Mp10p01.class, () -> Mp10p01.main(TestUtil.args(POD, "Mp10p01")));
		// The seeded row is searched by its code in column 0, since other municipalities may be
		// listed before it.
		int red = TestUtil.onEdt(() -> {
			for (int i = 0; i < lista.jt.getRowCount(); i++)
				if ("9104".equals(lista.jt.getValueAt(i, 0).toString().trim())) return i;
			return -1;
		});
		assertTrue(red >= 0, "the row is listed");
		assertEquals("Opcina 9104", TestUtil.onEdt(() -> lista.jt.getValueAt(red, 1).toString()));
		// With no row selected, Ispravak only shows the red prompt; the second click after
		// selecting opens Mp10p01_2.
		TestUtil.klik(lista, Fun.Convert("Ispravak"));
		assertEquals(Fun.Convert("Selektiraj op}inu za ispravak"), TestUtil.oznaka(lista, Color.red));
		TestUtil.onEdt(() -> {
			lista.jt.setRowSelectionInterval(red, red);
			return null;
		});
		TestUtil.klik(lista, Fun.Convert("Ispravak"));
		Mp10p01_2 dio = TestUtil.cekaj(Mp10p01_2.class);
		assertTrue(TestUtil.sadrzi(dio, "Opcina 9104"));
	}

	/** [tampa (Mp10p01_4 asks the county, Mp10p01_5 prints): the municipalities a line apart under the heads. */
	@Test
	public void stampa() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tzupanije (sifzup, nazzup) values (9104, 'Zupanija 9104')");
		// Both municipalities belong to county 9104, the one typed into the print form, and must
		// print in code order.
		TestUtil.sql(con, "insert into topcine (sifopc, nazopc, sifzup, sifrs) values (9104, 'Opcina 9104', 9104, 0), (9105, 'Opcina 9105', 9104, 0)");
		Mp10p01 lista = TestUtil.pokreni(Mp10p01.class, () -> Mp10p01.main(TestUtil.args(POD, "Mp10p01")));
		TestUtil.klik(lista, Fun.Convert("[tampa"));
		Mp10p01_4 f = TestUtil.cekaj(Mp10p01_4.class);
		TestUtil.upisi(f.w_sifzup, "9104");
		long t0 = System.currentTimeMillis();
		// This form's button is labelled "Ok", not "OK".
		TestUtil.klik(f, "Ok");
		java.io.File pdf = TestUtil.novaDatoteka(t0);
		TestUtil.redom(TestUtil.pdfTekst(pdf), Fun.Convert("Lista op}ina"), Fun.Convert("Naziv op}ine"), "Opcina 9104", "Opcina 9105");
		TestUtil.razmak(pdf, Fun.Convert("Lista op}ina"), Fun.Convert("Naziv op}ine"), "Opcina 9104", "Opcina 9105");
	}

	/**
	 * Dodavanje in Op}ine takes a blank [ifra za RS; Op}ine za OD adds the payroll values (the
	 * giro account as text, the FINA office as a number) in topcine's column order.
	 */
	@Test
	public void dodavanje() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tzupanije (sifzup, nazzup) values (910, 'Zupanija 910')");
		// Office 9104 lies in county 910. Its code is typed into osnrac and porisp below and must
		// come back as 9104.
		TestUtil.sql(con, "insert into tzap (sifzap, nazzap, zupan) values (9104, 'FINA 9104', 910)");
		// nitx records whether NITX was missing, so finally deletes it only when this test
		// inserted it.
		boolean nitx = TestUtil.value(con, "select 1 from tnamplac where sifnam = 'NITX'") == null;
		if (nitx) TestUtil.sql(con, "insert into tnamplac (sifnam, opis) values ('NITX', 'Neto placa')");
		try {
			Mp10p01 lista = TestUtil.pokreni(Mp10p01.class, () -> Mp10p01.main(TestUtil.args(POD, "Mp10p01")));
			TestUtil.klik(lista, "Dodavanje");
			Mp10p01_1 f = TestUtil.cekaj(Mp10p01_1.class);
			TestUtil.upisi(f.w_sifopc, "9104");
			TestUtil.upisi(f.w_nazopc, "Opcina 9104");
			TestUtil.upisi(f.w_sifzup, "910");
			TestUtil.klik(f, "OK");
			assertEquals("Opcina 9104", TestUtil.value(con, "select trim(nazopc) from topcine where sifopc = 9104"));

			Od01p01 od = TestUtil.pokreni(Od01p01.class, () -> Od01p01.main(TestUtil.args(POD, "Od01p01")));
			TestUtil.klik(od, "Dodavanje");
			Od01p01_1 g = TestUtil.cekaj(Od01p01_1.class);
			TestUtil.upisi(g.w_sifopc, "9105");
			TestUtil.upisi(g.w_nazopc, "Opcina 9105");
			TestUtil.upisi(g.w_sifzup, "910");
			// sifrs is typed as "0105" and must come back as that text, with its leading zero
			// kept.
			TestUtil.upisi(g.w_sifrs, "0105");
			TestUtil.upisi(g.w_osnrac, "9104");
			TestUtil.upisi(g.w_zirop, "1001005-1863000160");
			TestUtil.upisi(g.w_prirez, "10");
			TestUtil.upisi(g.w_porisp, "9104");
			TestUtil.klik(g, "OK");
			assertEquals("Podaci dodani", TestUtil.oznaka(g, Color.green.darker()));
			Object[] r = TestUtil.rows(con, "select sifrs, osnrac, trim(zirop), prirez, porisp, trim(sifnam) from topcine where sifopc = 9105").get(0);
			assertEquals("0105", r[0]);
			assertEquals(9104, r[1]);
			assertEquals("1001005-1863000160", r[2]);
			assertEquals(10.0, ((Number) r[3]).doubleValue(), 0.001);
			assertEquals(9104, r[4]);
			// sifnam is never typed in the form, yet the new row must hold NITX, the value ensured
			// above.
			assertEquals("NITX", r[5]);
		} finally {
			if (nitx) TestUtil.sql(con, "delete from tnamplac where sifnam = 'NITX'");
		}
	}
}
