/*
 * Adds a warehouse through the Mp03p01 list and its entry window Mp03p01_1, checks that refused
 * entries leave tskladis empty, then prints the list and matches code, name and type in the PDF
 * text. A second test fills 100 warehouses and runs the print class Mp03p01_5 directly, to bound
 * its page count.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp03p01.Mp03p01;
import hr.obradex.mpvp.mp03p01.Mp03p01_1;
import hr.obradex.mpvp.mp03p01.Mp03p01_5;
import hr.obradex.util.Fun;

import com.lowagie.text.pdf.PdfReader;

import java.awt.Color;
import java.io.File;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Skladi{ta (Mat_menu): the list adds a warehouse through Mp03p01_1 and shows it; [tampa
 * (Mp03p01_5) prints code, name and type as "select * from tskladis" reads them by position.
 */
public class Mp03p01Test {

	static final int POD = 9100;

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		TestUtil.sql(TestUtil.db(), "delete from tskladis where poduzece = ?", POD);
	}

	@Test
	public void dodajeSkladiste() throws Exception {
		Connection con = TestUtil.db();
		// Here main runs on the EDT, and the window is then awaited with cekaj.
		TestUtil.onEdt(() -> {
			Mp03p01.main(TestUtil.args(POD, "Mp03p01"));
			return null;
		});
		Mp03p01 lista = TestUtil.cekaj(Mp03p01.class);
		TestUtil.klik(lista, "Dodavanje");
		Mp03p01_1 unos = TestUtil.cekaj(Mp03p01_1.class);
		TestUtil.upisi(unos.w_sifskla, "7");
		TestUtil.upisi(unos.w_tipskla, "1");
		TestUtil.klik(unos, "OK");
		assertEquals(Fun.Convert("Naziv skladi{ta obavezan"), TestUtil.oznaka(unos, Color.red));
		// A refused entry writes nothing.
		assertNull(TestUtil.value(con, "select nazskla from tskladis where poduzece = ?", POD));

		TestUtil.upisi(unos.w_nazskla, "Glavno");
		// The name is now given, but code 0 lies outside 1 to 9999, so the row is still refused.
		TestUtil.upisi(unos.w_sifskla, "0");
		TestUtil.klik(unos, "OK");
		assertEquals("Dozvoljeni interval za unos \u0161ifre skladi\u0161ta je [1,9999]", TestUtil.oznaka(unos, Color.red));
		assertNull(TestUtil.value(con, "select nazskla from tskladis where poduzece = ?", POD));

		TestUtil.upisi(unos.w_sifskla, "7");
		TestUtil.klik(unos, "OK");
		assertEquals("Glavno", TestUtil.value(con, "select nazskla from tskladis where poduzece = ? and sifskla = 7", POD));
		assertEquals("Glavno", TestUtil.onEdt(() -> lista.jt.getValueAt(0, 1)));

		// Each test prints only once, so t is taken without the pause the other suites use.
		long t = System.currentTimeMillis();
		TestUtil.klik(lista, Fun.Convert("[tampa"));
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(t));
		// (?s) lets .* cross line breaks, while \b and \s+ require 7, Glavno and 1 as separate
		// words in that order.
		assertTrue(pdf.matches("(?s).*\\b7\\s+Glavno\\s+1\\b.*"), pdf);
	}

	/** [tampa of many warehouses fills each page instead of starting a heading-only page per row. */
	@Test
	public void stampaViseStranica() throws Exception {
		for (int i = 1; i <= 100; i++)
			TestUtil.sql(TestUtil.db(), "insert into tskladis (poduzece, sifskla, nazskla, tipskla) values (?, ?, ?, 1)", POD, i, "Skl" + i);
		long t = System.currentTimeMillis();
		// Runs with only the company code, without any window.
		new Mp03p01_5().main(new String[] { String.valueOf(POD) });
		File pdf = TestUtil.novaDatoteka(t);
		PdfReader r = new PdfReader(pdf.getPath());
		int strana = r.getNumberOfPages();
		r.close();
		// A page per row would give 100 pages; four allows for headings and page breaks over 100
		// rows.
		assertTrue(strana <= 4, strana + " pages");
		// The last warehouse must still be printed, so filling pages drops no rows.
		assertTrue(TestUtil.pdfTekst(pdf).matches("(?s).*\\b100\\s+Skl100\\s+1\\b.*"));
	}
}
