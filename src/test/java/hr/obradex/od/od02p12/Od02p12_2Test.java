/*
 * Tests correcting and then deleting an entry of tvrprima through Od02p12_2 and Od02p12_3, both
 * opened from the list Od02p12. Setup inserts the row with sifvrpri 962 and no company; pocisti
 * removes it by code.
 */
package hr.obradex.od.od02p12;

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

/** Sifarnik osobnih primanja i naknada (tvrprima, shared): a code changed and deleted through the list forms. */
public class Od02p12_2Test {
	static final int POD = 9622;
	Connection con = db();

	@BeforeEach
	void podaci() throws Exception {
		OdPodaci.napuni(con, POD);
		// oznakast gets a single space.
		sql(con, "insert into tvrprima (sifvrpri, ozpri, nazpri, oznakast) values (962, 1, 'Stari opis', ' ')");
	}

	@AfterEach
	void pocisti() throws Exception {
		zatvori();
		OdPodaci.obrisi(con, POD);
		sql(con, "delete from tvrprima where sifvrpri = 962");
	}

	@Test
	void ispravljaIBrise() throws Exception {
		Od02p12.main(args(POD, "Od02p12"));
		Od02p12 lista = cekaj(Od02p12.class);
		// The shared table can hold other rows, so column 0, trimmed, is scanned for "962"; -1
		// means not found, and the next line asserts against that.
		int red = onEdt(() -> {
			for (int i = 0; i < lista.jt.getRowCount(); i++)
				if (String.valueOf(lista.jt.getValueAt(i, 0)).trim().equals("962")) return i;
			return -1;
		});
		assertTrue(red >= 0);
		onEdt(() -> {
			lista.jt.setRowSelectionInterval(red, red);
			return null;
		});
		klik(lista, "Ispravak");
		Od02p12_2 ispravak = cekaj(Od02p12_2.class);
		assertEquals("Stari opis", onEdt(() -> ispravak.w_nazpri.getText()));
		// setText on the event thread replaces the whole text in one step.
		onEdt(() -> {
			ispravak.w_nazpri.setText("Novi opis");
			return null;
		});
		klik(ispravak, "OK");
		dok(() -> "Novi opis".equals(String.valueOf(value(con, "select trim(nazpri) from tvrprima where sifvrpri = 962"))));
		// The same index red is reused after the update, so the row must keep its place when the
		// list reloads.
		onEdt(() -> {
			lista.jt.setRowSelectionInterval(red, red);
			return null;
		});
		klik(lista, "Brisanje");
		Od02p12_3 brisanje = cekaj(Od02p12_3.class);
		// In the delete form w_nazpri must not be editable.
		assertTrue(!onEdt(() -> brisanje.w_nazpri.isEditable()));
		klik(brisanje, "OK");
		dok(() -> value(con, "select 1 from tvrprima where sifvrpri = 962") == null);
		// Once the row is gone, the delete form's OK button must be disabled.
		assertTrue(!onEdt(() -> gumb(brisanje, "OK").isEnabled()));
	}

}
