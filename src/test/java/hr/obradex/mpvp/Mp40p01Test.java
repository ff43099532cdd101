/*
 * Checks two maintenance forms. The check list shows the company's tcheck rows, refuses Ispravak
 * without a selection, and opens the edit form for the selected row; that form's OK writes the new
 * code back for that id only. The properties editor loads a file into a key/value table and lets a
 * value change and a row be added. On Spremi it writes the file back with its comments and blank
 * line in place and the new key at the end.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp40p01.Mp40p01;
import hr.obradex.mpvp.mp40p01.Mp40p01_2;
import hr.obradex.mpvp.mp40p03.Mp40p03;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Unos CHECK-ova (a company's switch is changed through the list) and Odrzavanje konfiguracije
 * properties file-ova (a setting is changed and one added, the file's comments stay) (Mat_menu).
 */
public class Mp40p01Test {

	static final int POD = 9219;

	@BeforeEach
	public void podaci() throws Exception {
		Mp30Podaci.osnovno(TestUtil.db(), POD);
		// Two checks of program Mp41p01_1: SIFPLAC with code 1 and SIFPROM with code 2. The list
		// is expected to show SIFPLAC in row 0.
		TestUtil.sql(TestUtil.db(), "insert into tcheck (poduzece, program, id, naziv, sifra, tip) values"
				+ " (?, 'Mp41p01_1', 'SIFPLAC', 'Zadani nacin placanja', '1', 'N'), (?, 'Mp41p01_1', 'SIFPROM', 'Zadana vrsta prometa', '2', 'N')",
				POD, POD);
	}

	@AfterEach
	public void pocisti() throws Exception {
		Mp30Podaci.pocisti(TestUtil.db(), POD);
	}

	@Test
	public void ispravakChecka() throws Exception {
		Mp40p01 lista = VpPodaci.otvori(() -> {
			Mp40p01.main(TestUtil.args(POD, "Mp40p01"));
			return null;
		}, Mp40p01.class);
		JTable jt = TestUtil.nadji(lista, JTable.class).get(0);
		assertEquals("SIFPLAC", TestUtil.onEdt(() -> String.valueOf(jt.getValueAt(0, 1)).trim()));
		TestUtil.klik(lista, "Ispravak");
		assertEquals(Fun.Convert("Selektiraj check za ispravak"), TestUtil.oznaka(lista, Color.red));
		TestUtil.onEdt(() -> {
			// Row 1 is SIFPROM, the check the edit form must open.
			jt.setRowSelectionInterval(1, 1);
			return null;
		});
		TestUtil.klik(lista, "Ispravak");
		Mp40p01_2 f = TestUtil.cekaj(Mp40p01_2.class);
		assertEquals("SIFPROM", f.w_id.getText().trim());
		TestUtil.upisi(f.w_sifra, "5");
		TestUtil.klik(f, "OK");
		// Only SIFPROM changes to 5; SIFPLAC keeps its 1.
		assertEquals("5", Fun.GetCheck(TestUtil.db(), String.valueOf(POD), "Mp41p01_1", "SIFPROM").trim());
		assertEquals("1", Fun.GetCheck(TestUtil.db(), String.valueOf(POD), "Mp41p01_1", "SIFPLAC").trim());
	}

	@Test
	public void properties() throws Exception {
		File dir = Files.createTempDirectory("mp40p03").toFile();
		File p = new File(dir, "Test.properties");
		// Written as ISO-8859-1, the encoding the comparison at the end reads back.
		Files.write(p.toPath(), "# postavke\ndbUser=postgres\n\n# izvjestaji\npdfDirectory=./pdf/\n".getBytes(StandardCharsets.ISO_8859_1));
		String[] args = TestUtil.args(POD, "Mp40p03");
		// Argument 7 gets the file's path without the .properties suffix, and the form is expected
		// to find Test.properties from it.
		args[7] = new File(dir, "Test").getPath();
		Mp40p03 f = VpPodaci.otvori(() -> {
			Mp40p03.main(args);
			return null;
		}, Mp40p03.class);
		JTable jt = TestUtil.nadji(f, JTable.class).get(0);
		// Comment lines and the blank line are not rows: row 0 is dbUser and row 1 is
		// pdfDirectory.
		assertEquals("pdfDirectory", TestUtil.onEdt(() -> jt.getValueAt(1, 0)));
		TestUtil.onEdt(() -> {
			jt.setValueAt("/srv/pdf/", 1, 1);
			return null;
		});
		// Dodavanje adds row 2, which is filled with the new key and value below.
		TestUtil.klik(f, "Dodavanje");
		TestUtil.onEdt(() -> {
			jt.setValueAt("fisUrl", 2, 0);
			jt.setValueAt("http://localhost:8449/FiskalizacijaService", 2, 1);
			return null;
		});
		TestUtil.klik(f, "Spremi");
		assertEquals("Postavke spremljene", TestUtil.oznaka(f, Color.green.darker()));
		assertEquals("# postavke\ndbUser=postgres\n\n# izvjestaji\npdfDirectory=/srv/pdf/\nfisUrl=http://localhost:8449/FiskalizacijaService\n",
				new String(Files.readAllBytes(p.toPath()), StandardCharsets.ISO_8859_1));
	}
}
