/*
 * Drives the wholesale receipt windows end to end against the test database. Each test seeds one
 * foreign-currency receipt for company POD, opens a window through its main or a button, types
 * field values by name and presses buttons on the event thread. It then checks table cells, stored
 * columns, static results or the text of the newest PDF. VpPodaci.otvori both starts a window and
 * waits for it, so a window opened by a button is caught by passing a starter that does nothing.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.vp02p01.Vp02p01;
import hr.obradex.mpvp.vp02p01.Vp02p01_2;
import hr.obradex.mpvp.vp02p01.Vp02p01_3;
import hr.obradex.mpvp.vp02p02.Vp02p02;
import hr.obradex.mpvp.vp02p02.Vp02p02_1;
import hr.obradex.mpvp.vp02p02.Vp02p02_Kalk;
import hr.obradex.mpvp.vp02p06.Vp02p06;
import hr.obradex.mpvp.vp02p07.Vp02p07;

import java.sql.Connection;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Wholesale receipts: Prijemni list (Vp02p01 with Vp02p01_2, _3), Devizna primka (Vp02p02 with
 * Vp02p02_4 and the calculation Vp02p02_Kalk), Rekapitulacija deviznih primki (Vp02p06) and
 * Devizna kartica cijene (Vp02p07).
 */
public class Vp02p01Test {

	/**
	 * Company key for every row these tests write and clear; it differs from the keys of the other
	 * test classes here, so their data stays apart.
	 */
	static final int POD = 9403;

	@BeforeEach
	public void pripremi() throws Exception {
		Connection con = TestUtil.db();
		VpPodaci.osnovno(con, POD);
		VpPodaci.primka(con, POD);
		// Adds the currency, a receipt header and an item on top of the shared base data. The
		// header has rate 7.5, 6.67 in currency and 50 in local money (6.67 × 7.5 ≈ 50). The item
		// has quantity 10 at factor 0.6667, which the printed item line later shows as 0.67 per
		// unit and 6.67 in all.
		TestUtil.sql(con, "insert into tvalute (poduzece, sifval, kratval, nazval, jedinica) values (?, 978, 'EUR', 'Euro', 1)", POD);
		TestUtil.sql(con, "insert into tpriglad_vp (poduzece, sifskla, godpri, bropri, sifval, tecaj, iznos_dev, iznos_kn, datdosp) values (?, 1, 2026, 1, 978, 7.5, 6.67, 50, '2026-02-05')", POD);
		TestUtil.sql(con, "insert into tpristad_vp (poduzece, sifskla, godpri, datpri, bropri, brstapri, sifart, sifpart, kolicina, fakcije) values (?, 1, 2026, '2026-01-05', 1, 1, 1, 2, 10, 0.6667)", POD);
	}

	@AfterEach
	public void pocisti() throws Exception {
		VpPodaci.pocisti(TestUtil.db(), POD);
	}

	@Test
	public void prijemniListUpisujeDostavnicuOdabranePrimke() throws Exception {
		Vp02p01 lista = VpPodaci.otvori(() -> {
			Vp02p01.main(TestUtil.args(POD, "Vp02p01"));
			return null;
		}, Vp02p01.class);
		// The table is read by its field name jt, so renaming that field in the list breaks the
		// lookups here.
		JTable jt = (JTable) VpPodaci.polje(lista, "jt");
		assertEquals("Dobavljac Dva", jt.getValueAt(0, 3));
		TestUtil.onEdt(() -> {
			jt.setRowSelectionInterval(0, 0);
			TestUtil.gumb(lista, "Prijemni list").doClick();
			return null;
		});
		// The window was opened by the button, so the starter does nothing and otvori only waits
		// for it and types D-77 into w_brdost.
		Vp02p01_2 f = VpPodaci.otvori(() -> null, Vp02p01_2.class, "w_brdost", "D-77");
		TestUtil.onEdt(() -> {
			TestUtil.gumb(f, "OK").doClick();
			return null;
		});
		// OK must have written the typed delivery-note number into the receipt header; trim makes
		// the comparison ignore surrounding blanks.
		assertEquals("D-77", TestUtil.value(TestUtil.db(), "select trim(brdost) from tprigla_vp where poduzece = ? and bropri = 1", POD));
	}

	/** A receipt stored without a delivery-note date: the Prijemni list still saves the change typed in it. */
	@Test
	public void prijemniListBezDatumaDostavnice() throws Exception {
		// Clears the date first, so the window opens on a header whose datdost is null.
		TestUtil.sql(TestUtil.db(), "update tprigla_vp set datdost = null where poduzece = ? and bropri = 1", POD);
		Vp02p01 lista = VpPodaci.otvori(() -> {
			Vp02p01.main(TestUtil.args(POD, "Vp02p01"));
			return null;
		}, Vp02p01.class);
		JTable jt = (JTable) VpPodaci.polje(lista, "jt");
		TestUtil.onEdt(() -> {
			jt.setRowSelectionInterval(0, 0);
			TestUtil.gumb(lista, "Prijemni list").doClick();
			return null;
		});
		Vp02p01_2 f = VpPodaci.otvori(() -> null, Vp02p01_2.class, "w_brdost", "D-78");
		TestUtil.klik(f, "OK");
		// dok repeats the check until it holds, so the test waits for the save instead of reading
		// the row once; afterwards the date must still be null, so saving does not fill one in.
		TestUtil.dok(() -> "D-78".equals(TestUtil.value(TestUtil.db(), "select trim(brdost) from tprigla_vp where poduzece = ? and bropri = 1", POD)));
		assertEquals(null, TestUtil.value(TestUtil.db(), "select datdost from tprigla_vp where poduzece = ? and bropri = 1", POD));
	}

