package hr.obradex.od.od09p01;

import static hr.obradex.TestUtil.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.od.OdPodaci;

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
		Thread.sleep(1100);
		long start = System.currentTimeMillis();
		Od09p01.main(args(POD, "Od09p01"));
		Od09p01 lista = cekaj(Od09p01.class);
		assertEquals(3, (int) onEdt(() -> Od09p01.jt.getRowCount()));
		assertEquals("MIO II stup", onEdt(() -> Od09p01.jt.getValueAt(1, 1)));
		klik(lista, "\u0160tampa");
		String t = pdfTekst(novaDatoteka(start));
		assertTrue(t.contains("Zdravstveno"), t);
		assertTrue(t.contains("Iz bruta") && t.contains("Na bruto"), t);
		assertTrue(t.contains("7 - MIO IZ II"), t);
	}

	@Test
	void naziviSifri() {
		assertEquals("Iz bruta", Od09p01.ime_izna(1));
		assertEquals("", Od09p01.ime_izna(0));
		assertEquals("Stanovanja", Od09p01.ime_opradsta(2));
		assertEquals("10 - INVALIDI", Od09p01.ime_ide(10));
		assertEquals("", Od09p01.ime_ide(11));
		assertEquals("MIO II stup", Od09p01.ime_indik(21));
	}

}
