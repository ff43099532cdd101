/*
 * Drives the kinds-of-work list and its entry dialog through the GUI and checks the result in
 * tradmje_ug. It then prints this list and four other code lists and checks their PDF or printed
 * text in order. Each test seeds company POD in @BeforeEach and removes it after closing all
 * windows. A test therefore sees the seeded kind Predavanje plus whatever it adds itself.
 */
package hr.obradex.ug.ug04p01;

import static hr.obradex.TestUtil.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.sk.SkPodaci;
import hr.obradex.ug.UgPodaci;
import hr.obradex.ug.ug05p01.Ug05p01;
import hr.obradex.ug.ug05p01.Ug05p02;
import hr.obradex.ug.ug06p01.Ug06p01;
import hr.obradex.ug.ug09p02.Ug09p02;
import hr.obradex.util.Fun;

import java.io.File;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Vrsta posla: the list of the kinds of work and a new one, written by position (tradmje_ug). */
public class Ug04p01Test {
	/**
	 * Company key of every seeded and checked row; it differs from the key of each other test
	 * class here, so their data does not mix.
	 */
	static final int POD = 8804;
	/**
	 * JUnit creates one test instance per test method by default, so each test gets its own
	 * connection from db().
	 */
	Connection con = db();

	@BeforeEach
	void podaci() throws Exception {
		UgPodaci.napuni(con, POD);
	}

	@AfterEach
	void pocisti() throws Exception {
		zatvoriSve();
		UgPodaci.obrisi(con, POD);
	}

	@Test
	void listaIDodavanje() throws Exception {
		Ug04p01.main(args(POD, "Ug04p01"));
		Ug04p01 lista = cekaj(Ug04p01.class);
		assertEquals(1, (int) onEdt(() -> Ug04p01.jt.getRowCount()));
		assertEquals("Predavanje", onEdt(() -> Ug04p01.jt.getValueAt(0, 1)));
		klik(lista, "Dodavanje");
		Ug04p01_1 novi = cekaj(Ug04p01_1.class);
		onEdt(() -> {
			novi.w_sifram.setText("2");
			novi.w_nazram.setText("Prijevod");
			// Zero points is refused: OK leaves the dialog open with the message checked below,
			// and the same dialog is then corrected to 3 points.
			novi.w_brbod.setText("0");
			return null;
		});
		klik(novi, "OK");
		assertEquals(Fun.Convert("Unos broja bodova je obavezan!"), onEdt(() -> novi.poruka.getText()));
		upisi(novi.w_brbod, "3");
		klik(novi, "OK");
		// Waits until the list shows the new row (1 seeded + 1 added = 2) before the table is
		// read.
		dok(() -> onEdt(() -> Ug04p01.jt.getRowCount()) == 2);
		assertEquals(3.0, ((Number) value(con, "select brbod from tradmje_ug where poduzece = ? and sifram = 2", POD)).doubleValue(), 0.001);
		assertEquals("Prijevod", value(con, "select trim(nazram) from tradmje_ug where poduzece = ? and sifram = 2", POD));
	}

	/** [tampa of the contracts' code lists (Ug0xp0x_5): the date, the title, the column heads, then the rows, each on lines of their own. */
	@Test
	void stampa() throws Exception {
		// A second kind is inserted directly so the printed list has two rows, expected after
		// Predavanje in this order.
		sql(con, "insert into tradmje_ug (poduzece, sifram, nazram, brbod) values (?, 2, 'Prijevod', 3)", POD);
		Ug04p01 lista = pokreni(Ug04p01.class, () -> Ug04p01.main(args(POD, "Ug04p01")));
		// The pause and the timestamp taken just before the print are what novaDatoteka gets to
		// pick out this print's PDF rather than one written a moment earlier.
		Thread.sleep(1100);
		long t = System.currentTimeMillis();
		SkPodaci.pritisni(lista, "[tampa");
		File pdf = novaDatoteka(t);
		redom(pdfTekst(pdf), "Vrsta posla", "Naziv vrste posla", "Predavanje", "Prijevod");
		razmak(pdf, "Vrsta posla", "Naziv vrste posla", "Predavanje", "Prijevod");
		// The other code lists are printed through SkPodaci.ispis and checked only for their title
		// and first column heads, in order.
		redom(SkPodaci.ispis(pokreni(Ug05p01.class, () -> Ug05p01.main(args(POD, "Ug05p01"))), "[tampa"), "Porez iz neto", "Od iznosa");
		redom(SkPodaci.ispis(pokreni(Ug05p02.class, () -> Ug05p02.main(args(POD, "Ug05p02"))), "[tampa"), "Porez tzv. solidarnosti", "Od iznosa");
		redom(SkPodaci.ispis(pokreni(Ug06p01.class, () -> Ug06p01.main(args(POD, "Ug06p01"))), "[tampa"), "Naknade", "Naziv naknade");
		redom(SkPodaci.ispis(pokreni(Ug09p02.class, () -> Ug09p02.main(args(POD, "Ug09p02"))), "[tampa"), "Doprinosi po satu", "Naziv vrste sati", "Honorar");
	}
}
