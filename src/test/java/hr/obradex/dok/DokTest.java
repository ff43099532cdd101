/*
 * Tests the document archive forms for company 8560, with the archive directory option pointed
 * into the test PDF folder. Each test builds its source PDF with pdf, drives a form, then checks
 * the tdocarh rows and the files the form wrote. The options are copied when the test instance is
 * created and restored after each test. The files in the company's 2026 folder are deleted along
 * with the rows.
 */
package hr.obradex.dok;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.dok.do01p01.Do01p01;
import hr.obradex.dok.do01p01.Do01p01_1;
import hr.obradex.dok.do02p01.Do02p01;
import hr.obradex.dok.do10p01.Do10p01;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.List;
import java.util.Properties;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;

/**
 * The document archive: Arhiviranje dokumentacije (Do01p01 with its entry Do01p01_1), the
 * approval of an archived invoice (Do02p01 Likvidiraj through Do02p01_likvidiraj), and Interne
 * poruke (Do10p01).
 */
public class DokTest {

	static final int POD = 8560;
	/**
	 * The root for archived copies; the cleanup deletes the files in its 8560/2026 subfolder.
	 */
	File mapa = new File(TestUtil.pdfDir(), "docarh8560");
	/**
	 * JUnit creates a new instance for each test, so this copy is taken before postavke changes
	 * the options, and pocisti can put the originals back.
	 */
	Properties opcije = (Properties) IniXml.opcije.clone();

