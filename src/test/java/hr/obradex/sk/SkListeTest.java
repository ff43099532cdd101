/*
 * Drives each report window end to end against one shared fixture. The fixture is built once for
 * company 9806 in podaci, on a static connection. Each test starts a program through its main,
 * fills labelled fields and presses the print button through SkPodaci. It then checks strings in
 * the extracted PDF text or in the message dialog. Because the data is not rebuilt between tests,
 * any test that adds rows (tpreld, trduguje) deletes them itself before it ends.
 */
package hr.obradex.sk;

import static hr.obradex.TestUtil.cekaj;
import static hr.obradex.TestUtil.db;
import static hr.obradex.TestUtil.poruka;
import static hr.obradex.TestUtil.sql;
import static hr.obradex.TestUtil.value;
import static hr.obradex.TestUtil.zatvori;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.sd.sd06p01.Sd06p01;
import hr.obradex.sd.sd06p01.Sd06p02;
import hr.obradex.sd.sd06p01.Sd06p03;
import hr.obradex.sd.sd06p01.Sd06p16;
import hr.obradex.sd.sd06p01.Sd06p21;
import hr.obradex.sd.sd06p01.Sd06p05;
import hr.obradex.sd.sd06p01.Sd06p07;
import hr.obradex.sd.sd06p01.Sd06p12;
import hr.obradex.sd.sd06p01.Sd06p19;
import hr.obradex.sk.sk06p01.Sk06p02;
import hr.obradex.sk.sk06p01.Sk06p06;
import hr.obradex.sk.sk06p01.Sk06p07;
import hr.obradex.sk.sk06p01.Sk06p08;
import hr.obradex.sk.sk06p01.Sk06p12;
import hr.obradex.sk.sk06p01.Sk06p19;
import hr.obradex.sk.sk06p01.Sk06p22;
import hr.obradex.sk.sk06p01.Sk06p29;
import hr.obradex.sk.sk06p01.Sk06p31;
import hr.obradex.sk.sk06p01.Sk06p34;

import java.sql.Connection;
import java.text.DecimalFormat;
import java.util.Locale;

import javax.swing.JRadioButton;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The ledger reports written in this area: account cards (Sk06p02, Sd06p02), the journal (Sk06p12,
 * Sd06p12), the item counter (Sk06p29, Sd06p19), the days late (Sk06p08), the open items by unit
 * (Sk06p31) and by link (Sd06p05), the IOS letters (Sk06p07, Sk06p19, Sk06p22, Sk06p34, Sd06p07)
 * and the reminders (Sk06p06); the supplier lists (Sd06p01, Sd06p03, Sd06p16, Sd06p21).
 */
public class SkListeTest {

	/**
	 * Company number that scopes every inserted row, so that brisi can remove this class's data
	 * without touching other test classes.
	 */
	static final int POD = 9806;
	static Connection con;

	@BeforeAll
	static void podaci() throws Exception {
		// Shared by all tests, because podaci runs only once before the class.
		con = db();
		// Clears rows left by an earlier failed run, because ocisti never ran for it.
		SkPodaci.brisi(con, POD);
		sql(con, "delete from trduguje where poduzece = ?", POD);
		SkPodaci.partner(con, POD, 501, "Kupac Prvi");
		SkPodaci.partner(con, POD, 601, "Dobavljac Prvi");
		// The last argument is the linked transitional account (kontop), which later shows up as
		// the tprelk/tpreld account 129100 or 229100.
		SkPodaci.konto(con, POD, 120100, "K", 129100);
		SkPodaci.konto(con, POD, 220100, "D", 229100);
		// Customer 501 gets invoice 1000 on link 11, payment 400 on link 11 (mark 2, on
		// 2026-03-15) and invoice 200 on link 12. The open balance is therefore 1000 − 400 + 200 =
		// 800.
		SkPodaci.stavka(con, "tkupci", POD, 120100, 501, 11, 1, 1, 1, "2026-01-10", "2026-02-10", 1, 1000, 0);
		SkPodaci.stavka(con, "tkupci", POD, 120100, 501, 11, 2, 1, 1, "2026-03-15", "2026-03-15", 2, 400, 0);
		SkPodaci.stavka(con, "tkupci", POD, 120100, 501, 12, 1, 2, 1, "2026-04-01", "2026-05-01", 1, 200, 0);
		sql(con, "insert into tprelk (poduzece, godina, oj, konto, si, temelj, bst, datumk, oznaka, iznos, iznosd, dev,"
				+ " opis) values (?,2026,1,129100,1,1,2,'2026-01-10',2,1000,0,0,'prelazni')", POD);
		SkPodaci.stavka(con, "tdobav", POD, 220100, 601, 21, 5, 1, 1, "2026-01-12", "2026-02-12", 2, 400, 0);
		// Fixed letter texts keyed by program name, so only Sk06p07 and Sk06p06 find their text.
		sql(con, "insert into ttext (poduzece, godina, oj, program, redni, tekst) values (?,2026,1,'Sk06p07',1,"
				+ "'Molimo potvrdite stanje.')", POD);
		sql(con, "insert into ttext (poduzece, godina, oj, program, redni, tekst) values (?,2026,1,'Sk06p06',1,"
				+ "'Podsjecamo Vas na dug.')", POD);
	}

