/*
 * Tests the worker-membership screen of Od08p01 end to end against the database. Setup seeds the
 * company with the shared test data plus one membership kind and one worker membership. The test
 * opens the list, checks its single row, selects it and confirms the delete dialog. Teardown
 * closes the windows and then removes all of the company's rows.
 */
package hr.obradex.od.od08p01;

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

/** Unos clanarina po radnicima: the list of the workers' memberships and one deleted by its two keys. */
public class Od08p01Test {
	/**
	 * The company key differs from those of the other test classes here, so their seeded rows
	 * never mix.
	 */
	static final int POD = 9609;
	Connection con = db();

	@BeforeEach
	void podaci() throws Exception {
		OdPodaci.napuni(con, POD);
		// The membership kind is inserted first, so the worker row below has a kind whose name the
		// list can show in column 4.
		sql(con, "insert into tclan (poduzece, sifclan, nazclan, posto, sifpart, brunet) values (?, 3, 'Sindikat', 1, 600, 1)", POD);
		sql(con, "insert into tradclan (poduzece, sifrad, sifclan, opis) values (?, 1, 3, 'clan')", POD);
	}

	@AfterEach
	void pocisti() throws Exception {
		// Closing the windows first means no screen from this run is still open over data that is
		// being removed.
		zatvori();
		OdPodaci.obrisi(con, POD);
	}

	@Test
	void listaIBrisanje() throws Exception {
		Od08p01.main(args(POD, "Od08p01"));
		Od08p01 lista = cekaj(Od08p01.class);
		assertEquals(1, (int) onEdt(() -> Od08p01.jt.getRowCount()));
		assertEquals("Horvat", onEdt(() -> Od08p01.jt.getValueAt(0, 1)));
		assertEquals("Sindikat", onEdt(() -> Od08p01.jt.getValueAt(0, 4)));
		onEdt(() -> {
			// Brisanje acts on the selected row, so row 0 is selected on the event thread before
			// the click.
			Od08p01.jt.setRowSelectionInterval(0, 0);
			return null;
		});
		klik(lista, "Brisanje");
		Od08p01_3 brisanje = cekaj(Od08p01_3.class);
		klik(brisanje, "OK");
		// The seeded membership was the company's only one, so the table must end up with no row
		// at all for it.
		dok(() -> value(con, "select 1 from tradclan where poduzece = ?", POD) == null);
	}

}
