/*
 * Tests the fixed asset screens on company 8720. They cover the asset register and its search, the
 * groups, the kinds of voucher and the posting scheme, voucher entry and its print, the opening
 * voucher, and the asset card for a limited operator. Each test starts a screen with
 * TestUtil.pokreni, types into fields found by their labels through SkPodaci, and presses buttons.
 * It then checks the message, the table row count, the PDF text or the stored rows. podaci opens
 * the connection and calls brisi before seeding. brisi also runs after each test, calling zatvori
 * and then deleting the company's rows from every table in TABLICE.
 */
package hr.obradex.oa;

import static hr.obradex.TestUtil.cekaj;
import static hr.obradex.TestUtil.db;
import static hr.obradex.TestUtil.nadji;
import static hr.obradex.TestUtil.onEdt;
import static hr.obradex.TestUtil.poruka;
import static hr.obradex.TestUtil.sql;
import static hr.obradex.TestUtil.value;
import static hr.obradex.TestUtil.zatvori;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.oa.oa01p01.Oa01p01;
import hr.obradex.oa.oa01p01.Oa01p01_4;
import hr.obradex.oa.oa02p01.Oa02p01;
import hr.obradex.oa.oa02p01.Oa02p01_4;
import hr.obradex.oa.oa03p01.Oa03p01;
import hr.obradex.oa.oa05p01.Oa05p01;
import hr.obradex.oa.oa10p01.Oa10p01;
import hr.obradex.oa.oa11p01.Oa11p01_1;
import hr.obradex.oa.oa12p01.Oa12p01_1;
import hr.obradex.sk.SkPodaci;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The fixed asset vouchers (oa): the register of the assets, the groups, the kinds of voucher, the
 * posting schemes, the voucher entry and its print, and the opening voucher, on company 8720.
 */
public class OaTest {

	static final int POD = 8720;
	/**
	 * These are the tables brisi clears. tauthor_stavka and tprg_stavka are not among them, so
	 * karticaOsaOperateruGrupe cleans them itself.
	 */
	static final String[] TABLICE = { "o_tosa", "o_tamog", "o_tvrtem", "o_tshema", "o_tstavka", "tprg" };
	Connection con;

	@BeforeEach
	void podaci() throws Exception {
		// con must be set before brisi, which uses it to delete.
		con = db();
		brisi();
		// Assets 1 and 2, with accounts 0231 and 0221, are used by the search, voucher, print and
		// opening tests.
		sql(con, "insert into o_tosa (poduzece, sifosa, nazosa, konto, orgj, status, statamo) values"
				+ " (?,1,'Kombi Alfa','0231',10,0,0), (?,2,'Blagajna Beta','0221',10,0,0)", POD, POD);
		// Voucher kind 1 is the kind under which temeljnica's items are summed (vrtem = 1).
		sql(con, "insert into o_tvrtem (poduzece, vrtem, naztemk, naztemd) values (?,1,'NAB','Nabava')", POD);
	}

	@AfterEach
	void brisi() throws Exception {
		zatvori();
		for (String t : TABLICE)
			sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	static String[] args(String prg) {
		return TestUtil.args(POD, prg);
	}

	static int redaka(java.awt.Container f) throws Exception {
		// Reads the row count of the window's first JTable on the event thread.
		return onEdt(() -> nadji(f, JTable.class).get(0).getRowCount());
	}

	@Test
	void maticniITrazenje() throws Exception {
		Oa01p01 f = TestUtil.pokreni(Oa01p01.class, () -> Oa01p01.main(args("Oa01p01")));
		SkPodaci.upisi(f, "[ifra OSA", "3");
		SkPodaci.pritisni(f, "Upis");
		// The first Upis without a name is refused with this message, and nothing is stored.
		SkPodaci.poruka(f, "Unesi naziv OSA");
		SkPodaci.upisi(f, "Naziv OSA", "Stol Gama");
		// An impossible date is typed to check that Upis refuses it.
		SkPodaci.upisi(f, "Datum nabave", "32.13.2026");
		SkPodaci.pritisni(f, "Upis");
		SkPodaci.poruka(f, "Neispravan podatak");
		SkPodaci.upisi(f, "Datum nabave", "02.03.2026");
		SkPodaci.pritisni(f, "Upis");
		SkPodaci.poruka(f, "Podaci dodani");
		// The date typed day-first is stored in the database's year-month-day form.
		assertEquals("2026-03-02", value(con, "select datnab from o_tosa where poduzece = ? and sifosa = 3", POD).toString());
		// Three rows: the two seeded assets plus asset 3.
		assertEquals(3, redaka(f));
		SkPodaci.pritisni(f, "Tra`i");
		Oa01p01_4 t = cekaj(Oa01p01_4.class);
		// Lower-case "beta" is expected to match "Blagajna Beta", so the search ignores case.
		SkPodaci.upisi(t, "Naziv", "beta");
		SkPodaci.pritisni(t, "OK");
		// The row count is polled until it reaches 1, rather than asserted at once.
		TestUtil.dok(() -> redaka(f) == 1);
		assertEquals("Blagajna Beta", onEdt(() -> nadji(f, JTable.class).get(0).getValueAt(0, 1)));

		Oa02p01 g = TestUtil.pokreni(Oa02p01.class, () -> Oa02p01.main(args("Oa02p01")));
		SkPodaci.upisi(g, "[ifra grupe", "5");
		SkPodaci.upisi(g, "Naziv grupe", "Vozila");
		SkPodaci.upisi(g, "Konto", "0231");
		SkPodaci.pritisni(g, "Upis");
		SkPodaci.poruka(g, "Podaci dodani");
		SkPodaci.pritisni(g, "Tra`i");
		Oa02p01_4 t2 = cekaj(Oa02p01_4.class);
		SkPodaci.upisi(t2, "Naziv", "zgrade");
		SkPodaci.pritisni(t2, "OK");
		// "zgrade" matches neither the new group nor any other, so the list is expected to empty.
		TestUtil.dok(() -> redaka(g) == 0);
	}

	@Test
	void stampaMaticnih() throws Exception {
		Oa01p01 f = TestUtil.pokreni(Oa01p01.class, () -> Oa01p01.main(args("Oa01p01")));
		// The time is taken before the click, so novaDatoteka only accepts a PDF written after it.
		long vrijeme = System.currentTimeMillis();
		TestUtil.klik(f, Fun.Convert("[tampa"));
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(vrijeme));
		assertTrue(pdf.contains("1 Kombi Alfa 0 0231 10 0 0"), pdf);
	}

