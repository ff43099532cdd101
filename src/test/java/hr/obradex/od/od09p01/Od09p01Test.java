/*
 * Tests the contributions screen of Od09p01. The screen reads the shared seeded contributions and
 * prints them to a PDF whose text is checked. Its static lookups turn codes into names, and the
 * test checks both in-range and out-of-range codes. A separate test runs on an empty company and
 * drives the add and correct forms through the generic OdForma. In that test the missing-name
 * refusal comes first and the stored row is checked in the database.
 */
package hr.obradex.od.od09p01;

import static hr.obradex.TestUtil.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.od.OdPodaci;
import hr.obradex.od.OdForma;

import java.awt.Color;

import java.io.File;
import java.sql.Connection;
import java.util.List;

import javax.swing.JFormattedTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Doprinosi: the list of the contributions and the names the printout takes from Od09p01. */
public class Od09p01Test {
	static final int POD = 9610;
	Connection con = db();

	@BeforeEach
	void podaci() throws Exception {
		OdPodaci.napuni(con, POD);
	}

	@AfterEach
	void pocisti() throws Exception {
		zatvori();
		OdPodaci.obrisi(con, POD);
	}

	@Test
	void listaIStampa() throws Exception {
		// start is taken after a pause of more than a second and handed to novaDatoteka, so the
		// printout is looked for only from this moment on.
		Thread.sleep(1100);
		long start = System.currentTimeMillis();
		Od09p01.main(args(POD, "Od09p01"));
		Od09p01 lista = cekaj(Od09p01.class);
		// Row 1 holds the second of the three contributions from the shared data.
		assertEquals(3, (int) onEdt(() -> Od09p01.jt.getRowCount()));
		assertEquals("MIO II stup", onEdt(() -> Od09p01.jt.getValueAt(1, 1)));
		klik(lista, "\u0160tampa");
		String t = pdfTekst(novaDatoteka(start));
		assertTrue(t.contains("Zdravstveno"), t);
		assertTrue(t.contains("Iz bruta") && t.contains("Na bruto"), t);
		// The PDF must carry the type names that ime_izna and ime_ide produce, not only the raw
		// codes.
		assertTrue(t.contains("7 - MIO IZ II"), t);
	}

	@Test
	void naziviSifri() {
		assertEquals("Iz bruta", Od09p01.ime_izna(1));
		// Code 0 has no name and yields an empty string rather than failing.
		assertEquals("", Od09p01.ime_izna(0));
		assertEquals("Stanovanja", Od09p01.ime_opradsta(2));
		assertEquals("10 - INVALIDI", Od09p01.ime_ide(10));
		// 10 is still named but 11 is past the known range and gives an empty string.
		assertEquals("", Od09p01.ime_ide(11));
		assertEquals("MIO II stup", Od09p01.ime_indik(21));
	}

	/** A contribution added (an empty name refused first), then corrected. */
	@Test
	void dodavanjeIspravak() throws Exception {
		// This company gets no setup rows, so the list starts empty and the added contribution is
		// its only row; the finally block removes it whatever the outcome.
		int pod = 7202;
		try {
			Od09p01.main(args(pod, "Od09p01"));
			Od09p01 lista = cekaj(Od09p01.class);
			klik(lista, "Dodavanje");
			OdForma f = cekaj(OdForma.class);
			upisi(f.polje("sifdop"), "1");
			upisi(f.polje("izna"), "1");
			// The rate is typed with a decimal comma; the query below checks that it is stored as
			// 15.5.
			upisi(f.polje("stopa"), "15,5");
			upisi(f.polje("sifjoppd"), "121");
			klik(f, "OK");
			// With the name still empty, OK is refused and the red label carries this message.
			assertEquals("Naziv doprinosa - unos je obavezan !", oznaka(f, Color.red));
			upisi(f.polje("nazdop"), "MIO I stup");
			klik(f, "OK");
			dok(() -> onEdt(() -> Od09p01.jt.getRowCount()) == 1);
			// The query casts izna to int and turns the rate into a boolean so that the whole row
			// compares as one string.
			assertEquals("[MIO I stup, 1, true, 121]", java.util.Arrays.toString(rows(con,
					"select nazdop, izna::int, stopa = 15.5, sifjoppd from tdoprino where poduzece = ?", pod).get(0)));
			onEdt(() -> {
				Od09p01.jt.setRowSelectionInterval(0, 0);
				return null;
			});
			klik(lista, "Ispravak");
			OdForma g = cekaj(OdForma.class);
			upisi(g.polje("stopa"), "20");
			klik(g, "OK");
			// The cell may render with a point or a comma, so points are turned into commas before
			// it is compared with 20,00.
			dok(() -> "20,00".equals(onEdt(() -> Od09p01.jt.getValueAt(0, 3)).toString().replace('.', ',')));
		} finally {
			zatvori();
			OdPodaci.obrisi(con, pod);
		}
	}
}
