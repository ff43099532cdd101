/*
 * Drives the worker maintenance window Od02p05 for test companies that OdPodaci.napuni fills and
 * OdPodaci.obrisi clears. The first test reads the list, narrows it through the search dialog
 * Od02p05_4 and prints it to a PDF whose text is checked. The second adds, corrects and tries to
 * delete workers through OdForma, then checks the rows left in tradniko. Each test calls zatvori
 * before the company's data is deleted.
 */
package hr.obradex.od.od02p05;

import static hr.obradex.TestUtil.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.od.OdForma;
import hr.obradex.od.OdPodaci;

import java.awt.Color;

import java.io.File;
import java.sql.Connection;
import java.util.List;

import javax.swing.JFormattedTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Odrzavanje radnika: the list of the workers with their unit and work place, its search and the printout. */
public class Od02p05Test {
	/**
	 * Company code shared by setup, the first test and cleanup; dodavanjeIspravak works on its own
	 * company 7200.
	 */
	static final int POD = 9615;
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
	void listaTraziIStampa() throws Exception {
		Od02p05.main(args(POD, "Od02p05"));
		Od02p05 lista = cekaj(Od02p05.class);
		// The data from napuni must show as exactly two rows, with row 0 holding unit
		// "Proizvodnja" in column 5 and work place "Tokar" in column 7.
		assertEquals(2, (int) onEdt(() -> lista.jt.getRowCount()));
		assertEquals("Proizvodnja", onEdt(() -> lista.jt.getValueAt(0, 5)));
		assertEquals("Tokar", onEdt(() -> lista.jt.getValueAt(0, 7)));
		klik(lista, "Tra\u017ei");
		Od02p05_4 trazi = cekaj(Od02p05_4.class);
		// The lower-case "kovac" must still leave one matching row, so the search is expected to
		// ignore case; the new count of 1 is handed to dok as a condition.
		upisi(trazi.w_opis, "kovac");
		klik(trazi, "OK");
		dok(() -> onEdt(() -> lista.jt.getRowCount()) == 1);
		// The pause of 1100 ms puts more than a second between any file written before it and
		// start, the time that novaDatoteka is given.
		Thread.sleep(1100);
		long start = System.currentTimeMillis();
		klik(lista, "\u0160tampa");
		String t = pdfTekst(novaDatoteka(start));
		// The PDF must hold Kovac and not Horvat, so the print follows the filtered list rather
		// than all workers; t is the assertion message, so a failure shows the whole text.
		assertTrue(t.contains("Kovac") && !t.contains("Horvat"), t);
	}

	/** A worker added (an empty name refused first), corrected, and one with hours kept from deletion. */
	@Test
	void dodavanjeIspravak() throws Exception {
		// A company of its own, filled here and cleared in the finally block, so the added worker
		// and the refused deletion leave POD's data alone.
		int pod = 7200;
		OdPodaci.napuni(con, pod);
		try {
			Od02p05.main(args(pod, "Od02p05"));
			Od02p05 lista = cekaj(Od02p05.class);
			klik(lista, "Dodavanje");
			OdForma f = cekaj(OdForma.class);
			upisi(f.polje("sifrad"), "3");
			upisi(f.polje("prezime"), "Babic");
			upisi(f.polje("oib"), "12345678903");
			upisi(f.polje("mjezad"), "10");
			upisi(f.polje("sifram"), "1");
			upisi(f.polje("opcinas"), String.valueOf(pod));
			// Typed as 01/02/2026, the date must be stored as 2026-02-01, so the field reads the
			// day before the month.
			upisi(f.polje("datpr"), "01/02/2026");
			upisi(f.polje("brstedk"), "3200012345");
			// First OK with ime left empty: the form must refuse and oznaka must find the
			// required-field message in red.
			klik(f, "OK");
			assertEquals("Ime - unos je obavezan !", oznaka(f, Color.red));
			upisi(f.polje("ime"), "Marko");
			klik(f, "OK");
			// Two workers from napuni plus the new one give 3 rows; statusr and stup are never
			// typed, so the two 1s checked next are filled in without this test's input.
			dok(() -> onEdt(() -> lista.jt.getRowCount()) == 3);
			// a 10-digit account number whole (before: brstedk integer, stored 0)
			assertEquals("[Marko, 1, 1, 2026-02-01, 3200012345]", java.util.Arrays.toString(rows(con,
					"select ime, statusr, stup, datpr, brstedk from tradniko where poduzece = ? and sifrad = 3", pod).get(0)));

			// Row 2 is the third row, which the test expects to be the new worker with code 3.
			onEdt(() -> {
				lista.jt.setRowSelectionInterval(2, 2);
				return null;
			});
			klik(lista, "Ispravak");
			OdForma g = cekaj(OdForma.class);
			// The correction form must open with the stored surname Babic already filled.
			assertEquals("Babic", onEdt(() -> g.polje("prezime").getText()));
			upisi(g.polje("prezime"), "Babic Horvat");
			klik(g, "OK");
			dok(() -> "Babic Horvat".equals(value(con, "select prezime from tradniko where poduzece = ? and sifrad = 3", pod)));

			// Row 0 is a worker from napuni whose code is in use, so Brisanje confirmed with "Da"
			// through poruka must end in the in-use message.
			onEdt(() -> {
				lista.jt.setRowSelectionInterval(0, 0);
				return null;
			});
			klik(lista, "Brisanje");
			poruka("Da");
			dok(() -> onEdt(() -> lista.poruka.getText()).startsWith("\u0160ifra je u upotrebi"));
			// The count stays at 3, proving the refused deletion removed nothing.
			assertEquals(3, ((Number) value(con, "select count(*) from tradniko where poduzece = ?", pod)).intValue());
		} finally {
			// zatvori and obrisi run even when an assertion fails, so company 7200 is not left
			// filled.
			zatvori();
			OdPodaci.obrisi(con, pod);
		}
	}
}
