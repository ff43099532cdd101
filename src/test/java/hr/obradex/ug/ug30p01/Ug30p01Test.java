/*
 * Works on company 8830's kinds of contracts through the list Ug30p01 and its edit form Ug30p01_1.
 * One test adds a kind and watches the list's static table grow. Another saves a long head and
 * text, then saves them again as a change. The last prints a kind whose text has two lines. Only
 * napuni is run, so the list starts with no kinds.
 */
package hr.obradex.ug.ug30p01;

import static hr.obradex.TestUtil.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.ug.UgPodaci;

import java.io.File;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Tipovi ugovora: a new kind of contract with its text, and the list that its form refreshes. */
public class Ug30p01Test {
	static final int POD = 8830;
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
	void unos() throws Exception {
		Ug30p01.main(args(POD, "Ug30p01"));
		Ug30p01 lista = cekaj(Ug30p01.class);
		// Ug30p01.jt is static and is read on the event thread.
		assertEquals(0, (int) onEdt(() -> Ug30p01.jt.getRowCount()));
		klik(lista, "Unos/Ispravak");
		Ug30p01_1 forma = cekaj(Ug30p01_1.class);
		onEdt(() -> {
			forma.w_tipugo.setText("3");
			forma.w_glava.setText("Ugovor o djelu");
			forma.w_tekst.setText("Izvodjac se obvezuje ...");
			return null;
		});
		klik(forma, "Ok");
		// the form refreshes the list of the kinds of contracts
		dok(() -> onEdt(() -> Ug30p01.jt.getRowCount()) == 1);
		assertEquals("Ugovor o djelu", onEdt(() -> Ug30p01.jt.getValueAt(0, 1)));
	}

	@Test
	void dugiTekst() throws Exception {
		Ug30p01.main(args(POD, "Ug30p01"));
		Ug30p01 lista = cekaj(Ug30p01.class);
		klik(lista, "Unos/Ispravak");
		Ug30p01_1 forma = cekaj(Ug30p01_1.class);
		// the form's areas: a head of 3 lines and a text of 30 lines of 50, full (before: varchar(100) and (250))
		String red = "Izvodjac se obvezuje obaviti posao u roku od 30 d.";
		String glava = String.join("\n", java.util.Collections.nCopies(3, red));
		String tekst = String.join("\n", java.util.Collections.nCopies(30, red));
		onEdt(() -> {
			forma.w_tipugo.setText("4");
			forma.w_glava.setText(glava);
			// The first Ok inserts kind 4 with only the text's first 1000 characters.
			forma.w_tekst.setText(tekst.substring(0, 1000));
			return null;
		});
		klik(forma, "Ok");
		assertEquals(tekst.substring(0, 1000), value(con, "select textugo from tipugo where poduzece = ? and tipugo = 4", POD));
		onEdt(() -> {
			// A second Ok with the full 1529 characters updates the same kind and is reported as
			// Podaci promijenjeni; both columns must then come back whole.
			forma.w_tekst.setText(tekst);
			return null;
		});
		klik(forma, "Ok");
		assertEquals("Podaci promijenjeni", onEdt(() -> forma.poruka.getText()));
		assertEquals(glava, value(con, "select opisugo from tipugo where poduzece = ? and tipugo = 4", POD));
		assertEquals(tekst, value(con, "select textugo from tipugo where poduzece = ? and tipugo = 4", POD));
	}

	@Test
	void stampaSvihRedaka() throws Exception {
		// The kind is inserted directly, with a line break inside textugo, before the list opens,
		// so the list loads it.
		sql(con, "insert into tipugo (poduzece, tipugo, opisugo, textugo) values (?, 1, 'Ugovor o djelu', 'Prvi red\nDrugi red')", POD);
		Ug30p01.main(args(POD, "Ug30p01"));
		Ug30p01 lista = cekaj(Ug30p01.class);
		// The list fills its rows on its own, so the test waits for the one row before selecting
		// it.
		dok(() -> onEdt(() -> Ug30p01.jt.getRowCount()) == 1);
		onEdt(() -> {
			Ug30p01.jt.setRowSelectionInterval(0, 0);
			return null;
		});
		long t = System.currentTimeMillis();
		klik(lista, "\u0160tampa");
		File pdf = novaDatoteka(t);
		// the text's second line too (before: Cell.setNoWrap, which in iText 1.4.8 keeps one line)
		assertTrue(pdfTekst(pdf).contains("Prvi red\nDrugi red"), pdfTekst(pdf));
	}
}