	@AfterAll
	static void ocisti() throws Exception {
		SkPodaci.brisi(con, POD);
	}

	@AfterEach
	void zatvoriProzore() throws Exception {
		zatvori();
	}

	static String ispis(java.util.function.Consumer<String[]> main, Class<? extends java.awt.Container> k, String prg,
			String... polja) throws Exception {
		// Builds the start arguments for this company and program, then blocks until a window of
		// class k is showing.
		main.accept(TestUtil.args(POD, prg));
		java.awt.Container f = cekaj(k);
		// Values come in label/value pairs, so a trailing odd element is ignored by the i + 1 <
		// length test.
		for (int i = 0; i + 1 < polja.length; i += 2)
			SkPodaci.upisi(f, polja[i], polja[i + 1]);
		return SkPodaci.ispis(f, "[tampa");
	}

	static String iznos(double d) {
		// Formats with the default locale's separators, so an expected amount is built the same
		// way a report would format it under that locale.
		return new DecimalFormat("###,###,##0.00").format(d);
	}

	static void ima(String pdf, String... t) {
		for (String s : t)
			assertTrue(pdf.contains(s), s + " in:\n" + pdf);
	}

	@Test
	void kontoKartice() throws Exception {
		// With the start date 01/02/2026, the 1000 invoice of 2026-01-10 becomes the
		// carried-forward amount ("Donos"). The closing balance is 800.
		String pdf = ispis(Sk06p02::main, Sk06p02.class, "Sk06p02", "Od datuma", "01/02/2026");
		ima(pdf, "Kupac Prvi", "Donos", iznos(1000), iznos(800));
		Locale l = Locale.getDefault();
		Locale.setDefault(new Locale("hr")); // as the start (Poduzece) does: its minus reaches the PDF as '-'
		try {
			// The supplier's only item is a 400 payment (mark 2), so its card ends at −400,
			// written with the Croatian decimal comma.
			ima(ispis(Sd06p02::main, Sd06p02.class, "Sd06p02"), "Dobavljac Prvi", "-400,00");
		} finally {
			// Restored in finally, so that a failed assertion does not leave the Croatian locale
			// for later tests.
			Locale.setDefault(l);
		}
	}

	@Test
	void dnevnikIBrojac() throws Exception {
		// "prelazni" is the description of the tprelk row; "1-1" is the symbol 1, document 1 pair
		// of the customer items.
		ima(ispis(Sk06p12::main, Sk06p12.class, "Sk06p12", "Od datuma", "01/01/2026"), "prelazni", "1-1",
				"Sveukupno");
		// The supplier item was booked under symbol 5, document 1.
		ima(ispis(Sd06p12::main, Sd06p12.class, "Sd06p12", "Od datuma", "01/01/2026"), "5-1");
		String pdf = ispis(Sk06p29::main, Sk06p29.class, "Sk06p29", "Od datuma", "01/01/2026");
		ima(pdf, "120100 2 1 3 3", "129100 0 1 1 0");
		ima(ispis(Sd06p19::main, Sd06p19.class, "Sd06p19", "Od datuma", "01/01/2026"), "220100 0 1 1 1");
		Sk06p12.main(TestUtil.args(POD, "Sk06p12"));
		Sk06p12 f = cekaj(Sk06p12.class);
		// A start date after the end date must be refused with a dialog instead of a PDF.
		SkPodaci.upisi(f, "Od datuma", "01/01/2027");
		SkPodaci.pritisni(f, "[tampa");
		// The expected text is written in 7-bit letters and converted, as the program's own
		// messages are.
		assertEquals(hr.obradex.util.Fun.Convert("Po~etni datum mora biti manji od zavr{nog"), poruka("OK"));
	}

	@Test
	void daniKasnjenja() throws Exception {
		// The 400 payment of 2026-03-15 settles link 11, which was due on 2026-02-10. From 10
		// February to 15 March is 18 + 15 = 33 days.
		ima(ispis(Sk06p08::main, Sk06p08.class, "Sk06p08", "Uplate od datuma", "01/01/2026"), "Kupac Prvi 1 "
				+ iznos(400) + " 33 33");
	}

	@Test
	void otvoreneStavkePoOjIVezi() throws Exception {
		// Unit 1 holds 1200 of invoices (1000 + 200) against 400 of payments for customer 501.
		ima(ispis(Sk06p31::main, Sk06p31.class, "Sk06p31"), "OJ 1", "Kupac Prvi 1 " + iznos(1200) + " " + iznos(400));
		ima(ispis(Sd06p05::main, Sd06p05.class, "Sd06p05"), "Dobavljac Prvi 21 " + iznos(0) + " " + iznos(400));
	}