	@BeforeEach
	public void postavke() {
		// Sends every archived copy into the test folder instead of the configured one.
		IniXml.opcije.put("docArhivaDirectory", mapa.getPath());
	}

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		// Clearing before putAll restores exactly the saved set, dropping docArhivaDirectory if it
		// was not there before.
		IniXml.opcije.clear();
		IniXml.opcije.putAll(opcije);
		Connection con = TestUtil.db();
		for (String t : new String[] { "tdocarh", "tvrdokum", "tkor_poruke", "tlog" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
		// listFiles returns null when the folder does not exist, for example when no test archived
		// anything.
		File[] fs = new File(mapa, POD + "/2026").listFiles();
		if (fs != null) for (File f : fs) f.delete();
	}

	/**
	 * Writes a one-paragraph PDF into the PDF folder, so the archived copy and the stamped output
	 * can be checked against known text.
	 */
	static File pdf(String ime, String tekst) throws Exception {
		File f = new File(TestUtil.pdfDir(), ime);
		Document d = new Document();
		// The writer must be bound to the document before open. close finishes the file, so it can
		// be read after this method returns.
		PdfWriter.getInstance(d, new FileOutputStream(f));
		d.open();
		d.add(new Paragraph(tekst));
		d.close();
		return f;
	}

	/** Unos dokumenta u arhivu: its labels and fields inside the window, each at its width. */
	@Test
	public void unosNaSirini() throws Exception {
		Do01p01 lista = TestUtil.pokreni(Do01p01.class, () -> Do01p01.main(TestUtil.args(POD, "Do01p01")));
		TestUtil.klik(lista, "Dodaj");
		// Checks that each label and field of the entry form fits inside the window.
		TestUtil.naSirini(TestUtil.cekaj(Do01p01_1.class));
	}

	@Test
	public void arhiviranje() throws Exception {
		Connection con = TestUtil.db();
		File racun = pdf("racun_8560.pdf", "Racun 17");
		Do01p01 lista = TestUtil.pokreni(Do01p01.class, () -> Do01p01.main(TestUtil.args(POD, "Do01p01")));
		TestUtil.klik(lista, "Dodaj");
		Do01p01_1 f = TestUtil.cekaj(Do01p01_1.class);
		TestUtil.klik(f, "OK");
		// OK without an attached file is refused with the red message.
		assertEquals(Fun.Convert("Dodajte datoteku dokumenta"), TestUtil.oznaka(f, Color.red));
		// The fields are set by value on the EDT, not typed in.
		TestUtil.onEdt(() -> {
			f.w_sifdok.setValue(Long.valueOf(5));
			f.w_brdok.setValue(Long.valueOf(17));
			f.w1_dokument.setValue(racun.getPath());
			f.w_opis.setText("Ulazni racun");
			return null;
		});
		// Dodaj attaches the file named in w1_dokument before OK saves the row.
		TestUtil.klik(f, "Dodaj");
		TestUtil.klik(f, "OK");
		List<Object[]> r = TestUtil.rows(con, "select sifdok, brdok, redbr, path, opis, godina from tdocarh where poduzece = ?", POD);
		assertEquals(1, r.size());
		// The first document with this type and number gets redbr 1.
		assertEquals(1, ((Number) r.get(0)[2]).intValue());
		File kopija = new File(r.get(0)[3].toString());
		assertTrue(kopija.isFile());
		// The stored path points to a copy whose bytes match the source file.
		assertArrayEqualsBytes(racun, kopija);
		assertEquals(1, (int) TestUtil.onEdt(() -> lista.jt.getRowCount()));
		racun.delete();
	}

	static void assertArrayEqualsBytes(File a, File b) throws Exception {
		assertTrue(java.util.Arrays.equals(Files.readAllBytes(a.toPath()), Files.readAllBytes(b.toPath())));
	}

	@Test
	public void likvidiranje() throws Exception {
		Connection con = TestUtil.db();
		File racun = pdf("likv_8560.pdf", "Racun dobavljaca 33");
		TestUtil.sql(con, "insert into tvrdokum (poduzece, sifdok, nazdok, oj) values (?, 7, 'Ulazni racun', 0)", POD);
		TestUtil.sql(con, "insert into tdocarh (poduzece, oj, godina, sifdok, brdok, redbr, path, opis, status, sifpart) values (?, 1, 2026, 7, 33, 1, ?, 'racun', 0, 0)",
				POD, racun.getPath());
		// Arguments are positional; 7 and 33 match the sifdok and brdok of the seeded archive row,
		// and oper is the name the stamp must show.
		String[] args = { String.valueOf(POD), "0", "1", "1", "2026", "1", "oper", "7", "33", "0" };
		Do02p01 f = TestUtil.pokreni(Do02p01.class, () -> Do02p01.main(args));
		// The form's first table lists the seeded archive row, which is selected before approval.
		JTable jt = TestUtil.onEdt(() -> TestUtil.nadji(f, JTable.class).get(0));
		TestUtil.onEdt(() -> {
			jt.setRowSelectionInterval(0, 0);
			return null;
		});
		long t = System.currentTimeMillis();
		TestUtil.klik(f, "Likvidiraj");
		// The new archive row may appear only after the click returns, so the count is polled
		// until it reaches 2.
		TestUtil.dok(() -> ((Number) TestUtil.value(con, "select count(*) from tdocarh where poduzece = ?", POD)).intValue() == 2);
		String put = TestUtil.value(con, "select path from tdocarh where poduzece = ? and redbr = 2", POD).toString();
		// The redbr 2 file must carry the stamp, the approver's name and the original invoice
		// text.
		String tekst = TestUtil.pdfTekst(new File(put));
		assertTrue(tekst.contains("LIKVIDIRANO"), tekst);
		assertTrue(tekst.contains("Likvidirao: oper"), tekst);
		assertTrue(tekst.contains("Racun dobavljaca 33"), tekst);
		racun.delete();
	}

	@Test
	public void internePoruke() throws Exception {
		Connection con = TestUtil.db();
		Do10p01 f = TestUtil.pokreni(Do10p01.class, () -> Do10p01.main(TestUtil.args(POD, "Do10p01")));
		TestUtil.onEdt(() -> {
			f.w_kor_ime.setValue("oper");
			f.w_vazno.setSelected(true);
			return null;
		});
		// Sending with no text is refused, and the status label asks for a message.
		TestUtil.klik(f, Fun.Convert("Po{alji"));
		assertEquals(Fun.Convert("Upi{ite poruku"), TestUtil.onEdt(() -> f.poruka.getText()));
		TestUtil.upisi(f.w_poruka, "Sastanak u 10");
		TestUtil.klik(f, Fun.Convert("Po{alji"));
		// The message sent to user oper appears as one row, with the text in column 3.
		assertEquals(1, (int) TestUtil.onEdt(() -> f.jt.getRowCount()));
		assertEquals("Sastanak u 10", TestUtil.onEdt(() -> f.jt.getValueAt(0, 3)));
		TestUtil.onEdt(() -> {
			f.jt.setRowSelectionInterval(0, 0);
			return null;
		});
		TestUtil.klik(f, Fun.Convert("Pro~itano"));
		// Marking the message as read sets its status to 1 in tkor_poruke.
		assertEquals(1, ((Number) TestUtil.value(con, "select status from tkor_poruke where poduzece = ? and poruka = 'Sastanak u 10'", POD)).intValue());
	}
}
