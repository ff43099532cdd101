/*
 * Tests the terminal-list windows: the filtered list Mp60p02_2, the hand-written list Mp60p02_3,
 * the receipt from a list Mp60p05_1 and the transfer window Mp60p07 opened from the list. pripremi
 * seeds two articles and an issue slip item. Each test writes its own list heads and items, drives
 * the windows on the event thread and checks the database or the window's fields. Two companies
 * are used: POD, and 7452 for the Prelaznica tests. pocisti clears both from every table the tests
 * touch.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp60p02.Mp60p02_2;
import hr.obradex.mpvp.mp60p02.Mp60p02_3;
import hr.obradex.mpvp.mp60p05.Mp60p05_1;
import hr.obradex.mpvp.mp60p07.Mp60p07;

import java.awt.Color;
import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Liste sa terminala (Mp60p02_1 opens Mp60p02_2): a list written by hand (Mp60p02_3) takes its
 * items and those of an issue slip of the partner's warehouse, refuses an unknown article, and the
 * filtered list shows it.
 */
public class Mp60p02Test {

	/**
	 * Company of the hand-written list and receipt tests.
	 */
	static final int POD = 9306;

	@BeforeEach
	public void pripremi() throws Exception {
		// Cleanup runs first, so leftovers from a failed run cannot add rows to the counts checked
		// below.
		pocisti();
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tartikli (poduzece, sifart, nazart) values (?, 1, 'Mlijeko'), (?, 2, 'Jogurt')", POD, POD);
		// Issue slip 5 holds one item, article 2 with quantity 24, which ins_izdatnica("5") later
		// copies into the list.
		TestUtil.sql(con, "insert into tizdsta_vp (poduzece, brojizd, godizd, brstaiz, sifart, sifskla, kolizl, vpcije) values (?, 5, 2026, 1, 2, 3, 24, 0.8)", POD);
	}

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		// Deletes are keyed on both POD and 7452, the second company written by the Prelaznica
		// tests.
		for (String t : new String[] { "tartikli", "tizdsta_vp", "t_tliste_gla", "t_tliste_sta", "tcheck", "tporstop", "tvrdokum", "tbroj",
				"tzalihe_mp", "tizdgla_mp", "tizdsta_mp" })
			TestUtil.sql(con, "delete from " + t + " where poduzece in (?, 7452)", POD);
	}

	/** Prelaznica (Mp60p07) reads the list's head with its order mark (narudzba, the 12th column). */
	@Test
	public void prelaznicaCitaGlavuListe() throws Exception {
		// The values follow the table's column order, since no columns are named; 'Za market' is
		// the description Mp60p07 must show.
		TestUtil.sql(TestUtil.db(), "insert into t_tliste_gla values (7452, 1, 3, '2026-06-01', 4, 'Za market', 0, 'oper', 0, 0, 3, 1)");
		String[] f = filter();
		f[0] = "7452";
		TestUtil.onEdt(() -> {
			Mp60p02_2.main(f);
			return null;
		});
		// main runs on the event thread, and cekaj then waits for the window it opened.
		Mp60p02_2 lista = TestUtil.cekaj(Mp60p02_2.class);
		TestUtil.onEdt(() -> {
			lista.jt.setRowSelectionInterval(0, 0);
			return null;
		});
		TestUtil.klik(lista, "Prelaznica");
		TestUtil.poruka("OK"); // yesterday's turnover is not in the book of the inventory: a confirmation is asked
		Mp60p07 p = TestUtil.cekaj(Mp60p07.class);
		assertEquals("Za market", TestUtil.onEdt(() -> p.w_komentar.getText().trim()));
	}

	/**
	 * Builds the 12 arguments of Mp60p02_2 from the first 7 session arguments of TestUtil.args
	 * plus five filter values. Callers replace argument 0 to use another company. The receipt test
	 * instead replaces arguments 7 and 8 with a list's sifra and number.
	 */
	static String[] filter() {
		String[] a = TestUtil.args(POD, "Mp60p02_2");
		String[] p = new String[12];
		System.arraycopy(a, 0, p, 0, 7);
		p[7] = "0";
		p[8] = "2026-01-01";
		p[9] = "2026-12-31";
		p[10] = "99";
		p[11] = "0";
		return p;
	}

	@Test
	public void rucnaListaSaIzdatnicom() throws Exception {
		TestUtil.onEdt(() -> {
			Mp60p02_2.main(filter());
			return null;
		});
		Mp60p02_2 lista = TestUtil.cekaj(Mp60p02_2.class);
		TestUtil.onEdt(() -> {
			TestUtil.gumb(lista, "Nova lista").doClick();
			return null;
		});
		Mp60p02_3 f = TestUtil.cekaj(Mp60p02_3.class);
		TestUtil.onEdt(() -> {
			f.w_datum.setValue(java.sql.Date.valueOf("2026-06-01"));
			f.w_sifpart.setValue(new Integer(3));
			f.w_opis.setText("Dostava");
			// Article 9 has no tartikli row, so adding it must be refused.
			f.w_sifart.setValue(new Integer(9));
			f.w_kolicina.setValue(new Double(2));
			TestUtil.gumb(f, "Dodaj stavku").doClick();
			return null;
		});
		// The refusal shows as a red label beginning with this message.
		assertTrue(TestUtil.oznaka(f, Color.red).startsWith("Artikl ne postoji"));
		TestUtil.onEdt(() -> {
			f.w_sifart.setValue(new Integer(1));
			TestUtil.gumb(f, "Dodaj stavku").doClick();
			// Copies the items of issue slip 5 after the item added by hand, which makes two
			// items.
			f.ins_izdatnica("5");
			return null;
		});
		List<Object[]> r = TestUtil.rows(TestUtil.db(), "select redbr, sifart, kolicina from t_tliste_sta where poduzece = ? order by redbr", POD);
		assertEquals(2, r.size());
		// Row 1 is the article added by hand; row 2 is article 2 of the issue slip, with its
		// quantity 24.
		assertEquals(1, ((Number) r.get(0)[1]).intValue());
		assertEquals(2, ((Number) r.get(1)[1]).intValue());
		assertEquals(24, ((Number) r.get(1)[2]).intValue());
		assertEquals("Dostava", TestUtil.value(TestUtil.db(), "select opis from t_tliste_gla where poduzece = ?", POD));
		TestUtil.onEdt(() -> {
			// A WINDOW_CLOSING event goes through the form's own close handling, after which the
			// list must show the new head's description in column 6.
			f.dispatchEvent(new java.awt.event.WindowEvent(f, java.awt.event.WindowEvent.WINDOW_CLOSING));
			return null;
		});
		assertEquals("Dostava", TestUtil.onEdt(() -> lista.jt.getValueAt(0, 6)));
	}

	/**
	 * Ra~un iz liste (Mp60p05_1): the first sale of an article in the shop makes its stock row with
	 * the quantity sold taken off, as every later sale takes it off.
	 */
	@Test
	public void racunIzListeSkidaZalihu() throws Exception {
		Connection con = TestUtil.db();
		// Four tcheck settings under program Mp41p01_1 are seeded for the receipt window.
		for (String[] c : new String[][] { { "SIFPLAC", "1" }, { "SIFPART", "0" }, { "SIFPROM", "2" }, { "KNJIZENJE", "0" } })
			TestUtil.sql(con, "insert into tcheck (poduzece, program, id, sifra) values (?, 'Mp41p01_1', ?, ?)", POD, c[0], c[1]);
		// Seeds a tax rate, document type 510 and its counter, and the article fields the receipt
		// needs; the articles are switched to tax rate 1.
		TestUtil.sql(con, "insert into tporstop (poduzece, sifpor, status, stopa1, oznaka1, stopa2, oznaka2, stopa3, oznaka3, stopa4, oznaka4)"
				+ " values (?, 1, 0, 25, 'P', 0, 'P', 0, 'P', 0, 'P')", POD);
		TestUtil.sql(con, "insert into tvrdokum (poduzece, sifdok, nazdok, oj) values (?, 510, 'Racun MP', 0)", POD);
		TestUtil.sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (?, 2026, 510, 0, 1)", POD);
		TestUtil.sql(con, "update tartikli set sifpor = 1, jmjere = 'kom', pet = 0, ambalaza = '' where poduzece = ?", POD);
		TestUtil.sql(con, "insert into t_tliste_gla (poduzece, siftrg, sifra, datum, broj_liste, opis, status, operater, sifpart) values (?, 1, 5, '2026-06-01', 8, 'Racun', 0, 'oper', 0)", POD);
		// The list's one item is article 1, quantity 2, price 4; no stock row exists for article 1
		// yet.
		TestUtil.sql(con, "insert into t_tliste_sta (poduzece, siftrg, sifra, broj_liste, redbr, sifart, kolicina, cijena, brdok) values (?, 1, 5, 8, 1, 1, 2, 4, 0)", POD);
		String[] p = filter();
		// Arguments 7 and 8 name the list: sifra 5 and list number 8 of the head above.
		p[7] = "5";
		p[8] = "8";
		TestUtil.onEdt(() -> {
			Mp60p05_1.main(p, null);
			return null;
		});
		Mp60p05_1 f = TestUtil.cekaj(Mp60p05_1.class);
		TestUtil.onEdt(() -> {
			((javax.swing.JFormattedTextField) VpPodaci.polje(f, "w_potvrda")).setText(String.valueOf(VpPodaci.polje(f, "w_rnd_broj")));
			// Clicks the first ok_button found in the form.
			TestUtil.nadji(f, hr.obradex.button.ok.ok_button.class).get(0).doClick();
			return null;
		});
		// Waits for the stock row that the first sale creates.
		TestUtil.dok(() -> TestUtil.value(TestUtil.db(), "select kolzal from tzalihe_mp where poduzece = ? and sifart = 1", POD) != null);
		// Quantity 0 − 2 = −2, and value 0 − 2 × 4 = −8.
		assertEquals(-2, ((Number) TestUtil.value(TestUtil.db(), "select kolzal from tzalihe_mp where poduzece = ? and sifart = 1", POD)).intValue());
		assertEquals(-8, ((Number) TestUtil.value(TestUtil.db(), "select vrizal from tzalihe_mp where poduzece = ? and sifart = 1", POD)).intValue());
	}

	/** Prelaznica (Mp60p07): a list with an unknown article blocks OK; the next list opened, with none, takes OK again. */
	@Test
	public void prelaznicaNakonListeSaNepoznatimArtiklom() throws Exception {
		Connection con = TestUtil.db();
		// Lists 4 and 5 of company 7452, both under sifra 3.
		TestUtil.sql(con, "insert into t_tliste_gla values (7452, 1, 3, '2026-06-01', 4, 'Nepoznat', 0, 'oper', 0, 0, 3, 0),"
				+ " (7452, 1, 3, '2026-06-01', 5, 'Ispravna', 0, 'oper', 0, 0, 3, 0)");
		// Only list 4 gets an item, article 77, which no tartikli row names.
		TestUtil.sql(con, "insert into t_tliste_sta (poduzece, siftrg, sifra, broj_liste, redbr, sifart, kolicina, brdok) values (7452, 1, 3, 4, 1, 77, 1, 0)");
		String[] f = filter();
		f[0] = "7452";
		TestUtil.onEdt(() -> {
			Mp60p02_2.main(f);
			return null;
		});
		Mp60p02_2 lista = TestUtil.cekaj(Mp60p02_2.class);
		Mp60p07 p = prelaznica(lista, "4");
		// OK (wok) is disabled while list 4, with its unknown article, is loaded.
		assertTrue(!TestUtil.onEdt(() -> ((javax.swing.JButton) VpPodaci.polje(p, "wok")).isEnabled()));
		TestUtil.onEdt(() -> {
			// The first transfer window is disposed before the next one is opened and waited for.
			p.dispose();
			return null;
		});
		Mp60p07 q = prelaznica(lista, "5");
		// List 5 has no items, so OK is enabled again in the new window.
		assertTrue(TestUtil.onEdt(() -> ((javax.swing.JButton) VpPodaci.polje(q, "wok")).isEnabled()));
	}

	/**
	 * Selects the row whose first column equals broj, and leaves the selection unchanged when no
	 * row matches. It then opens Prelaznica, accepts its confirmation and returns the Mp60p07
	 * window that appears.
	 */
	static Mp60p07 prelaznica(Mp60p02_2 lista, String broj) throws Exception {
		TestUtil.onEdt(() -> {
			for (int i = 0; i < lista.jt.getRowCount(); i++)
				if (broj.equals(String.valueOf(lista.jt.getValueAt(i, 0)).trim())) lista.jt.setRowSelectionInterval(i, i);
			return null;
		});
		TestUtil.klik(lista, "Prelaznica");
		TestUtil.poruka("OK");
		return TestUtil.cekaj(Mp60p07.class);
	}
}
