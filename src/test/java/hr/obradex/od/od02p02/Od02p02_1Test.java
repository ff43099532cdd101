/*
 * Adds and deletes a formula through the Od02p02 list and its Od02p02_1 entry form. The company
 * comes from OdPodaci, whose kind of hours 10 the formula is written for. The test starts with an
 * empty list and enters the kind and formula text. It waits until tsatfo holds the text, closes
 * the form, waits for the list to show the one row, then deletes it and waits until no tsatfo row
 * remains.
 */
package hr.obradex.od.od02p02;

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

/** Odrzavanje formula: a formula of a kind of hours added and deleted through the list forms. */
public class Od02p02_1Test {
	static final int POD = 9621;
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
	void dodajeIBriseFormulu() throws Exception {
		Od02p02.main(args(POD, "Od02p02"));
		Od02p02 lista = cekaj(Od02p02.class);
		// The company from OdPodaci has no formula yet, so the list starts empty.
		assertEquals(0, (int) onEdt(() -> lista.jt.getRowCount()));
		klik(lista, "Dodavanje/Ispravak");
		Od02p02_1 unos = cekaj(Od02p02_1.class);
		onEdt(() -> {
			unos.w_sifvrsat.setValue(new Integer(10));
			unos.w_satfo.setText("tradmje(1) * 2");
			return null;
		});
		klik(unos, "OK");
		// The stored text is trimmed before comparing, so padding the column may add does not fail
		// the check.
		dok(() -> "tradmje(1) * 2".equals(String.valueOf(value(con, "select trim(satfo) from tsatfo where poduzece = ? and sifvrsat = 10", POD))));
		onEdt(() -> {
			// Closing the form through a window event takes the same path as the user's close,
			// after which the list shows the new row.
			unos.dispatchEvent(new java.awt.event.WindowEvent(unos, java.awt.event.WindowEvent.WINDOW_CLOSING));
			return null;
		});
		dok(() -> onEdt(() -> lista.jt.getRowCount()) == 1);
		onEdt(() -> {
			lista.jt.setRowSelectionInterval(0, 0);
			return null;
		});
		klik(lista, "Brisanje");
		Od02p02_3 brisanje = cekaj(Od02p02_3.class);
		klik(brisanje, "OK");
		dok(() -> value(con, "select 1 from tsatfo where poduzece = ?", POD) == null);
	}

}
