/*
 * Drives the retail document windows end to end against the test database, each test launching one
 * program's window through its main method. The helper dokument seeds one header and one item row
 * into whichever pair of tables a window reads. The tests then check the window's table cells, the
 * red message label and the text of the PDF written after a button is pressed. Every row carries
 * the company code POD, and cleanup after each test deletes by that code.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp25p02.Mp25p02;
import hr.obradex.mpvp.mp25p03.Mp25p03;
import hr.obradex.mpvp.mp25p04.Mp25p04;
import hr.obradex.mpvp.mp25p04.Mp25p04_6;
import hr.obradex.mpvp.mp25p10.Mp25p10;
import hr.obradex.mpvp.mp25p18.Mp25p18;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The other lists of retail documents: supplier price lists (Mp25p10) and their print, receiving
 * notes from wholesale (Mp25p02), the print of a range of notes (Mp25p03), the notes of other
 * stores to take over (Mp25p04) and the comparison price lists (Mp25p18).
 */
public class Mp25p10Test {

	/**
	 * Every row the tests insert or delete carries this company code, so the cleanup touches only
	 * these tests' data.
	 */
	static final int POD = 9124;

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		// tprg is never filled by the setup here; clearing it also removes whatever the programs
		// themselves write there during a run.
		for (String t : new String[] { "tpartner", "tartikli", "c_tprigla_mp", "v_tprista_mp", "tprigla_mp", "tprista_mp", "cc_tprigla_mp",
				"cc_tprista_mp", "tprg" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	/**
	 * Writes one document with a single item: 3 pieces of article 100 from partner 10, both prices
	 * at 2 and the retail price at 4. The number broj becomes both bropri and the delivery number,
	 * as DOK- plus broj.
	 */
	private static void dokument(Connection con, String glava, String stavke, int trg, int broj) throws Exception {
		TestUtil.sql(con, "insert into " + glava + " (poduzece, siftrg, godpri, bropri, brstapri, datpri, sifpart, sifprom, brdost, komentar)"
				+ " values (?, ?, 2026, ?, 0, '2026-04-01', 10, 1, 'DOK-" + broj + "', 'test')", POD, trg, broj);
		TestUtil.sql(con, "insert into " + stavke + " (poduzece, siftrg, godpri, datpri, bropri, brstapri, sifart, sifpart, kolicina, formula,"
				+ " jfakvrije, jnabvrije, mpcije) values (?, ?, 2026, '2026-04-01', ?, 1, 100, 10, 3, 1, 2, 2, 4)", POD, trg, broj);
	}

	@Test
	public void cjenikIStampa() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (?, 10, 'Dobavljac Mlin')", POD);
		TestUtil.sql(con, "insert into tartikli (poduzece, sifart, nazart) values (?, 100, 'Brasno T-550')", POD);
		dokument(con, "c_tprigla_mp", "v_tprista_mp", 1, 5);
		Mp25p10 lista = TestUtil.pokreni(Mp25p10.class, () -> Mp25p10.main(TestUtil.args(POD, "Mp25p10")));
		// Column 3 of the price list shows the supplier's name, taken from tpartner by the partner
		// code 10 on the header.
		assertEquals("Dobavljac Mlin", TestUtil.onEdt(() -> lista.jt.getValueAt(0, 3)));
		TestUtil.klik(lista, Fun.Convert("[tampa"));
		// The first print with no row selected must only raise the red prompt and write no PDF.
		assertEquals(Fun.Convert("Selektiraj dokument za {tampu"), TestUtil.oznaka(lista, Color.red));
		TestUtil.onEdt(() -> {
			lista.jt.setRowSelectionInterval(0, 0);
			return null;
		});
		// The time is taken just before the click, and TestUtil.novaDatoteka is given it to pick
		// out the PDF this print writes.
		long t = System.currentTimeMillis();
		TestUtil.klik(lista, Fun.Convert("[tampa"));
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(t));
		// The total 12,00 is 3 pieces at a retail price of 4. The comma or dot form is accepted
		// because the number format depends on the locale.
		assertTrue(pdf.contains("CJENIK DOBAVLJAČA br. 5") && pdf.contains("Brasno T-550") && (pdf.contains("12,00") || pdf.contains("12.00")), pdf);
	}

	@Test
	public void primkeIzVpIRaspon() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tartikli (poduzece, sifart, nazart) values (?, 100, 'Brasno T-550')", POD);
		dokument(con, "tprigla_mp", "tprista_mp", 1, 8);
		dokument(con, "tprigla_mp", "tprista_mp", 1, 9);
		Mp25p02 lista = TestUtil.pokreni(Mp25p02.class, () -> Mp25p02.main(TestUtil.args(POD, "Mp25p02")));
		assertEquals(2, (int) TestUtil.onEdt(() -> lista.jt.getRowCount()));
		Mp25p03 w = TestUtil.pokreni(Mp25p03.class, () -> Mp25p03.main(TestUtil.args(POD, "Mp25p03")));
		// Notes 8 and 9 bound the range, so a single run prints both notes into one PDF.
		TestUtil.upisi(w.w_bropriod, "8");
		TestUtil.upisi(w.w_broprido, "9");
		long t = System.currentTimeMillis();
		TestUtil.klik(w, "Ok");
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(t));
		assertTrue(pdf.contains("PRIJEMNI LIST br. 8") && pdf.contains("PRIJEMNI LIST br. 9"), pdf);
	}

	@Test
	public void primkaDrugeTrgovine() throws Exception {
		Connection con = TestUtil.db();
		dokument(con, "tprigla_mp", "tprista_mp", 2, 31);
		// Note 31 belongs to store 2 and note 32 to store 1. The list is expected to show only 31,
		// which leaves store 1 as the current store.
		dokument(con, "tprigla_mp", "tprista_mp", 1, 32);
		TestUtil.sql(con, "update tprigla_mp set brtrgok = 0, doprsa = 'Hladnjaca' where poduzece = ? and bropri = 31", POD);
		Mp25p04 lista = TestUtil.pokreni(Mp25p04.class, () -> Mp25p04.main(TestUtil.args(POD, "Mp25p04")));
		assertEquals(1, (int) TestUtil.onEdt(() -> lista.jt.getRowCount()), "only the other stores' notes");
		assertEquals("31", TestUtil.onEdt(() -> lista.jt.getValueAt(0, 1)));
		TestUtil.onEdt(() -> {
			lista.jt.setRowSelectionInterval(0, 0);
			return null;
		});
		TestUtil.klik(lista, "Prihvat");
		Mp25p04_6 p = TestUtil.cekaj(Mp25p04_6.class);
		assertEquals("Hladnjaca", TestUtil.onEdt(() -> p.w_doprsa.getValue()), "a header without invoice number loads in full");
	}

	@Test
	public void cjeniciZaUsporedbu() throws Exception {
		Connection con = TestUtil.db();
		dokument(con, "cc_tprigla_mp", "cc_tprista_mp", 1, 3);
		Mp25p18 lista = TestUtil.pokreni(Mp25p18.class, () -> Mp25p18.main(TestUtil.args(POD, "Mp25p18")));
		assertEquals("DOK-3", TestUtil.onEdt(() -> lista.jt.getValueAt(0, 4)));
		// Column 6 reads 6.00, which is 3 pieces at 2; the invoice and purchase prices are equal,
		// so either one yields that value.
		assertEquals("6.00", TestUtil.onEdt(() -> lista.jt.getValueAt(0, 6)));
	}
}
