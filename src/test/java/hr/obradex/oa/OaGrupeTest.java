/*
 * Enters two depreciation groups into the Oa02p01 window field by field for company 6403 and saves
 * each, expecting the added-data message. It then prints and looks for each group's line in the
 * PDF text. The company's o_tamog rows are deleted before and after each test.
 */
package hr.obradex.oa;

import static hr.obradex.TestUtil.db;
import static hr.obradex.TestUtil.sql;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.oa.oa02p01.Oa02p01;
import hr.obradex.sk.SkPodaci;

import java.sql.Connection;
import java.text.DecimalFormat;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Unos amortizacionih grupa (Oa02p01) and its print, on company 6403. */
public class OaGrupeTest {

	static final int POD = 6403;
	Connection con;

	@BeforeEach
	void podaci() throws Exception {
		con = db();
		brisi();
	}

	@AfterEach
	void brisi() throws Exception {
		TestUtil.zatvori();
		sql(con, "delete from o_tamog where poduzece = ?", POD);
	}

	/**
	 * The groups take the credit account, life and the yearly and monthly rates, which the print
	 * (Oa02p01_5) lists.
	 */
	@Test
	void grupeSaStopama() throws Exception {
		Oa02p01 g = TestUtil.pokreni(Oa02p01.class, () -> Oa02p01.main(TestUtil.args(POD, "Oa02p01")));
		// Field labels in the same order as the values of each grupe row, so v[i] is typed into
		// field l[i].
		String[] l = { "[ifra grupe", "Naziv grupe", "Konto", "Konto P", "Vjek trajanja", "Godi{nja stopa", "Mjese~na stopa" };
		String[][] grupe = { { "5", "Vozila", "0231", "0291", "5", "20,00", "1,6667" },
				{ "6", "Racunala", "0222", "0292", "4", "25,00", "2,0833" } };
		for (String[] v : grupe) {
			for (int i = 0; i < l.length; i++)
				SkPodaci.upisi(g, l[i], v[i]);
			SkPodaci.pritisni(g, "Upis");
			SkPodaci.poruka(g, "Podaci dodani");
		}
		String pdf = SkPodaci.ispis(g, "[tampa");
		DecimalFormat f = new DecimalFormat("###,###,##0.00");
		// Accounts are expected padded to six digits (0231 prints as 023100) and rates with two
		// decimals. For example, the monthly 1,6667 is expected as 1.67, formatted with the same
		// pattern and default locale as the print.
		for (String s : new String[] { "Vozila 023100 029100 5  " + f.format(20) + "  " + f.format(1.67),
				"Racunala 022200 029200 4  " + f.format(25) + "  " + f.format(2.08) })
			assertTrue(pdf.contains(s), s + " in:\n" + pdf);
	}
}
