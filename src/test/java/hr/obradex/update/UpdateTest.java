/*
 * Tests the downloads and the update-file table using local files in place of a server. Each
 * download test writes a source file, puts its file: URI into a setting, drives the window's
 * Preuzmi and compares the target's bytes with the source. The file-table test edits a row of
 * tfile_t through Ins001 and Ins002. The settings are copied when the test object is made and
 * restored after each test, and the two files and the t8590/ rows are deleted at the same time.
 */
package hr.obradex.update;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.update.instalacija.Ins001;
import hr.obradex.update.instalacija.Ins002;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.Properties;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import spin.Spin;
import spin.off.ListenerSpinOver;

/**
 * Instalacija JAVA 8 verzije (Mat_menu), the support program's download of Tim001 (Update003 with
 * Update003_1), and the table of update files (Ins001 with its edit Ins002).
 */
public class UpdateTest {

	/**
	 * Both files lie in the PDF directory with the number 8590 in their names, and pocisti deletes
	 * them after each test.
	 */
	File izvor = new File(TestUtil.pdfDir(), "izvor_8590.bin"), cilj = new File(TestUtil.pdfDir(), "cilj_8590.bin");
	/**
	 * The copy is taken before a test changes the settings, and pocisti clears IniXml.opcije and
	 * puts this copy back.
	 */
	Properties opcije = (Properties) IniXml.opcije.clone();

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		IniXml.opcije.clear();
		IniXml.opcije.putAll(opcije);
		izvor.delete();
		cilj.delete();
		TestUtil.sql(TestUtil.db(), "delete from tfile_t where datoteka like 't8590/%'");
	}

	@Test
	public void instalacija8() throws Exception {
		byte[] b = "instalacija programa 8590".getBytes();
		Files.write(izvor.toPath(), b);
		IniXml.opcije.put("install8Url", izvor.toURI().toString());
		IniXml.opcije.put("install8File", cilj.getPath());
		Install8_001 f = TestUtil.pokreni(Install8_001.class, () -> Install8_001.main(TestUtil.args(8590, "Install8_001")));
		// The window takes its address from install8Url when it opens.
		assertEquals(izvor.toURI().toString(), TestUtil.onEdt(() -> f.w_adresa.getText()));
		// An empty address must stop the download with the message before the real address is
		// typed in.
		TestUtil.upisi(f.w_adresa, "");
		TestUtil.klik(f, "Preuzmi");
		assertEquals(Fun.Convert("Upi{ite adresu i datoteku !"), TestUtil.onEdt(() -> f.poruka.getText()));
		TestUtil.upisi(f.w_adresa, izvor.toURI().toString());
		TestUtil.klik(f, "Preuzmi");
		// The download finishes on its own, so the test waits until the target file exists.
		TestUtil.dok(() -> cilj.isFile());
		assertArrayEquals(b, Files.readAllBytes(cilj.toPath()));
	}

	/** As Tim001 starts it: the address from the setting timUrl, the file it then runs. */
	@Test
	public void podrska() throws Exception {
		byte[] b = "program za podrsku".getBytes();
		Files.write(izvor.toPath(), b);
		IniXml.opcije.put("timUrl", izvor.toURI().toString());
		// The window is built on the event thread, with Spin's ListenerSpinOver as the off
		// evaluator and Update003_1 spun off behind a ProgressBean.
		SwingUtilities.invokeLater(() -> {
			Spin.setDefaultOffEvaluator(new ListenerSpinOver());
			String[] args = TestUtil.args(8590, "Tim001");
			args[6] = "NO_EXIT";
			Update003 ppf = new Update003((ProgressBean) Spin.off(new Update003_1(args)), args);
			ppf.setVisible(true);
		});
		Update003 f = TestUtil.cekaj(Update003.class);
		assertEquals(izvor.toURI().toString(), TestUtil.onEdt(() -> f.w_adresa.getText()));
		// Only the target is typed in, because the address must already hold timUrl.
		TestUtil.upisi(f.w_datoteka, cilj.getPath());
		TestUtil.klik(f, "Preuzmi");
		TestUtil.dok(() -> cilj.isFile());
		assertArrayEquals(b, Files.readAllBytes(cilj.toPath()));
	}

	@Test
	public void datoteke() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tfile_t (datoteka, opis, status) values ('t8590/blue.jar', 'program', 0)");
		Ins001 lista = TestUtil.pokreni(Ins001.class, () -> Ins001.main(TestUtil.args(8590, "Ins001")));
		// Finds the inserted file's row by column 1, giving -1 when no row matches.
		int red = TestUtil.onEdt(() -> {
			for (int i = 0; i < lista.jt.getRowCount(); i++)
				if ("t8590/blue.jar".equals(lista.jt.getValueAt(i, 1))) return i;
			return -1;
		});
		// Without a selection, Ispravak must refuse with a message, so the row is selected only
		// after that check.
		TestUtil.klik(lista, "Ispravak");
		assertEquals(Fun.Convert("Selektiraj datoteku za ispravak"), TestUtil.onEdt(() -> lista.poruka.getText()));
		TestUtil.onEdt(() -> {
			lista.jt.setRowSelectionInterval(red, red);
			return null;
		});
		TestUtil.klik(lista, "Ispravak");
		Ins002 f = TestUtil.cekaj(Ins002.class);
		TestUtil.onEdt(() -> {
			f.w_opis.setValue("glavni program");
			f.w_status.setValue(Integer.valueOf(1));
			return null;
		});
		TestUtil.klik(f, "OK");
		assertEquals(1, ((Number) TestUtil.value(con, "select status from tfile_t where datoteka = 't8590/blue.jar'")).intValue());
		assertEquals("glavni program", TestUtil.value(con, "select trim(opis) from tfile_t where datoteka = 't8590/blue.jar'"));
		// After the edit, the list's column 3 shows the new status in the same row.
		assertEquals(1, (int) TestUtil.onEdt(() -> (Integer) lista.jt.getValueAt(red, 3)));
	}
}
