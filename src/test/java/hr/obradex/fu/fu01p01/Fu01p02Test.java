/*
 * Checks the turnover list filtered by an account and an object price type, printed per partner.
 * Two partners are seeded, each with one object, one invoice and one charge on account 120100,
 * differing in object type and amount; the report must list only the partner whose object has the
 * type typed. Cleanup deletes this company's rows and the report files left in prt.
 */
package hr.obradex.fu.fu01p01;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;

import java.io.File;
import java.sql.Connection;
import java.text.DecimalFormat;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Spisak prometa po tipu objekta (Fu01p02 -> Fu01p02_1): the turnover of the account and object type given, per partner. */
public class Fu01p02Test {

	/**
	 * Company code scoping every seeded row.
	 */
	static final int POD = 8528;

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvoriSve();
		for (String t : new String[] { "tkupci", "tracun", "tobjekt", "tpartner" })
			TestUtil.sql(TestUtil.db(), "delete from " + t + " where poduzece = ?", POD);
		// Report files with this name prefix are removed so the prt folder does not keep them
		// between runs.
		for (File f : new File("prt").listFiles((d, n) -> n.startsWith("Spisak_prometa_po_tipu_objekta_"))) f.delete();
	}

	/** Account 120100 and type 101: the invoice of partner 5's object of type 101, not partner 6's of type 700 (before: 'Ne postoje uplate', the fixed accounts 120210/120710 and types 700-799/205). */
	@Test
	public void kontoITipObjekta() throws Exception {
		Connection con = TestUtil.db();
		// Each entry holds partner code, name, object price type and charge amount; object number,
		// invoice number and veza all equal the partner code, tying charge to invoice to object.
		String[][] kupci = { { "5", "Kupac Pet", "101", "100" }, { "6", "Kupac Sest", "700", "200" } };
		for (String[] k : kupci) {
			int sifpart = Integer.parseInt(k[0]);
			TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (?, ?, ?)", POD, sifpart, k[1]);
			TestUtil.sql(con, "insert into tobjekt (poduzece, oj, brojobj, sifpart, tipcije) values (?, 1, ?, ?, ?)", POD, sifpart, sifpart, k[2]);
			TestUtil.sql(con, "insert into tracun (poduzece, oj, godina, brodok, redbr, sifpart, brojobj, broobr) values (?, 1, 2026, ?, 1, ?, ?, 1)", POD, sifpart, sifpart, sifpart);
			TestUtil.sql(con, "insert into tkupci (poduzece, godina, oj, konto, sifpart, veza, oznaka, si, iznos, datumk) values (?, 2026, 1, 120100, ?, ?, 1, 40, ?, '2026-03-01')",
					POD, sifpart, sifpart, Integer.parseInt(k[3]));
		}
		Fu01p02 f = TestUtil.pokreni(Fu01p02.class, () -> Fu01p02.main(TestUtil.args(POD, "Fu01p02")));
		TestUtil.upisi(f.w_konta, "120100");
		TestUtil.upisi(f.w_tipcije, "101");
		long vrijeme = System.currentTimeMillis();
		TestUtil.klik(f, "\u0160tampa");
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(vrijeme));
		// Formatted with the report's pattern and the default locale, so 100 is expected in the
		// same form the PDF prints.
		String sto = new DecimalFormat("###,###,##0.00").format(100);
		assertTrue(pdf.contains("5 Kupac Pet " + sto), pdf);
		assertFalse(pdf.contains("Kupac Sest"), pdf);
	}
}