	@Test
	void vrsteTemeljnicaIShema() throws Exception {
		Oa03p01 f = TestUtil.pokreni(Oa03p01.class, () -> Oa03p01.main(args("Oa03p01")));
		SkPodaci.upisi(f, "Vrsta temeljnice", "2");
		SkPodaci.upisi(f, "Kratki naziv", "AMO");
		SkPodaci.upisi(f, "Naziv", "Amortizacija");
		SkPodaci.pritisni(f, "Upis");
		SkPodaci.poruka(f, "Podaci dodani");
		assertEquals("AMO", value(con, "select naztemk from o_tvrtem where poduzece = ? and vrtem = 2", POD));

		Oa05p01 s = TestUtil.pokreni(Oa05p01.class, () -> Oa05p01.main(args("Oa05p01")));
		SkPodaci.upisi(s, "[ifra prometa", "1");
		SkPodaci.upisi(s, "Red.br.", "1");
		SkPodaci.upisi(s, "Konto", "0221");
		// Side 3 is refused; only 1 or 2 is accepted, as the second try with 1 shows.
		SkPodaci.upisi(s, "Duguje 1 / Potra`uje 2", "3");
		// Typed in lower case; the stored formula is checked in upper case.
		SkPodaci.upisi(s, "Iznos (NABVRI, REVVRI, AMOVRI)", "nabvri");
		SkPodaci.pritisni(s, "Upis");
		SkPodaci.poruka(s, "Strana mora biti 1");
		SkPodaci.upisi(s, "Duguje 1 / Potra`uje 2", "1");
		SkPodaci.pritisni(s, "Upis");
		SkPodaci.poruka(s, "Podaci dodani");
		assertEquals("NABVRI", value(con, "select formula from o_tshema where poduzece = ? and sifprom = 1", POD));
	}

	@Test
	void temeljnica() throws Exception {
		Oa10p01 f = TestUtil.pokreni(Oa10p01.class, () -> Oa10p01.main(args("Oa10p01")));
		SkPodaci.pritisni(f, "Nova");
		// Waits until Nova has put 1 into Red.br. before typing the item.
		TestUtil.dok(() -> "1".equals(SkPodaci.polje(f, "Red.br.").getText()));
		// Asset 9 does not exist, so the first Upis is refused.
		SkPodaci.upisi(f, "[ifra OSA", "9");
		SkPodaci.upisi(f, "Datum prometa", "10.01.2026");
		SkPodaci.upisi(f, "Nabavna vrij.", "25000,00");
		SkPodaci.pritisni(f, "Upis");
		SkPodaci.poruka(f, "OSA ne postoji");
		SkPodaci.upisi(f, "[ifra OSA", "1");
		SkPodaci.pritisni(f, "Upis");
		SkPodaci.poruka(f, "Podaci dodani");
		SkPodaci.upisi(f, "Red.br.", "2");
		SkPodaci.upisi(f, "[ifra OSA", "2");
		SkPodaci.upisi(f, "Nabavna vrij.", "800");
		SkPodaci.pritisni(f, "Upis");
		SkPodaci.poruka(f, "Podaci dodani");
		// The two items sum to 25000 + 800 = 25800 under voucher 1 of kind 1.
		assertEquals(25800.0, ((Number) value(con,
				"select sum(nabvri) from o_tstavka where poduzece = ? and godina = 2026 and vrtem = 1 and brtem = 1", POD))
				.doubleValue(), 0.001);
		String pdf = SkPodaci.ispis(f, "[tampa");
		assertTrue(pdf.contains("Kombi Alfa") && pdf.contains("Blagajna Beta") && pdf.contains("Nabava"), pdf);
	}

