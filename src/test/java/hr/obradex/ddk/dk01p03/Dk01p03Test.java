/*
 * Checks the donor call flow on the data DdkPodaci writes before each test and removes after it.
 * The first test creates a call batch in Dk01p02, lists it in Dk01p03 through the Dk01p03_1
 * filter, unmarks one donor and prints the rest to a PDF. The second routes the text print to a
 * temporary file set as the p_port option. Both check afterwards that the print cleared daliprt in
 * tdavaoci.
 */
package hr.obradex.ddk.dk01p03;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.ddk.DdkPodaci;
import hr.obradex.ddk.dk01p02.Dk01p02;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Kreiranje poziva and Listanje poziva (Ddk_menu): a call batch marks the donors it finds; the
 * list filtered to the batch prints their addresses, which unmarks them and counts the print.
 */
public class Dk01p03Test {

	static final int POD = DdkPodaci.POD;

	@BeforeEach
	public void podaci() throws Exception {
		DdkPodaci.upisi();
	}

	@AfterEach
	public void pocisti() throws Exception {
		DdkPodaci.pocisti();
	}

	@Test
	public void kreiranjeIIspisPoziva() throws Exception {
		Connection con = TestUtil.db();
		Dk01p02 k = TestUtil.pokreni(Dk01p02.class, () -> Dk01p02.main(TestUtil.args(POD, "Dk01p02")));
		// No donor has this weight class, so creation ends on the red message and writes nothing.
		TestUtil.upisi(k.w_kg, "AB");
		TestUtil.klik(k, "Kreiraj");
		assertEquals(Fun.Convert("Nema davaoca za zadane uvjete."), TestUtil.oznaka(k, Color.red));
		// active donors whose last donation was on 1 March 2026 or before: Horvat (1 Feb) and Kovac (1 Mar)
		TestUtil.upisi(k.w_kg, "");
		TestUtil.upisi(k.w_datum_dav, "01.03.2026");
		TestUtil.klik(k, "Kreiraj");
		// The batch gets number 1, and each donor found gets obrada 1 and daliprt 1, which the
		// next line counts.
		assertEquals(Fun.Convert("Kreirano poziva: 2, broj obrade 1"), TestUtil.oznaka(k, Color.green.darker()));
		assertEquals(2L, TestUtil.value(con, "select count(*) from tdavaoci where poduzece = ? and obrada = 1 and daliprt = 1", POD));

		Dk01p03 lista = TestUtil.pokreni(Dk01p03.class, () -> Dk01p03.main(TestUtil.args(POD, "Dk01p03")));
		TestUtil.klik(lista, "Filter");
		Dk01p03_1 f = TestUtil.cekaj(Dk01p03_1.class);
		TestUtil.onEdt(() -> {
			// The check box turns on filtering by batch number; the number is typed next.
			f.b_obrada.setSelected(true);
			return null;
		});
		TestUtil.upisi(f.w_obrada, "1");
		TestUtil.klik(f, "Ok");
		assertEquals(2, (int) TestUtil.onEdt(() -> lista.jt.getRowCount()));
		// Column 8 shows X for a donor still marked for print.
		assertEquals("X", TestUtil.onEdt(() -> lista.jt.getValueAt(0, 8)));

		TestUtil.onEdt(() -> {
			lista.jt.setRowSelectionInterval(1, 1);
			return null;
		});
		// Unmarks only the second row, leaving one donor marked; the PDF then holds Horvat but not
		// Kovac, so the unmarked row was Kovac's.
		TestUtil.klik(lista, Fun.Convert("Ozna~i"));
		assertEquals(1L, TestUtil.value(con, "select count(*) from tdavaoci where poduzece = ? and daliprt = 1", POD), "unmarked");
		// Taken before the click so novaDatoteka can look for a file written after it.
		long t = System.currentTimeMillis();
		TestUtil.klik(lista, Fun.Convert("[tampa"));
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(t));
		assertTrue(pdf.contains("Horvat Ivan") && pdf.contains("Ilica 1") && !pdf.contains("Kovac"), pdf);
		assertEquals(0L, TestUtil.value(con, "select count(*) from tdavaoci where poduzece = ? and daliprt = 1", POD));
		// After the print, donor 1's statprt reads 1.
		assertEquals(1, TestUtil.value(con, "select statprt from tdavaoci where poduzece = ? and sifra_dav = 1", POD));
	}

	@Test
	public void ispisNaPisac() throws Exception {
		Connection con = TestUtil.db();
		File port = File.createTempFile("pisac" + POD, ".txt");
		IniXml.IniXml();
		// The old value is kept so finally can put it back, or remove the key if there was none,
		// and the option does not carry over to later tests in the same JVM.
		String stari = IniXml.opcije.getProperty("p_port");
		IniXml.opcije.put("p_port", port.getPath());
		try {
			TestUtil.sql(con, "update tdavaoci set daliprt = 1 where poduzece = ? and sifra_dav = 1", POD);
			Dk01p03 lista = TestUtil.pokreni(Dk01p03.class, () -> Dk01p03.main(TestUtil.args(POD, "Dk01p03")));
			TestUtil.onEdt(() -> {
				// Index 1 of tipCombo selects the text print, which the assertions below read from
				// the p_port file.
				lista.tipCombo.setSelectedIndex(1);
				return null;
			});
			TestUtil.klik(lista, Fun.Convert("[tampa"));
			assertEquals(null, TestUtil.oznaka(lista, Color.red), "the text print ends without an error");
			// The file is decoded as ISO-8859-2 before the name and address are searched.
			String tekst = new String(Files.readAllBytes(port.toPath()), "ISO-8859-2");
			assertTrue(tekst.contains("Horvat Ivan") && tekst.contains("Ilica 1"), tekst);
			assertEquals(0L, TestUtil.value(con, "select count(*) from tdavaoci where poduzece = ? and daliprt = 1", POD));
		} finally {
			if (stari == null) IniXml.opcije.remove("p_port");
			else IniXml.opcije.put("p_port", stari);
			port.delete();
		}
	}
}