	@Test
	public void trazenjePrimkiPoDobavljacu() throws Exception {
		Vp02p01 lista = VpPodaci.otvori(() -> {
			Vp02p01.main(TestUtil.args(POD, "Vp02p01"));
			return null;
		}, Vp02p01.class);
		TestUtil.onEdt(() -> {
			TestUtil.gumb(lista, "Traži").doClick();
			return null;
		});
		// The partner range 1 to 1 leaves out the only receipt, whose item row names partner 2, so
		// the list must end up empty.
		Vp02p01_3 t = VpPodaci.otvori(() -> null, Vp02p01_3.class, "w_sifpartod", "1", "w_sifpartdo", "1");
		TestUtil.onEdt(() -> {
			TestUtil.gumb(t, "Ok").doClick();
			return null;
		});
		assertEquals(0, ((JTable) VpPodaci.polje(lista, "jt")).getRowCount());
	}

	@Test
	public void deviznaPrimkaSeStampaSValutom() throws Exception {
		Vp02p02 lista = VpPodaci.otvori(() -> {
			Vp02p02.main(TestUtil.args(POD, "Vp02p02"));
			return null;
		}, Vp02p02.class);
		JTable jt = (JTable) VpPodaci.polje(lista, "jt");
		// Column 4 joins the currency code with its short name from tvalute.
		assertEquals("978 EUR", jt.getValueAt(0, 4));
		// Taken before the click, so novaDatoteka picks the PDF written by this print rather than
		// an older file.
		long t0 = System.currentTimeMillis();
		TestUtil.onEdt(() -> {
			jt.setRowSelectionInterval(0, 0);
			TestUtil.gumb(lista, "Štampa").doClick();
			return null;
		});
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(t0));
		// In the item line, 10 units at 0.6667 show as 0.67 and 6.67 in total. 0.6667 × 7.5 ≈ 5.00
		// per unit in local money, 0.50 off leaves 4.50, and 10 × 8.00 gives 80.00.
		assertTrue(pdf.contains("Devizna primka broj 1") && pdf.contains("Valuta 978 EUR") && pdf.contains("1 Vijak M8 10.000 0.67 6.67 5.00 0.50 4.50 8.00 80.00"), pdf);
	}

	@Test
	public void kalkulacijaDevizneStavkeDajeCijeneUKunamaIValuti() throws Exception {
		// Arguments in the layout the main method reads; the last two carry the currency code and
		// the rate 7.5 used in the prices below.
		String[] par = { String.valueOf(POD), "0", "1", "1", "2026", "1", "oper", "1", "0", "1", "05.01.2026", "978", "7.5" };
		TestUtil.onEdt(() -> {
			Vp02p02_Kalk.main(par);
			return null;
		});
		Vp02p02_Kalk k = VpPodaci.otvori(() -> null, Vp02p02_Kalk.class, "w_cijval", "10", "w_rabat", "10", "w_tros1", "0", "w_marza", "20");
		// win_calc reads 1 while the calculation window is open and returns to 0 once OK accepts
		// it.
		assertEquals(1, Vp02p02_1.win_calc);
		TestUtil.onEdt(() -> {
			k.wok.doClick();
			return null;
		});
		// 10 × 7.5 = 75, and 10 % off gives the purchase price 67.5. In currency, 10 less 10 %
		// gives 9. A 20 % margin on 67.5 gives the selling price 81. The tax rate 25 is not typed
		// in this test.
		assertEquals(81.0, Vp02p02_1.s_jmpvrije, 0.001);
		assertEquals(67.5, Vp02p02_1.s_jnabvrije, 0.001);
		assertEquals(9.0, Vp02p02_1.sk_jnabvrije, 0.001);
		assertEquals(25.0, Vp02p02_1.s_stopapor, 0.001);
		// s_kalkulacija_21 set to 1 marks the calculation as accepted.
		assertEquals(1, Vp02p02_1.s_kalkulacija_21);
		assertEquals(0, Vp02p02_1.win_calc);
	}

	@Test
	public void kalkulacijaBezCijeneSeNeUpisuje() throws Exception {
		String[] par = { String.valueOf(POD), "0", "1", "1", "2026", "1", "oper", "1", "0", "1", "05.01.2026", "978", "7.5" };
		TestUtil.onEdt(() -> {
			Vp02p02_Kalk.main(par);
			return null;
		});
		// No fields are typed, so the price in currency stays empty.
		Vp02p02_Kalk k = VpPodaci.otvori(() -> null, Vp02p02_Kalk.class);
		TestUtil.onEdt(() -> {
			k.wok.doClick();
			return null;
		});
		assertEquals("Upiši cijenu u valuti", k.poruka.getText());
		// The rejected OK leaves the flag at 0.
		assertEquals(0, Vp02p02_1.s_kalkulacija_21);
	}

	@Test
	public void rekapitulacijaDeviznihPrimki() throws Exception {
		String pdf = VpPodaci.pdf(POD, Vp02p06.class, VpPodaci.DATUMI);
		// 45.00 is 10 units at 4.50 net and 80.00 is 10 units at 8.00, the same figures as the
		// receipt print.
		assertTrue(pdf.contains("Rekapitulacija deviznih primki VP") && pdf.contains("Dobavljac Dva EUR 7.500 6.67 50.00 45.00 80.00"), pdf);
	}

	@Test
	public void deviznaKarticaCijene() throws Exception {
		String pdf = VpPodaci.pdf(POD, Vp02p07.class, "w_datumod", "01.01.2026", "w_datumdo", "31.12.2026");
		assertTrue(pdf.contains("Devizna kartica cijene") && pdf.contains("Artikl 1 Vijak M8") && pdf.contains("EUR 7.500 0.67 5.00 4.50 8.00 10.000"), pdf);
	}
}
