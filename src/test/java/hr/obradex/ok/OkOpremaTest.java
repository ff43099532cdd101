package hr.obradex.ok;

import static hr.obradex.TestUtil.db;
import static hr.obradex.TestUtil.nadji;
import static hr.obradex.TestUtil.poruka;
import static hr.obradex.TestUtil.sql;
import static hr.obradex.TestUtil.value;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.sk.SkPodaci;
import hr.obradex.util.IniXml;
import hr.obradex.ok.ok26p01.Ok26p01;
import hr.obradex.ok.ok26p01.Ok26p01_3;
import hr.obradex.ok.ok26p01.Ok26p01_5;
import hr.obradex.ok.ok26p02.Ok26p02;
import hr.obradex.ok.ok26p05.Ok26p05;

import java.awt.Container;
import java.io.File;
import java.sql.Connection;

import javax.swing.JFormattedTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The craftsman's equipment (Unos opreme and its prints), on company 6400. */
public class OkOpremaTest {

	static final int POD = 6400;
	Connection con;

	@BeforeEach
	void podaci() throws Exception {
		con = db();
		brisi();
	}

	@AfterEach
	void brisi() throws Exception {
		TestUtil.zatvori();
		for (String t : new String[] { "tosa_ok", "tpartner", "tradnja" })
			sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	static String[] args(String prg) {
		return TestUtil.args(POD, prg);
	}

	/** Types the date of the print's window (its only date field) and presses Štampa. */
	static void stampa(Container f, String datum) throws Exception {
		TestUtil.upisi(nadji(f, JFormattedTextField.class).get(0), datum);
		TestUtil.klik(f, "\u0160tampa");
	}

	/**
	 * A date that is none (31/13/2026) in Unos opreme's Štampa and in Listanje obračuna zaštite
	 * kapitala is refused with the prints' own message (Fun.Str2Date throws, as their catch expects).
	 */
	@Test
	void pogresanDatumIspisa() throws Exception {
		Ok26p01 f = TestUtil.pokreni(Ok26p01.class, () -> Ok26p01.main(args("Ok26p01")));
		TestUtil.klik(f, "\u0160tampa");
		stampa(TestUtil.cekaj(Ok26p01_5.class), "31/13/2026");
		assertEquals("Datum nije u formatu dd/MM/yyyy !", poruka("OK"));
		stampa(TestUtil.pokreni(Ok26p05.class, () -> Ok26p05.main(args("Ok26p05"))), "31/13/2026");
		assertEquals("Datum nije u formatu dd/MM/yyyy !", poruka("OK"));
	}

	/**
	 * A date left empty in Unos opreme's Štampa and in Listanje obračuna zaštite kapitala is refused
	 * with the same message (Fun.Str2Date gives null for blank text).
	 */
	@Test
	void prazanDatumIspisa() throws Exception {
		Ok26p01 f = TestUtil.pokreni(Ok26p01.class, () -> Ok26p01.main(args("Ok26p01")));
		TestUtil.klik(f, "\u0160tampa");
		stampa(TestUtil.cekaj(Ok26p01_5.class), "");
		assertEquals("Datum nije u formatu dd/MM/yyyy !", poruka("OK"));
		stampa(TestUtil.pokreni(Ok26p05.class, () -> Ok26p05.main(args("Ok26p05"))), "");
		assertEquals("Datum nije u formatu dd/MM/yyyy !", poruka("OK"));
	}

	/** Unos opreme → Štampa with no item bought by the date says so, as the print means to. */
	@Test
	void ispisBezOpreme() throws Exception {
		Ok26p01 f = TestUtil.pokreni(Ok26p01.class, () -> Ok26p01.main(args("Ok26p01")));
		TestUtil.klik(f, "\u0160tampa");
		stampa(TestUtil.cekaj(Ok26p01_5.class), "31/12/2026");
		assertEquals("Ne postoje podaci za zadani interval", poruka("OK"));
	}

	/** Two items of Unos opreme, as typed into its fields (labels in 7-bit letters), each saved with Upis. */
	static Ok26p01 oprema() throws Exception {
		Ok26p01 f = TestUtil.pokreni(Ok26p01.class, () -> Ok26p01.main(args("Ok26p01")));
		String[][] stavke = { { "1", "Tokarilica", "20/03/2026", "", "12000", "10000", "1,05" },
				{ "2", "Pila", "01/01/2020", "15/06/2026", "4000", "500", "1,1" } };
		for (String[] s : stavke) {
			String[] l = { "[ifra", "Naziv stvari ili prava", "Datum nabave", "Datum otu|enja", "Nabavna vrijednost",
					"Neto knjig. vrijednost", "Indeks rasta" };
			for (int i = 0; i < l.length; i++)
				SkPodaci.upisi(f, l[i], s[i]);
			SkPodaci.pritisni(f, "Upis");
			SkPodaci.poruka(f, "Podaci dodani");
		}
		return f;
	}

	/**
	 * Unos opreme takes the Indeks rasta (tosa_ok.indeksr), which Revalorizacija multiplies the
	 * purchase and net book values by.
	 */
	@Test
	void indeksRastaIRevalorizacija() throws Exception {
		oprema();
		assertEquals(1.05, ((Number) value(con, "select indeksr from tosa_ok where poduzece = ? and sifosa = 1", POD))
				.doubleValue(), 0.0001);
		Ok26p02 r = TestUtil.pokreni(Ok26p02.class, () -> Ok26p02.main(args("Ok26p02")));
		SkPodaci.pritisni(r, "Obrada");
		SkPodaci.poruka(r, "Obra|ena 2 osnovna sredstva");
		assertEquals(12600.0, ((Number) value(con, "select iznosrn from tosa_ok where poduzece = ? and sifosa = 1", POD))
				.doubleValue(), 0.001);
		assertEquals(550.0, ((Number) value(con, "select iznosrk from tosa_ok where poduzece = ? and sifosa = 2", POD))
				.doubleValue(), 0.001);
	}

	/** Unos opreme → Štampa: each item with its dates whole on its line, the rows and the total a line apart. */
	@Test
	void ispisOpreme() throws Exception {
		Ok26p01 f = oprema();
		TestUtil.klik(f, "\u0160tampa");
		Ok26p01_5 s = TestUtil.cekaj(Ok26p01_5.class);
		Thread.sleep(1100);
		long t = System.currentTimeMillis();
		stampa(s, "31/12/2026");
		File pdf = TestUtil.novaDatoteka(t);
		String tekst = TestUtil.pdfTekst(pdf);
		for (String d : new String[] { "Tokarilica 20.03.2026", "Pila 01.01.2020 15.06.2026" })
			assertTrue(tekst.contains(d), d + " in:\n" + tekst);
		TestUtil.razmak(pdf, "SPISAK DUGOTRAJNE", "Tokarilica", "Pila", "U K U P N O");
	}

	/**
	 * Unos opreme reads Nabavna vrijednost as the program's other amount fields (MyDouble): 4.800 is
	 * 4800 and 1.250,50 is 1250.5; a selected row saved again keeps its 4800.0 and Indeks rasta 1.125.
	 */
	@Test
	void iznosSTockomTisuca() throws Exception {
		Ok26p01 f = TestUtil.pokreni(Ok26p01.class, () -> Ok26p01.main(args("Ok26p01")));
		String[][] stavke = { { "1", "Tokarilica", "4.800", "1,125" }, { "2", "Pila", "1.250,50", "1" } };
		for (String[] s : stavke) {
			SkPodaci.upisi(f, "[ifra", s[0]);
			SkPodaci.upisi(f, "Naziv stvari ili prava", s[1]);
			SkPodaci.upisi(f, "Datum nabave", "20/03/2026");
			SkPodaci.upisi(f, "Nabavna vrijednost", s[2]);
			SkPodaci.upisi(f, "Indeks rasta", s[3]);
			SkPodaci.pritisni(f, "Upis");
			SkPodaci.poruka(f, "Podaci dodani");
		}
		TestUtil.onEdt(() -> {
			f.jt.setRowSelectionInterval(0, 0);
			return null;
		});
		SkPodaci.pritisni(f, "Upis");
		SkPodaci.poruka(f, "Podaci promijenjeni");
		assertEquals("4800.00 1.1250 1250.50 1.0000", value(con, "select string_agg(iznosna || ' ' || indeksr, ' ' order by sifosa)"
				+ " from tosa_ok where poduzece = ?", POD));
	}

	/** Brisanje opreme (Ok26p01_3) with no connection to the database opens and shows why it read nothing. */
	@Test
	void brisanjeBezBaze() throws Exception {
		Ok26p01 f = TestUtil.pokreni(Ok26p01.class, () -> Ok26p01.main(args("Ok26p01")));
		String url = IniXml.opcije.get("dbUrl", "");
		IniXml.opcije.put("dbUrl", url.replace("5432/", "5432/nema_"));
		try {
			String[] a = args("Ok26p01_3");
			a[7] = "1";
			Ok26p01_3 b = TestUtil.pokreni(Ok26p01_3.class, () -> Ok26p01_3.main(a, f));
			TestUtil.kraj(b, "Greška kod čitanja");
		} finally {
			IniXml.opcije.put("dbUrl", url);
		}
	}
}