	@Test
	void pocetnoStanje() throws Exception {
		// Asset 1 is bought for 25000 and written down by 5000. Asset 2 is bought for 800 and
		// taken out again for -800 with quantity -1. Only asset 1 is expected to carry over, so
		// one row follows.
		sql(con, "insert into o_tstavka (poduzece, godina, vrtem, brtem, redbrsta, sifosa, datprom, nabvri, revvri, amovri,"
				+ " kolicina, konto, orgj) values (?,2025,1,1,1,1,'2025-02-01',25000,0,0,1,'0231',10),"
				+ " (?,2025,2,1,1,1,'2025-12-31',0,0,-5000,0,'0231',10),"
				+ " (?,2025,1,2,1,2,'2025-03-01',800,0,0,1,'0221',10), (?,2025,3,1,1,2,'2025-09-01',-800,0,0,-1,'0221',10)",
				POD, POD, POD, POD);
		Oa12p01_1 f = TestUtil.pokreni(Oa12p01_1.class, () -> Oa12p01_1.main(args("Oa12p01_1")));
		String tekst = onEdt(() -> nadji(f, JTextArea.class).get(0).getText());
		// Takes the first word after "LOZINKA =" (9 characters) in the window text and types it as
		// the confirmation.
		String lozinka = tekst.substring(tekst.indexOf("LOZINKA =") + 9).trim().split("\\s")[0];
		TestUtil.upisi(f.w_potvrda, lozinka);
		onEdt(() -> {
			TestUtil.gumbOpis(f, "Ok").doClick();
			return null;
		});
		// Polls until the opening voucher's single row appears.
		TestUtil.dok(() -> value(con, "select count(*) from o_tstavka where poduzece = ? and godina = 2026", POD)
				.equals(Long.valueOf(1)));
		assertEquals(-5000.0, ((Number) value(con, "select amovri from o_tstavka where poduzece = ? and godina = 2026"
				+ " and vrtem = 0 and brtem = 1 and sifosa = 1", POD)).doubleValue(), 0.001);
		assertEquals("0231", value(con, "select konto from o_tstavka where poduzece = ? and godina = 2026", POD));
	}

	/**
	 * Kartica OSA (Oa11p01_1) of an operator of level 1 whose group holds only Kartica OSA
	 * (novi_menu 1): Štampa prints the card (before: "Niste autorizirani", it checked Po30p03).
	 */
	@Test
	void karticaOsaOperateruGrupe() throws Exception {
		// One item for asset 1 gives the card something to print.
		sql(con, "insert into o_tstavka (poduzece, godina, vrtem, brtem, redbrsta, sifosa, datprom, nabvri, revvri, amovri,"
				+ " kolicina, konto, orgj) values (?,2026,1,1,1,1,'2026-02-01',25000,0,0,1,'0231',10)", POD);
		// Operator oatest is put at level 8721. The grant of Oa11p01_1 to that level is stored
		// under company 9999, which is why finally deletes it by that code.
		sql(con, "insert into tauthor_stavka (poduzece, kor_ime, nivo) values (?,'oatest',8721)", POD);
		sql(con, "insert into tprg_stavka (poduzece, nivo, prg) values (9999,8721,'Oa11p01_1')");
		// novi_menu and K_operater are static and shared, so they are saved here and restored in
		// finally for later tests.
		String novi = IniXml.opcije.getProperty("novi_menu"), operater = Autorizacija.K_operater;
		IniXml.opcije.put("novi_menu", "1");
		Autorizacija.K_operater = "oatest";
		try {
			String[] a = args("Oa11p01_1");
			a[1] = "1";
			Oa11p01_1 f = TestUtil.pokreni(Oa11p01_1.class, () -> Oa11p01_1.main(a));
			// Types 1 into the third formatted field, and the printed card is then expected to
			// name asset 1.
			TestUtil.upisi(onEdt(() -> nadji(f, JFormattedTextField.class).get(2)), "1");
			String pdf = SkPodaci.ispis(f, "[tampa");
			assertTrue(pdf.contains("Kombi Alfa"), pdf);
		} finally {
			// If the option was absent before, it is removed rather than set, leaving the options
			// as they were.
			if (novi == null) IniXml.opcije.remove("novi_menu");
			else IniXml.opcije.put("novi_menu", novi);
			Autorizacija.K_operater = operater;
			sql(con, "delete from tauthor_stavka where poduzece = ?", POD);
			sql(con, "delete from tprg_stavka where poduzece = 9999 and nivo = 8721");
		}
	}
}
