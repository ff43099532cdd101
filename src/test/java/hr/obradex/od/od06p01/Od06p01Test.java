/*
 * Tests Od06p01, the list of allowances in tnaknad for company POD. The single inserted allowance
 * is selected and deleted through Od06p01_3, after which both the database and the list must be
 * empty.
 */
package hr.obradex.od.od06p01;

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

/** Naknade: the list of the allowances and one deleted through its form. */
public class Od06p01Test {
	static final int POD = 9619;
	Connection con = db();

	@BeforeEach
	void podaci() throws Exception {
		OdPodaci.napuni(con, POD);
		// Allowance 5 'Bolovanje' with hour type 10, zeros in the amount and flag columns, order
		// type 1 and receipt type 0.
		sql(con, "insert into tnaknad (poduzece, sifnak, naznak, sifvrsat, maxiznos, ulpros, ulpor, tipvir, sifvrpri) values (?, 5, 'Bolovanje', 10, 0, 0, 0, 1, 0)", POD);
	}

	@AfterEach
	void pocisti() throws Exception {
		zatvori();
		OdPodaci.obrisi(con, POD);
	}

	@Test
	void listaIBrisanje() throws Exception {
		Od06p01.main(args(POD, "Od06p01"));
		Od06p01 lista = cekaj(Od06p01.class);
		// The inserted allowance is the list's only row, with its name in column 1.
		assertEquals(1, (int) onEdt(() -> lista.jt.getRowCount()));
		assertEquals("Bolovanje", onEdt(() -> lista.jt.getValueAt(0, 1)));
		onEdt(() -> {
			lista.jt.setRowSelectionInterval(0, 0);
			return null;
		});
		klik(lista, "Brisanje");
		Od06p01_3 brisanje = cekaj(Od06p01_3.class);
		klik(brisanje, "OK");
		// Both the table and jt are checked, the second showing the list reloaded after the
		// delete.
		dok(() -> value(con, "select 1 from tnaknad where poduzece = ?", POD) == null);
		dok(() -> onEdt(() -> lista.jt.getRowCount()) == 0);
	}

}
