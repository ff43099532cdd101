/*
 * Checks the partner print for company 8524. An empty search word gets a message. The word "sunce"
 * prints the partner whose name holds it, with its OIB, and leaves out the other partner.
 */
package hr.obradex.fu.fu01p01;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.util.Fun;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Specijalna {tampa partnera (Fu01p07_1 with Fu01p07_5): the partners whose name holds the word. */
public class Fu01p07Test {

	static final int POD = 8524;

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		TestUtil.sql(TestUtil.db(), "delete from tpartner where poduzece = ?", POD);
	}

	@Test
	public void partneri() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, oib) values (?, 1, 'Apartmani Sunce', '12345678903')", POD);
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (?, 2, 'Kamp Borik')", POD);
		Fu01p07_1 f = TestUtil.pokreni(Fu01p07_1.class, () -> Fu01p07_1.main(TestUtil.args(POD, "Fu01p07_1")));
		TestUtil.onEdt(() -> {
			// OK with an empty value must give a message dialog. TestUtil.poruka returns that
			// dialog's text.
			f.wlike.setValue("");
			return null;
		});
		TestUtil.klik(f, "OK");
		assertEquals(Fun.Convert("Upi{ite dio naziva partnera"), TestUtil.poruka("OK"));
		TestUtil.onEdt(() -> {
			// Lower-case "sunce" still matches the stored name, so the search ignores case.
			f.wlike.setText("sunce");
			return null;
		});
		long vrijeme = System.currentTimeMillis();
		TestUtil.klik(f, "OK");
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(vrijeme));
		assertTrue(pdf.contains("Apartmani Sunce") && pdf.contains("12345678903"), pdf);
		// The second partner's name lacks the word and must not be printed.
		assertTrue(!pdf.contains("Kamp Borik"), pdf);
	}
}
