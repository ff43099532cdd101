/*
 * Exercises three label printouts for company POD, on the stock from Mp30Podaci plus barcodes for
 * articles 101 and 102. The first test searches through the Traži form narrowed to article 101,
 * checks that the list shows its barcode and prints 8 labels per page. The second test lists both
 * articles, prints a 10 x 4 sheet and then the 13 x 5 barcode sheet. Each printout is read back
 * from the PDF written after a time mark t0, with commas replaced by dots so prices read as 1.60
 * and 1.20.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp42p01.Mp42p01;
import hr.obradex.mpvp.mp42p01.Mp42p01_13;
import hr.obradex.mpvp.mp42p02.Mp42p02;
import hr.obradex.mpvp.mp42p05.Mp42p05;
import hr.obradex.util.Fun;

import java.sql.Connection;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Naljepnice s cijenama (the articles chosen by Traži, 8 na stranici), Naljepnice s cijenama - 10 x 4
 * and Barkodovi (Mp_menu): the label sheets of the shop's prices.
 */
public class Mp42p01Test {

	static final int POD = 9215;

	@BeforeEach
	public void podaci() throws Exception {
		Connection con = TestUtil.db();
		Mp30Podaci.osnovno(con, POD);
		Mp30Podaci.zalihe(con, POD);
		// Each article gets one barcode; the first test expects it in column 2 of the list, and
		// the barcode sheet must print both.
		TestUtil.sql(con, "insert into tbarcod (poduzece, sifart, barcode) values (?, 101, '3850001234567'), (?, 102, '3850007654321')", POD, POD);
	}

	@AfterEach
	public void pocisti() throws Exception {
		Mp30Podaci.pocisti(TestUtil.db(), POD);
	}

	@Test
	public void naljepniceOdabranihArtikala() throws Exception {
		Mp42p01 lista = VpPodaci.otvori(() -> {
			Mp42p01.main(TestUtil.args(POD, "Mp42p01"));
			return null;
		}, Mp42p01.class);
		TestUtil.klik(lista, Fun.Convert("Tra`i"));
		// The article range 101 to 101, with wide receipt and date ranges, should leave exactly
		// one row, which the next assertions read.
		Mp42p01_13 f = VpPodaci.otvori(() -> null, Mp42p01_13.class, "w_sifartod", "101", "w_sifartdo", "101", "w_primkaod", "0",
				"w_primkado", "999999", "w_datumod", "01.01.2026", "w_datumdo", "31.12.2026");
		TestUtil.klik(f, "Ok");
		JTable jt = TestUtil.nadji(lista, JTable.class).get(0);
		// Table reads go through onEdt because Swing components are to be accessed on the event
		// dispatch thread.
		assertEquals(1, (int) TestUtil.onEdt(() -> jt.getRowCount()));
		assertEquals("3850001234567", TestUtil.onEdt(() -> String.valueOf(jt.getValueAt(0, 2)).trim()));
		TestUtil.klik(lista, "8 na stranici");
		// The print dialog opened by the button is waited for before Ok is pressed in it.
		hr.obradex.mpvp.mp42p01.Mp42p01_4 s = TestUtil.cekaj(hr.obradex.mpvp.mp42p01.Mp42p01_4.class);
		long t0 = System.currentTimeMillis();
		TestUtil.klik(s, "Ok");
		String t = TestUtil.pdfTekst(TestUtil.novaDatoteka(t0)).replace(",", ".");
		assertTrue(t.contains("Kruh bijeli") && t.contains("1.60"), t);
	}

	@Test
	public void naljepnice10x4IBarkodovi() throws Exception {
		Mp42p02 f = VpPodaci.otvori(() -> {
			Mp42p02.main(TestUtil.args(POD, "Mp42p02"));
			return null;
		}, Mp42p02.class);
		TestUtil.klik(f, Fun.Convert("Prika`i"));
		JTable jt = TestUtil.nadji(f, JTable.class).get(0);
		assertEquals(2, (int) TestUtil.onEdt(() -> jt.getRowCount()));
		TestUtil.klik(f, "10 x 4");
		hr.obradex.mpvp.mp42p02.Mp42p02_3 s = TestUtil.cekaj(hr.obradex.mpvp.mp42p02.Mp42p02_3.class);
		long t0 = System.currentTimeMillis();
		TestUtil.klik(s, "\u0160tampa");
		String t = TestUtil.pdfTekst(TestUtil.novaDatoteka(t0)).replace(",", ".");
		assertTrue(t.contains("Kruh bijeli") && t.contains("Mlijeko 1l") && t.contains("1.60") && t.contains("1.20"), t);

		// The pause of just over a second puts the second time mark t0 in a later second than the
		// first printout's file.
		Thread.sleep(1100);
		Mp42p05 b = VpPodaci.otvori(() -> {
			Mp42p05.main(TestUtil.args(POD, "Mp42p05"));
			return null;
		}, Mp42p05.class);
		TestUtil.klik(b, Fun.Convert("Prika`i"));
		TestUtil.klik(b, "13 x 5");
		hr.obradex.mpvp.mp42p05.Mp42p05_4 s5 = TestUtil.cekaj(hr.obradex.mpvp.mp42p05.Mp42p05_4.class);
		t0 = System.currentTimeMillis();
		TestUtil.klik(s5, "\u0160tampa");
		t = TestUtil.pdfTekst(TestUtil.novaDatoteka(t0));
		// Both barcodes must appear, so the sheet covers each article shown in the list.
		assertTrue(t.contains("Kruh bijeli") && t.contains(Fun.Convert("[ifra: 101")) && t.contains("3850001234567") && t.contains("3850007654321"), t);
	}
}