	@Test
	void ios() throws Exception {
		String pdf = ispis(Sk06p07::main, Sk06p07.class, "Sk06p07");
		// 800 is the customer's full open balance, printed together with the ttext line stored for
		// Sk06p07.
		ima(pdf, "IZVOD OTVORENIH STAVAKA", "Kupac Prvi", "Molimo potvrdite stanje.", "Vaše dugovanje", iznos(800));
		pdf = ispis(Sk06p19::main, Sk06p19.class, "Sk06p19");
		// Link 11 is printed with its own balance, 1000 − 400 = 600.
		ima(pdf, "11 ", iznos(600));
		// The stored text is keyed to Sk06p07, so this letter must not pick it up.
		assertFalse(ispis(Sk06p22::main, Sk06p22.class, "Sk06p22").contains("Molimo potvrdite"),
				"IOS III has its own texts");
		assertFalse(ispis(Sk06p34::main, Sk06p34.class, "Sk06p34").contains("Dospije"), "IOS IV shows no items");
		// the fixed text is converted though the amount in words holds a Croatian letter
		ima(ispis(Sd06p07::main, Sd06p07.class, "Sd06p07"), "Dobavljac Prvi", "Prema našim poslovnim knjigama", "naše dugovanje",
				iznos(400), "(četiristo eura)");
		Sk06p07.main(TestUtil.args(POD, "Sk06p07"));
		Sk06p07 f = cekaj(Sk06p07.class);
		// A minimum of 5000 is above the customer's 800, so no partner qualifies and a dialog is
		// expected.
		SkPodaci.upisi(f, "Najmanji saldo", "5000");
		SkPodaci.pritisni(f, "[tampa");
		assertEquals("Nema partnera s otvorenim stavkama za zadane uvjete", poruka("OK"));
	}

	@Test
	void listeDobavljaca() throws Exception {
		// This extra transitional row exists only for this test. It is deleted at the end because
		// the class fixture is built once.
		sql(con, "insert into tpreld (poduzece, godina, oj, konto, si, temelj, bst, datumk, oznaka, iznos, iznosd, dev,"
				+ " opis) values (?,2026,1,229100,5,1,2,'2026-01-12',1,400,0,0,'prelazni')", POD);
		ima(ispis(Sd06p01::main, Sd06p01.class, "Sd06p01"), "Dobavljac Prvi", iznos(400));
		// Symbol 5 selects the tpreld document 5-1, booked on the transitional account 229100.
		ima(ispis(Sd06p03::main, Sd06p03.class, "Sd06p03", "Simbol", "5"), "TEMELJNICA 5 - 1", "229100");
		ima(ispis(Sd06p16::main, Sd06p16.class, "Sd06p16"), "Dobavljac Prvi", "21 ");
		assertFalse(ispis(Sd06p21::main, Sd06p21.class, "Sd06p21").contains("Dospije"), "IOS III shows no items");
		// If an assertion above fails, this delete is skipped; brisi in ocisti still removes the
		// row.
		sql(con, "delete from tpreld where poduzece = ?", POD);
	}

	@Test
	void opomene() throws Exception {
		Sk06p06.main(TestUtil.args(POD, "Sk06p06"));
		Sk06p06 f = cekaj(Sk06p06.class);
		// On 30/04/2026 only link 11 is due (600 open); link 12 falls due on 2026-05-01 and is
		// left out.
		SkPodaci.upisi(f, "Stanje na dan", "30/04/2026");
		String pdf = SkPodaci.ispis(f, "[tampa");
		ima(pdf, "OPOMENA PRED TUŽBU", "Kupac Prvi", "Podsjecamo Vas na dug.", iznos(600));
		// Printing the reminder records the customer's debt: 600 from the due date 2026-02-10 to
		// the chosen date.
		assertEquals("501 120100 600.00 2026-02-10 2026-04-30", value(con, "select sifpart || ' ' || konto || ' ' || iznos"
				+ " || ' ' || od || ' ' || ddo from trduguje where poduzece = ?", POD));
		TestUtil.onEdt(() -> {
			// Selects only the radio button labelled "Rekapitulacija" and clears the others,
			// switching the same window to the summary print.
			for (JRadioButton b : TestUtil.nadji(f, JRadioButton.class))
				b.setSelected(b.getText().equals("Rekapitulacija"));
			return null;
		});
		ima(SkPodaci.ispis(f, "[tampa"), "REKAPITULACIJA OPOMENA", "Kupac Prvi");
		// The summary print leaves the single reminder record as it was.
		assertEquals(1L, value(con, "select count(*) from trduguje where poduzece = ?", POD));
		// Removed here because the next test in this class would otherwise see it.
		sql(con, "delete from trduguje where poduzece = ?", POD);
	}
}
