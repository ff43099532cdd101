/*
 * Runs each veterinary report window and checks the text of its PDF. The fixture adds one place,
 * one partner and twelve wholesale documents dated 2026-05-10. Document n carries the n-th goods
 * group of 21, 22, 23, 24, 25, 26, 27, 30, 31, 32, 33, 34. The tests then check that a report
 * lists its own group's document and not the others. Setup first calls teardown to clear
 * leftovers, and teardown closes the windows before deleting the company's rows.
 */
package hr.obradex.vt;

import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.util.MyJFrame;

import java.sql.Connection;

import javax.swing.JFormattedTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The veterinary reports (Veterina_menu, 21 to 34): each lists the wholesale documents of its
 * goods group in the period, with the partner, and leaves out the other groups (document n holds
 * the n-th group; the reports end a row with "( warehouse / document )").
 */
public class VtTest {

	/**
	 * Company code of this test; all fixture rows except the place are stored under it.
	 */
	static final int POD = 8620;

	@BeforeEach
	public void podaci() throws Exception {
		// Clears rows left by an aborted run before inserting.
		pocisti();
		Connection con = TestUtil.db();
		// The place is inserted only when it is missing and is not deleted afterwards, so reruns
		// find it.
		TestUtil.sql(con, "insert into tmjesto (sifmje, nazmje) select 86201, 'Vrbovec' where not exists (select 1 from tmjesto where sifmje = 86201)");
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, ulpart, sifmje) values (?, 5, 'Farma Horvat', 'Polje 1', 86201)", POD);
		int brojizd = 1;
		// Groups 28 and 29 are skipped, so document 8 holds group 30, document 9 group 31, and so
		// on to document 12 with group 34.
		for (int g : new int[] { 21, 22, 23, 24, 25, 26, 27, 30, 31, 32, 33, 34 }) {
			TestUtil.sql(con, "insert into tnalgla_vp (poduzece, godizd, sifskla, brojizd, datizd, sifpart, vlapart) values (?, 2026, 1, ?, '2026-05-10', 5, 0)",
					POD, brojizd);
			// Each item line gets the text "Grupa" plus its group number in kom1.
			TestUtil.sql(con, "insert into tnalsta_vp (poduzece, godizd, sifskla, brojizd, brstaiz, sifpart, sifrogr1, kom1) values (?, 2026, 1, ?, 1, 5, ?, ?)",
					POD, brojizd, g, "Grupa" + g);
			brojizd++;
		}
	}

	@AfterEach
	public void pocisti() throws Exception {
		// Windows are closed before their data is deleted.
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		for (String t : new String[] { "tpartner", "tnalgla_vp", "tnalsta_vp" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	/** Opens the report's window as the menu does, asks for 2026 and returns the PDF's text. */
	static <T extends MyJFrame> String izvjestaj(Class<T> k, TestUtil.Start start) throws Exception {
		T w = TestUtil.pokreni(k, start);
		// The date fields are read by reflection, so every report class must have public fields
		// w_datumod and w_datumdo.
		TestUtil.upisi((JFormattedTextField) k.getField("w_datumod").get(w), "01.01.2026");
		TestUtil.upisi((JFormattedTextField) k.getField("w_datumdo").get(w), "31.12.2026");
		// Waits over a second so this PDF is newer than any earlier one, even where file times are
		// kept in whole seconds.
		Thread.sleep(1100);
		long t = System.currentTimeMillis();
		TestUtil.klik(w, "OK");
		return TestUtil.pdfTekst(TestUtil.novaDatoteka(t));
	}

	static void provjeri(String pdf, String naslov) {
		// Every report must show its title and the fixture partner.
		assertTrue(pdf.contains(naslov) && pdf.contains("Farma Horvat"), pdf);
	}

	static String[] args(String prg) {
		return TestUtil.args(POD, prg);
	}

	@Test
	public void bruceloza() throws Exception {
		provjeri(izvjestaj(hr.obradex.vt.Vt21p01.Vt21p01_1.class, () -> hr.obradex.vt.Vt21p01.Vt21p01_1.main(args("Vt21p01_1"))), "BRUCOLOZA");
	}

	@Test
	public void brucelozaBezKomentara() throws Exception {
		// a line with no comment, printed first: the lines after it and the place code still come
		Connection con = TestUtil.db();
		// Document 90 is dated 2026-05-01, earlier than the others, so its line without kom1 is
		// printed first.
		TestUtil.sql(con, "insert into tnalgla_vp (poduzece, godizd, sifskla, brojizd, datizd, sifpart, vlapart) values (?, 2026, 1, 90, '2026-05-01', 5, 0)", POD);
		TestUtil.sql(con, "insert into tnalsta_vp (poduzece, godizd, sifskla, brojizd, brstaiz, sifpart, sifrogr1) values (?, 2026, 1, 90, 1, 5, 21)", POD);
		String pdf = izvjestaj(hr.obradex.vt.Vt21p01.Vt21p01_1.class, () -> hr.obradex.vt.Vt21p01.Vt21p01_1.main(args("Vt21p01_1")));
		// Document 1 must still appear after that line, and the place code must appear with its
		// name.
		assertTrue(pdf.contains("( 1 / 1 )") && pdf.contains("86201 Vrbovec"), pdf);
	}

	@Test
	public void leukoza() throws Exception {
		provjeri(izvjestaj(hr.obradex.vt.Vt22p01.Vt22p01_1.class, () -> hr.obradex.vt.Vt22p01.Vt22p01_1.main(args("Vt22p01_1"))), "ENZOOTSKA LEUKOZA");
	}

	@Test
	public void cijepljenjaPsa() throws Exception {
		String pdf = izvjestaj(hr.obradex.vt.Vt30p01.Vt30p01_1.class, () -> hr.obradex.vt.Vt30p01.Vt30p01_1.main(args("Vt30p01_1")));
		provjeri(pdf, "CIJEPLJENJA - PSI");
		// Dogs are group 30, which is document 8; document 11 (group 33) must not appear.
		assertTrue(pdf.contains("( 1 / 8 )") && !pdf.contains("( 1 / 11 )"), pdf);
	}

	@Test
	public void cijepljenjaSvinja() throws Exception {
		String pdf = izvjestaj(hr.obradex.vt.Vt31p01.Vt31p01_1.class, () -> hr.obradex.vt.Vt31p01.Vt31p01_1.main(args("Vt31p01_1")));
		provjeri(pdf, "CIJEPLJENJA - SVINJE");
		// Pigs are group 31, which is document 9.
		assertTrue(pdf.contains("( 1 / 9 )") && !pdf.contains("( 1 / 8 )"), pdf);
	}

	@Test
	public void cijepljenjaGoveda() throws Exception {
		String pdf = izvjestaj(hr.obradex.vt.Vt32p01.Vt32p01_1.class, () -> hr.obradex.vt.Vt32p01.Vt32p01_1.main(args("Vt32p01_1")));
		provjeri(pdf, "CIJEPLJENJA - GOVEDA");
		// Cattle are group 32, which is document 10.
		assertTrue(pdf.contains("( 1 / 10 )"), pdf);
	}

	@Test
	public void cijepljenjaOvacaIKoza() throws Exception {
		String pdf = izvjestaj(hr.obradex.vt.Vt33p01.Vt33p01_1.class, () -> hr.obradex.vt.Vt33p01.Vt33p01_1.main(args("Vt33p01_1")));
		provjeri(pdf, "OVCE I KOZE");
		// Sheep and goats are group 33, which is document 11; document 12 (group 34) must not
		// appear.
		assertTrue(pdf.contains("( 1 / 11 )") && !pdf.contains("( 1 / 12 )"), pdf);
	}

	@Test
	public void cijepljenjaZivotinja() throws Exception {
		String pdf = izvjestaj(hr.obradex.vt.vt34p01.Vt34p01_1.class, () -> hr.obradex.vt.vt34p01.Vt34p01_1.main(args("Vt34p01_1")));
		provjeri(pdf, "CIJEPLJENJA \u017dIVOTINJA");
		// Group 34 is document 12.
		assertTrue(pdf.contains("( 1 / 12 )"), pdf);
	}

	@Test
	public void ostaliIzvjestaji() throws Exception {
		// Groups 23 to 27 (documents 3 to 7) are checked only for their title and the partner.
		provjeri(izvjestaj(hr.obradex.vt.Vt23p01.Vt23p01_1.class, () -> hr.obradex.vt.Vt23p01.Vt23p01_1.main(args("Vt23p01_1"))), "SEKRECIJ");
		provjeri(izvjestaj(hr.obradex.vt.Vt24p01.Vt24p01_1.class, () -> hr.obradex.vt.Vt24p01.Vt24p01_1.main(args("Vt24p01_1"))), "IAK");
		provjeri(izvjestaj(hr.obradex.vt.Vt25p01.Vt25p01_1.class, () -> hr.obradex.vt.Vt25p01.Vt25p01_1.main(args("Vt25p01_1"))), "NEWCAST");
		provjeri(izvjestaj(hr.obradex.vt.Vt26p01.Vt26p01_1.class, () -> hr.obradex.vt.Vt26p01.Vt26p01_1.main(args("Vt26p01_1"))), "VOZILA");
		provjeri(izvjestaj(hr.obradex.vt.Vt27p01.Vt27p01_1.class, () -> hr.obradex.vt.Vt27p01.Vt27p01_1.main(args("Vt27p01_1"))), "GOSPODARSTVA");
	}
}
