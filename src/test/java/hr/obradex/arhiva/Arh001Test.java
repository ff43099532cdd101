/*
 * Tests archiving for company 8585. It inserts a tpoduzece row and starts Arh001, then checks that
 * a blank file name brings the red message. It then archives to a ZIP in pdfDirectory and checks
 * the CSV inside it, the tarhiva_log row and the Pregled window. After each run the log row, the
 * company row and the ZIP are removed.
 */
package hr.obradex.arhiva;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Arhiviranje (Mat_menu): the database's tables in a ZIP, the archiving in tarhiva_log, shown by Pregled (Arh001_2). */
public class Arh001Test {

	static final int POD = 8585;
	/**
	 * The ZIP path also serves as the key for finding and deleting this run's tarhiva_log row.
	 */
	File zip = new File(TestUtil.pdfDir(), "arh_8585.zip");

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		// Without this delete, a rerun would find two log rows for the path and fail the
		// single-row check.
		TestUtil.sql(con, "delete from tarhiva_log where datoteka = ?", zip.getPath());
		TestUtil.sql(con, "delete from tpoduzece where poduzece = ?", POD);
		zip.delete();
	}

	@Test
	public void arhiviraj() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tpoduzece (poduzece, godina, naziv, status) values (?, 2026, 'Arhiva 8585 d.o.o.', 1)", POD);
		Arh001 f = TestUtil.pokreni(Arh001.class, () -> Arh001.main(TestUtil.args(POD, "Arh001")));
		// A single blank must count as no file name, so the first press shows the red message
		// instead of archiving.
		TestUtil.upisi(f.w_datoteka, " ");
		TestUtil.klik(f, "Arhiviraj");
		assertEquals(Fun.Convert("Upi{ite datoteku arhive"), TestUtil.oznaka(f, Color.red));
		TestUtil.upisi(f.w_datoteka, zip.getPath());
		TestUtil.upisi(f.w_opis, "Test arhive");
		// klik returns once the Swing thread has handled the press, so the ZIP is opened only
		// after that.
		TestUtil.klik(f, "Arhiviraj");
		try (ZipFile z = new ZipFile(zip)) {
			ZipEntry e = z.getEntry("tpoduzece.csv");
			String csv = new String(z.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
			// The CSV holds one header line of column names, then one comma-separated line per
			// row.
			assertTrue(csv.startsWith("poduzece,godina,naziv,status"), csv);
			assertTrue(csv.contains("8585,2026,Arhiva 8585 d.o.o.,1"));
		}
		List<Object[]> r = TestUtil.rows(con, "select tip, opis, komentar from tarhiva_log where datoteka = ?", zip.getPath());
		assertEquals(1, r.size());
		assertEquals("Test arhive", r.get(0)[1]);
		assertTrue(r.get(0)[2].toString().contains("tablica"));
		TestUtil.klik(f, "Pregled");
		Arh001_2 log = TestUtil.cekaj(Arh001_2.class);
		assertTrue(TestUtil.onEdt(() -> {
			// Column 5 of the Pregled table holds the archive's file path.
			for (int i = 0; i < log.jt.getRowCount(); i++)
				if (zip.getPath().equals(log.jt.getValueAt(i, 5))) return true;
			return false;
		}));
	}
}
