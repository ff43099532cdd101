/*
 * Exercises the general-ledger voucher cycle against the database. Items typed into Gk04p01 land
 * in tnalog, posting moves balanced vouchers into tdnev, Gk06p03 moves them back and Gk06p02
 * deletes one from tdnev. Each test drives the windows by typing into fields, clicking buttons and
 * answering dialogs with poruka, then checks rows by SQL. The trial-balance test prints
 * Gk06p01_100 over journal rows written by GkPodaci.dnevnik. Two accounts are seeded under POD
 * before every test, and all of POD's data is removed after it.
 */
package hr.obradex.gk;

import static hr.obradex.TestUtil.cekaj;
import static hr.obradex.TestUtil.db;
import static hr.obradex.TestUtil.klik;
import static hr.obradex.TestUtil.nadji;
import static hr.obradex.TestUtil.novaDatoteka;
import static hr.obradex.TestUtil.onEdt;
import static hr.obradex.TestUtil.oznaka;
import static hr.obradex.TestUtil.pdfTekst;
import static hr.obradex.TestUtil.poruka;
import static hr.obradex.TestUtil.upisi;
import static hr.obradex.TestUtil.value;
import static hr.obradex.TestUtil.zatvori;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.gk.gk04p01.Gk04p01;
import hr.obradex.gk.gk06p01.Gk06p01_100;
import hr.obradex.gk.gk06p01.Gk06p02;
import hr.obradex.gk.gk06p01.Gk06p03;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.Connection;
import java.util.List;

import javax.swing.JFormattedTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The voucher of the general ledger (Gk04p01): items entered and checked against the chart of
 * accounts, the balanced voucher posted into the journal (Gk04p01_2), returned into entry (Gk06p03)
 * and deleted from the journal (Gk06p02); the trial balance (Gk06p01_100) over the journal.
 */
public class TemeljnicaTest {

	static final int POD = 9030;
	Connection con;

	@BeforeEach
	void podaci() throws Exception {
		con = db();
		GkPodaci.brisi(con, POD);
		GkPodaci.konto(con, POD, 2026, "120100", "Kupci", 0);
		GkPodaci.konto(con, POD, 2026, "750000", "Prihodi", 2);
	}

	@AfterEach
	void ocisti() throws Exception {
		zatvori();
		GkPodaci.brisi(con, POD);
	}

	/**
	 * Types one item and clicks Dodaj stavku; every item gets the same description, so only the
	 * konto, oznaka and amount vary.
	 */
	void stavka(Gk04p01 f, String konto, String oznaka, String iznos) throws Exception {
		upisi(f.w_konto, konto);
		upisi(f.w_oznaka, oznaka);
		upisi(f.w_iznos, iznos);
		upisi(f.w_opis, "Faktura 1");
		klik(f, "Dodaj stavku");
	}

	@Test
	void temeljnicaSeUnosiKnjiziIVraca() throws Exception {
		Gk04p01.main(TestUtil.args(POD, "Gk04p01"));
		Gk04p01 f = cekaj(Gk04p01.class);
		upisi(f.w_si, "10");
		upisi(f.w_nalog, "1");
		upisi(f.w_dknjiz, "15/03/2026");
		// An account missing from the chart is refused, and the refusal shows as a red label.
		stavka(f, "999999", "1", "1250");
		assertEquals("Konto ne postoji u kontnom planu", oznaka(f, Color.red));
		// The amount written with a decimal comma is accepted and, as the query below shows,
		// stored as 1250.00.
		stavka(f, "120100", "1", "1250,00");
		stavka(f, "750000", "3", "1250");
		assertEquals(Fun.Convert("Oznaka mora biti 1 (duguje) ili 2 (potra`uje)"), oznaka(f, Color.red));
		stavka(f, "750000", "2", "1250");
		// Only the two accepted items reach tnalog, numbered 1 and 2, with the typed six-digit
		// konto stored as eight digits.
		assertEquals("1 12010000 1 1250.00|2 75000000 2 1250.00", spoji(TestUtil.rows(con, "select redni || ' ' || konto || ' ' || oznaka"
				+ " || ' ' || iznos from tnalog where poduzece = ? and si = 10 and nalog = 1 order by redni", POD)));
		klik(f, "Proknji`i".replace('`', '\u017e'));
		// Posting first asks for confirmation, answered Da, and then reports the number of
		// vouchers posted.
		poruka("Da");
		assertEquals(Fun.Convert("Proknji`eno 1 temeljnica."), poruka("OK"));
		// Both items are now in tdnev under symbol 10, voucher 1 and the typed date, and no tnalog
		// row is left for the company.
		assertEquals(2L, value(con, "select count(*) from tdnev where poduzece = ? and simbol = 10 and nalog = 1"
				+ " and dknjiz = '2026-03-15' and oj = 1", POD));
		assertEquals(0L, value(con, "select count(*) from tnalog where poduzece = ?", POD));

		Gk06p03.main(TestUtil.args(POD, "Gk06p03"));
		Gk06p03 v = cekaj(Gk06p03.class);
		// The formatted fields are taken in their order in the window, and the test fills them
		// with 10, 1 and the date.
		List<JFormattedTextField> p = onEdt(() -> nadji(v, JFormattedTextField.class));
		upisi(p.get(0), "10");
		upisi(p.get(1), "1");
		upisi(p.get(2), "15/03/2026");
		// commitEdit makes the typed date the field's value before Vrati is clicked.
		onEdt(() -> {
			p.get(2).commitEdit();
			return null;
		});
		klik(v, "Vrati");
		poruka("Da");
		// dok is given the condition that both items are back in tnalog, and only then is tdnev
		// checked to be empty.
		TestUtil.dok(() -> ((Long) value(con, "select count(*) from tnalog where poduzece = ?", POD)) == 2L);
		assertEquals(0L, value(con, "select count(*) from tdnev where poduzece = ?", POD));
	}

