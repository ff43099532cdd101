/*
 * Checks the list of FINA branches in Od02p01 against one branch and its county, both inserted
 * under SIF. The test finds the branch's row in the static table Od02p01.jt. It presses Brisanje
 * once without a selection to get the hint message, then selects the row and confirms the delete
 * form. It then waits until the database row is gone. pocisti closes the windows and deletes the
 * rows again, whether or not the test got that far.
 */
package hr.obradex.od.od02p01;

import static hr.obradex.TestUtil.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.od.OdPodaci;

import java.sql.Connection;
import java.util.List;

import javax.swing.JFormattedTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Poslovnice FINE (tzap, a list of all companies): list, the messages without a row, delete. */
public class Od02p01Test {
	static final int SIF = 9601;
	/**
	 * Each test gets a new instance, so this connection is opened once per test.
	 */
	Connection con = db();

	@BeforeEach
	void podaci() throws Exception {
		sql(con, "insert into tzupanije (sifzup, nazzup) values (?, 'Test zupanija')", SIF);
		// The branch refers to the county by zupan, which is why the county is inserted first and
		// deleted last.
		sql(con, "insert into tzap (sifzap, nazzap, zupan) values (?, 'FINA Testgrad', ?)", SIF, SIF);
	}

	@AfterEach
	void pocisti() throws Exception {
		zatvori();
		sql(con, "delete from tzap where sifzap = ?", SIF);
		sql(con, "delete from tzupanije where sifzup = ?", SIF);
		sql(con, "delete from tprg where poduzece = ?", SIF);
	}

	@Test
	void listaIBrisanje() throws Exception {
		Od02p01.main(args(SIF, "Od02p01"));
		Od02p01 lista = cekaj(Od02p01.class);
		// Looks for the row whose first column equals SIF and returns -1 when none matches, which
		// the assertion below rejects.
		int red = onEdt(() -> {
			for (int i = 0; i < Od02p01.jt.getRowCount(); i++)
				if (String.valueOf(Od02p01.jt.getValueAt(i, 0)).equals("" + SIF)) return i;
			return -1;
		});
		assertTrue(red >= 0);
		// Column 3 of the list shows the branch's county name.
		assertEquals("Test zupanija", onEdt(() -> Od02p01.jt.getValueAt(red, 3)));

		klik(lista, "Brisanje");
		assertEquals("Selektiraj \u0161ifru za brisanje", onEdt(() -> Od02p01.poruka.getText()));

		onEdt(() -> {
			Od02p01.jt.setRowSelectionInterval(red, red);
			return null;
		});
		klik(lista, "Brisanje");
		Od02p01_3 brisanje = cekaj(Od02p01_3.class);
		klik(brisanje, "OK");
		// The delete is done off the test thread, so the test polls until the select finds no row
		// and returns null.
		dok(() -> value(con, "select 1 from tzap where sifzap = ?", SIF) == null);
	}
}
