/*
 * Tests the currency screens (list and entry form) and the exchange-rate list by driving their
 * Swing windows on the event thread against the database. Each test starts from the base rows that
 * VpPodaci.osnovno inserts for company POD, and VpPodaci.pocisti removes that company's rows
 * afterwards. The helper unosValute walks list, Dodavanje, form and OK, and tecajnaLista inserts
 * currency 978 before filling and adding a rate. The tests then check the form's message, the rows
 * written and, for a rate, the printed PDF.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.vp01p01.Vp01p01;
import hr.obradex.mpvp.vp01p01.Vp01p01_1;
import hr.obradex.mpvp.vp01p02.Vp01p02;

import java.math.BigDecimal;
import java.sql.Connection;

import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Valute (Vp01p01 with its parts) and Tečajna lista (Vp01p02) of Mat_menu and Ff_menu. */
public class Vp01p01Test {

	/**
	 * Company code put on every row these tests insert and used by the cleanup, so their data
	 * stays apart from classes that use other codes.
	 */
	static final int POD = 9402;

	@BeforeEach
	public void pripremi() throws Exception {
		VpPodaci.osnovno(TestUtil.db(), POD);
	}

	@AfterEach
	public void pocisti() throws Exception {
		VpPodaci.pocisti(TestUtil.db(), POD);
	}

	/**
	 * Opens the list as the menu does and presses Dodavanje to get the entry form. It fills code
	 * 978 with the given short mark, presses OK and returns the form so the caller can read its
	 * message.
	 */
	static Vp01p01_1 unosValute(String kratval) throws Exception {
		Vp01p01 lista = VpPodaci.otvori(() -> {
			Vp01p01.main(TestUtil.args(POD, "Vp01p01"));
			return null;
		}, Vp01p01.class);
		TestUtil.onEdt(() -> {
			TestUtil.gumb(lista, "Dodavanje").doClick();
			return null;
		});
		// The form was opened by the Dodavanje click above, so the supplier starts nothing; otvori
		// only waits for the form and fills the field and value pairs.
		Vp01p01_1 f = VpPodaci.otvori(() -> null, Vp01p01_1.class, "w_sifval", "978", "w_kratval", kratval, "w_nazval", "Euro", "w_drzava", "Europska unija",
				"w_jedinica", "1", "w_pozdrav", "Lp");
		TestUtil.onEdt(() -> {
			TestUtil.gumb(f, "OK").doClick();
			return null;
		});
		return f;
	}

	@Test
	public void valutaSeDodajeIzListe() throws Exception {
		unosValute("EUR");
		Connection con = TestUtil.db();
		assertEquals("EUR", TestUtil.value(con, "select kratval from tvalute where poduzece = ? and sifval = 978", POD));
		assertEquals(1, ((Number) TestUtil.value(con, "select jedinica from tvalute where poduzece = ? and sifval = 978", POD)).intValue());
		// The list is looked up again and must show exactly one row, the currency just added.
		assertEquals(1, ((javax.swing.JTable) VpPodaci.polje(TestUtil.cekaj(Vp01p01.class), "jt")).getRowCount());
	}

	@Test
	public void valutaBezOznakeSeNeUpisuje() throws Exception {
		// An empty short mark must leave a message starting with "Unos obavezan" and no tvalute
		// row at all for the company.
		Vp01p01_1 f = unosValute("");
		assertTrue(((JLabel) VpPodaci.polje(f, "poruka")).getText().startsWith("Unos obavezan"));
		assertEquals(0L, TestUtil.value(TestUtil.db(), "select count(*) from tvalute where poduzece = ?", POD));
	}

	/**
	 * Currency 978 is inserted first, so a rate for 978 has its currency while any other code has
	 * none.
	 */
	static Vp01p02 tecajnaLista(String sifval) throws Exception {
		TestUtil.sql(TestUtil.db(), "insert into tvalute (poduzece, sifval, kratval, nazval, jedinica) values (?, 978, 'EUR', 'Euro', 1)", POD);
		// The buying rate is typed with a comma and the others with a dot; the print check expects
		// 7.500000, so both separators must be read as decimals.
		Vp01p02 f = VpPodaci.otvori(() -> {
			Vp01p02.main(TestUtil.args(POD, "Vp01p02"));
			return null;
		}, Vp01p02.class, "w_brojliste", "7", "w_datumliste", "02.01.2026", "w_sifval", sifval, "w_kupzaefe", "7,50", "w_srednji", "7.53",
				"w_prodajni", "7.56");
		TestUtil.onEdt(() -> {
			TestUtil.gumb(f, "Dodavanje").doClick();
			return null;
		});
		return f;
	}

	@Test
	public void tecajnaListaUpisujeIStampaTecaj() throws Exception {
		Vp01p02 f = tecajnaLista("978");
		// compareTo ignores scale, so a stored 7.530000 still equals 7.53.
		assertEquals(0, new BigDecimal("7.53").compareTo((BigDecimal) TestUtil.value(TestUtil.db(),
				"select srednji from ttecaj where poduzece = ? and brojliste = 7 and datumliste = '2026-01-02' and sifval = 978", POD)));
		// Taken before the click so TestUtil.novaDatoteka can pick out the PDF written by this
		// print.
		long t0 = System.currentTimeMillis();
		TestUtil.onEdt(() -> {
			TestUtil.gumb(f, "Štampa").doClick();
			return null;
		});
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(t0));
		assertTrue(pdf.contains("TEČAJNA LISTA BROJ :  7") && pdf.contains("978 EUR 1 7.500000 7.530000 7.560000"), pdf);
	}

	@Test
	public void tecajNepostojeceValuteSeNeUpisuje() throws Exception {
		// No tvalute row has code 840, so the rate must be refused with that message and nothing
		// written.
		Vp01p02 f = tecajnaLista("840");
		assertEquals("Nema valute sa šifrom 840", f.poruka.getText());
		assertEquals(0L, TestUtil.value(TestUtil.db(), "select count(*) from ttecaj where poduzece = ?", POD));
	}
}
