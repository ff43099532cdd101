package hr.obradex.fu.fu06p01;

import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.fu.fu08p01.Fu08p06;
import hr.obradex.util.Fun;

import java.io.File;
import java.sql.Connection;

import javax.swing.JFormattedTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * [tampa ra~una (Fu06p04, "po kvadraturi": Fu06p01) and the invoice by its fiscal number
 * (Fu08p06 with Fu08p07).
 */
public class Fu06p01Test {

	static final int POD = 8521;

	@BeforeEach
	public void podaci() throws Exception {
		Connection con = TestUtil.db();
		pocisti(con);
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, ulpart) values (?, 5, 'Kupac FU', 'Ulica 1')", POD);
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (?, 6, 'Drugi kupac')", POD);
		TestUtil.sql(con, "insert into tobjekt (poduzece, oj, brojobj, sifpart, m2) values (?, 1, 7, 5, 80)", POD);
		String ins = "insert into tracun (poduzece, oj, godina, brodok, redbr, sifpart, brojobj, broobr, sifart, nazart, jm, kolicina, cijena, porez2, datum, fisbrodok)"
				+ " values (?, 1, 2026, ?, 1, ?, ?, 3, 1, ?, 'm2', ?, ?, 13, ?, ?)";
		TestUtil.sql(con, ins, POD, 201, 5, 7, "Odvoz po m2", 80.0, 0.5, java.sql.Date.valueOf("2026-04-01"), 9001);
		TestUtil.sql(con, ins, POD, 202, 6, 0, "Odvoz drugi", 1.0, 10.0, java.sql.Date.valueOf("2026-04-01"), 9002);
	}

	@AfterEach
	public void kraj() throws Exception {
		TestUtil.zatvori();
		pocisti(TestUtil.db());
	}

	static void pocisti(Connection con) throws Exception {
		for (String t : new String[] { "tpartner", "tobjekt", "tracun", "tlog", "tauthor" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
		TestUtil.sql(con, "delete from tmjesto where sifmje = ?", POD);
		TestUtil.sql(con, "delete from tduguje where dug_na_dan = '2026-04-01'");
	}

	/** Gives both partners a place, which the invoice prints join on. */
	static void mjesto(Connection con) throws Exception {
		TestUtil.sql(con, "insert into tmjesto (sifmje, nazmje) values (?, 'Mjesto FU')", POD);
		TestUtil.sql(con, "update tpartner set sifmje = ? where poduzece = ?", POD, POD);
		TestUtil.sql(con, "update tracun set time_stamp = current_timestamp, tippart = '01' where poduzece = ?", POD);
	}

	@Test
	public void stampaRacuna() throws Exception {
		Fu06p04 f = TestUtil.pokreni(Fu06p04.class, () -> Fu06p04.main(TestUtil.args(POD, "Fu06p04")));
		TestUtil.klik(f, "OK");
		TestUtil.dok(() -> TestUtil.onEdt(() -> Fun.Convert("Unos obavezan").equals(f.poruka.getText())));
		TestUtil.onEdt(() -> {
			f.w_od.setValue(Integer.valueOf(201));
			f.w_do.setValue(Integer.valueOf(201));
			return null;
		});
		long vrijeme = System.currentTimeMillis();
		TestUtil.klik(f, "OK");
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(vrijeme));
		assertTrue(pdf.contains("Kupac FU") && pdf.contains("Odvoz po m2"), pdf);
		assertTrue(pdf.contains("80,00 m2") || pdf.contains("80.00 m2"), pdf);
		// 80 x 0.50 = 40.00, VAT 13 %: 5.20, total 45.20
		assertTrue(pdf.contains("45,20") || pdf.contains("45.20"), pdf);
		assertTrue(!pdf.contains("Drugi kupac"), pdf);
	}

	@Test
	public void racunPoTipuCijene() throws Exception {
		mjesto(TestUtil.db());
		String[] a = { String.valueOf(POD), "0", "1", "1", "2026", "1", "oper", "201", "202", "812" };
		long vrijeme = System.currentTimeMillis();
		Fu06p014.main(a);
		File f = TestUtil.novaDatoteka(vrijeme);
		String pdf = TestUtil.pdfTekst(f);
		assertTrue(pdf.contains("Kupac FU") && pdf.contains("Odvoz po m2") && pdf.contains("Drugi kupac"), pdf);
		TestUtil.bezPreklapanja(f); // Drugi kupac has no street: its place below its name
	}

	@Test
	public void viseRacunaSUplatnicom() throws Exception {
		mjesto(TestUtil.db());
		TestUtil.sql(TestUtil.db(), "insert into tauthor (poduzece, kor_ime, ime, filepotpis) values (?, 'fu8521', 'Operater FU', 'empty.jpg')", POD);
		String[] a = { String.valueOf(POD), "0", "1", "1", "2026", "1", "fu8521", "201", "202", "1" };
		long vrijeme = System.currentTimeMillis();
		Fo06p089.main(a);
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(vrijeme));
		// both invoices of the run reach the opened file
		assertTrue(pdf.contains("Odvoz po m2") && pdf.contains("Odvoz drugi"), pdf);
	}

	/**
	 * [tampa ra~una s opomenom (Fu06p083) for a partner with no street and in debt: the company's
	 * lines under the logo each a line below the one before and R-1 under them, the legend under
	 * the note on VAT, and on the reminder's slip the recipient under the payer (the marks drawn
	 * at 540,602 and 540,591 print over each other by design, so not bezPreklapanja).
	 */
	@Test
	public void racunSOpomenom() throws Exception {
		mjesto(TestUtil.db());
		TestUtil.sql(TestUtil.db(), "insert into tobjekt (poduzece, oj, brojobj, sifpart, naziv) values (?, 1, 0, 6, 'Kuca')", POD);
		TestUtil.sql(TestUtil.db(), "insert into tduguje (sifpart, iznos, dug_na_dan, konto, potroseno) values (6, 100, '2026-04-01', 1200, 0)");
		String[] a = { String.valueOf(POD), "0", "1", "1", "2026", "1", "oper", "202", "202", "0", "2026-04-01", "0", "1" };
		long vrijeme = System.currentTimeMillis();
		Fu06p083.main(a);
		File f = TestUtil.novaDatoteka(vrijeme);
		TestUtil.razmak(f, "komunalne", "MB:", "OIB:", "PRIMJER, Ulica", "tel.:", "fax.:", "e-mail:", "www.", "R-1");
		TestUtil.razmak(f, "Pravilnika o PDV-u.", "formula:");
		TestUtil.redom(TestUtil.pdfTekst(f), "Opomena", "Drugi kupac", "Mjesto FU 8521", "TVRTKA PRIMJER");
	}

	/** Fu06p083 for an invoice of five lines, whose line 5 leaves out the sentence on signatures. */
	@Test
	public void racunSOpomenomPetStavki() throws Exception {
		mjesto(TestUtil.db());
		for (int r = 2; r <= 5; r++)
			TestUtil.sql(TestUtil.db(), "insert into tracun (poduzece, oj, godina, brodok, redbr, sifpart, brojobj, broobr, sifart, nazart, jm, kolicina, cijena, porez2, datum)"
					+ " values (?, 1, 2026, 201, ?, 5, 7, 3, 1, 'Odvoz', 'kom', 1, 10, 13, '2026-04-01')", POD, r);
		String[] a = { String.valueOf(POD), "0", "1", "1", "2026", "1", "oper", "201", "201", "0", "2026-04-01", "0", "1" };
		long vrijeme = System.currentTimeMillis();
		Fu06p083.main(a);
		TestUtil.razmak(TestUtil.novaDatoteka(vrijeme), "Pravilnika o PDV-u.", "formula:");
	}

	@Test
	public void poFiskalnomBroju() throws Exception {
		Fu08p06 f = TestUtil.pokreni(Fu08p06.class, () -> Fu08p06.main(TestUtil.args(POD, "Fu08p06")));
		TestUtil.onEdt(() -> {
			TestUtil.nadji(f, JFormattedTextField.class).get(1).setValue(Integer.valueOf(9002));
			return null;
		});
		long vrijeme = System.currentTimeMillis();
		TestUtil.klik(f, "OK");
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(vrijeme));
		assertTrue(pdf.contains("broj 202") && pdf.contains("Drugi kupac"), pdf);
	}
}
