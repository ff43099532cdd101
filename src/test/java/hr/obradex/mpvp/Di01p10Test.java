/*
 * Drives the till-count import end to end for company 9307, using one seeded article and its
 * barcode. A two-line count file is written and Di01p10 is opened on the event thread. Processing
 * with an empty file name must stop with a red prompt. Importing the file must then fill di_tinv
 * and report how many lines have no article. Di01p11 is opened on the same company afterwards and
 * must list both imported lines. Setup and teardown both clear the company's tartikli, tbarcod and
 * di_tinv rows, so each run starts from the seeded article alone.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.diona.di01p10.Di01p10;
import hr.obradex.mpvp.diona.di01p11.Di01p11;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The Diona till link: Prihvat inventure reads the till's count (barcode;quantity) into di_tinv,
 * each line with the article of its barcode, and tells which have none; Obrada inventure lists
 * them; a missing file name is asked for.
 */
public class Di01p10Test {

	/**
	 * Company number that scopes every inserted and deleted row, so the test touches only its own
	 * data.
	 */
	static final int POD = 9307;

	@BeforeEach
	public void pripremi() throws Exception {
		// Cleaning first removes what an earlier run left behind if it stopped before teardown, so
		// the seeded article is the company's only one.
		pocisti();
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tartikli (poduzece, sifart, nazart) values (?, 10, 'Sok jabuka')", POD);
		TestUtil.sql(con, "insert into tbarcod (poduzece, sifart, barcode) values (?, 10, '3850001')", POD);
	}

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		for (String t : new String[] { "tartikli", "tbarcod", "di_tinv" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	@Test
	public void prihvatInventure() throws Exception {
		File f = File.createTempFile("inv", ".txt", TestUtil.pdfDir());
		// The file is in Cp1250 with CRLF line ends. The first barcode matches the seeded one and
		// its quantity uses a decimal comma; the second barcode matches no article.
		Files.write(f.toPath(), "3850001;12,5\r\n9999999;3\r\n".getBytes("Cp1250"));
		TestUtil.onEdt(() -> {
			Di01p10.main(TestUtil.args(POD, "Di01p10"));
			return null;
		});
		Di01p10 p = TestUtil.cekaj(Di01p10.class);
		TestUtil.onEdt(() -> {
			p.w_datoteka.setText("");
			p.obrada();
			return null;
		});
		assertTrue(TestUtil.oznaka(p, Color.red).startsWith("Unos datoteke"));
		TestUtil.onEdt(() -> {
			p.w_datoteka.setText(f.getPath());
			TestUtil.gumb(p, "Prihvat").doClick();
			return null;
		});
		// Only the 9999999 line lacks an article, hence the count 1.
		assertTrue(TestUtil.oznaka(p, Color.red).contains("bez artikla: 1"));
		List<Object[]> r = TestUtil.rows(TestUtil.db(), "select barcod, mysifart, nazart, kolinv from di_tinv where poduzece = ? order by redbr", POD);
		assertEquals(2, r.size());
		assertEquals(10, ((Number) r.get(0)[1]).intValue());
		assertEquals("Sok jabuka", r.get(0)[2]);
		// compareTo rather than equals, so 12.5 matches whatever scale the kolinv column returns.
		assertEquals(0, new java.math.BigDecimal("12.5").compareTo((java.math.BigDecimal) r.get(0)[3]));
		// The unmatched line is still stored, with article 0, rather than left out.
		assertEquals(0, ((Number) r.get(1)[1]).intValue());
		f.delete();

		TestUtil.onEdt(() -> {
			Di01p11.main(TestUtil.args(POD, "Di01p11"));
			return null;
		});
		Di01p11 o = TestUtil.cekaj(Di01p11.class);
		assertEquals(2, TestUtil.onEdt(() -> o.jt.getRowCount()));
		assertEquals("Sok jabuka", TestUtil.onEdt(() -> o.jt.getValueAt(0, 6)));
	}
}