	@Test
	void knjiziSeSamoDatumKojiJeUravnotezen() throws Exception {
		// voucher 10/1 balances on 15.03.; its item of 20.03. does not balance and stays in entry
		stavkaNaloga(1, "2026-03-15", "12010000", 1, 1250);
		stavkaNaloga(2, "2026-03-15", "75000000", 2, 1250);
		stavkaNaloga(3, "2026-03-20", "12010000", 1, 50);
		Gk04p01.main(TestUtil.args(POD, "Gk04p01"));
		Gk04p01 f = cekaj(Gk04p01.class);
		klik(f, "Proknji`i".replace('`', '\u017e'));
		poruka("Da");
		assertEquals(Fun.Convert("Proknji`eno 1 temeljnica."), poruka("OK"));
		// Items 1 and 2, which balance on 15 March, are posted with mjesec 3, while item 3 of 20
		// March stays in tnalog with its own date.
		assertEquals("1 3|2 3", spoji(TestUtil.rows(con, "select redni || ' ' || mjesec from tdnev where poduzece = ? order by redni", POD)));
		assertEquals("3 2026-03-20", spoji(TestUtil.rows(con, "select redni || ' ' || dknjiz from tnalog where poduzece = ?", POD)));
	}

	/**
	 * Writes a voucher item straight into tnalog, bypassing the entry window, always under symbol
	 * 10, voucher 1 and RJ 0.
	 */
	void stavkaNaloga(int redni, String datum, String konto, int oznaka, double iznos) throws Exception {
		TestUtil.sql(con, "insert into tnalog (poduzece, godina, si, nalog, redni, dknjiz, konto, rj, oznaka, iznos, opis, oper, sifra_vt,"
				+ " sifra1, sif_nab, sifizvor) values (?,2026,10,1,?,cast(? as date),?,0,?,?,'Faktura 1','oper',0,0,0,0)", POD, redni, datum,
				konto, oznaka, iznos);
	}

	/**
	 * Joins the first column of each row with "|" and no leading separator; with no rows it
	 * returns an empty string.
	 */
	static String spoji(List<Object[]> r) {
		StringBuilder sb = new StringBuilder();
		for (Object[] o : r)
			sb.append(sb.length() > 0 ? "|" : "").append(o[0]);
		return sb.toString();
	}

	@Test
	void brisanjeTemeljniceIzDnevnika() throws Exception {
		// Two journal rows differ only in their number, 5 or 6. The test deletes 5 and expects
		// only the row with nalog 6 to remain.
		GkPodaci.dnevnik(con, POD, 2026, 20, 5, "12010000", 1, 10, "2026-04-01");
		GkPodaci.dnevnik(con, POD, 2026, 20, 6, "12010000", 1, 10, "2026-04-01");
		Gk06p02.main(TestUtil.args(POD, "Gk06p02"));
		Gk06p02 b = cekaj(Gk06p02.class);
		List<JFormattedTextField> p = onEdt(() -> nadji(b, JFormattedTextField.class));
		upisi(p.get(0), "20");
		upisi(p.get(1), "5");
		upisi(p.get(2), "01/04/2026");
		onEdt(() -> {
			p.get(2).commitEdit();
			return null;
		});
		klik(b, "Obri{i".replace('{', '\u0161'));
		poruka("Da");
		TestUtil.dok(() -> ((Long) value(con, "select count(*) from tdnev where poduzece = ?", POD)) == 1L);
		assertEquals(6, value(con, "select nalog from tdnev where poduzece = ?", POD));
	}

	@Test
	void brutobilancaPocetnoStanjeIPromet() throws Exception {
		// The 500 row shows as the opening balance and the March pair as turnover. The total line
		// therefore reads 500/0 opening, 1250/1250 turnover, 1750/1250 cumulative and a balance of
		// 500/0.
		GkPodaci.dnevnik(con, POD, 2026, 1, 1, "12010000", 1, 500, "2026-01-01");
		GkPodaci.dnevnik(con, POD, 2026, 10, 1, "12010000", 1, 1250, "2026-03-15");
		GkPodaci.dnevnik(con, POD, 2026, 10, 1, "75000000", 2, 1250, "2026-03-15");
		Gk06p01_100.main(TestUtil.args(POD, "Gk06p01_100"));
		Gk06p01_100 f = cekaj(Gk06p01_100.class);
		long t = System.currentTimeMillis();
		klik(f, "\u0160tampa");
		String pdf = pdfTekst(novaDatoteka(t));
		assertTrue(pdf.contains("120100") && pdf.contains("Kupci") && pdf.contains("Sintetika 120"), pdf);
		assertTrue(pdf.contains("UKUPNO 500.00 0.00 1,250.00 1,250.00 1,750.00 1,250.00 500.00 0.00"), pdf);
	}
}
