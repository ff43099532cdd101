/*
 * Tests the run-parameter list of Od10p01. Setup adds a second run to the shared one, and the list
 * must show both, newest first. The test then opens the add form from the list.
 */
package hr.obradex.od.od10p01;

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

/** Unos parametara obrade: the list of the runs, newest first, and the add form. */
public class Od10p01Test {
	static final int POD = 9612;
	Connection con = db();

	@BeforeEach
	void podaci() throws Exception {
		OdPodaci.napuni(con, POD);
		// Run 2 is added next to the shared run 1, which gives the list two rows to order.
		sql(con, "insert into tparmobr (poduzece, brobrad, godobr, mjeobr, datobr, nazobr, statobr) values (?, 2, 2026, 2, '2026-02-28', 'Placa 02', 0)", POD);
	}

	@AfterEach
	void pocisti() throws Exception {
		zatvori();
		OdPodaci.obrisi(con, POD);
	}

	@Test
	void listaIUnos() throws Exception {
		Od10p01.main(args(POD, "Od10p01"));
		Od10p01 lista = cekaj(Od10p01.class);
		assertEquals(2, (int) onEdt(() -> Od10p01.jt.getRowCount()));
		// The newer run 2 comes first, so the order is by run number descending.
		assertEquals("2", onEdt(() -> String.valueOf(Od10p01.jt.getValueAt(0, 0))));
		// The older run falls to row 1, and its date is rendered in the dd.MM.yyyy form.
		assertEquals("31.01.2026", onEdt(() -> Od10p01.jt.getValueAt(1, 3)));
		klik(lista, "Dodavanje");
		// The test passes only if Dodavanje opens a window of class Od10p01_1.
		cekaj(Od10p01_1.class);
	}

}
