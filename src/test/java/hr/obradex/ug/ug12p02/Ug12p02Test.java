/*
 * Edits the RS rows of an identifier. Identifier 0 is refused with a message box, while identifier
 * 5 opens Ug12p02_1 with two rows, and a changed hours value is saved to tregos_ug.
 */
package hr.obradex.ug.ug12p02;

import static hr.obradex.TestUtil.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.ug.UgPodaci;

import java.io.File;
import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Ispravak RS-a: an amount of an RS row changed; no identifier is refused. */
public class Ug12p02Test {
	static final int POD = 8821;
	Connection con = db();

	@BeforeEach
	void podaci() throws Exception {
		UgPodaci.napuni(con, POD);
		UgPodaci.obracun(con, POD);
	}

	@AfterEach
	void pocisti() throws Exception {
		zatvoriSve();
		UgPodaci.obrisi(con, POD);
	}

	@Test
	void ispravak() throws Exception {
		Ug12p02.main(args(POD, "Ug12p02"));
		Ug12p02 f = cekaj(Ug12p02.class);
		onEdt(() -> {
			f.w_idob.setValue(new Integer(0));
			return null;
		});
		klik(f, "Ispravak");
		// The refusal is read from the message box with an OK button, and the same form is then
		// tried again with identifier 5.
		assertEquals("Unesi identifikator obrasca!", poruka("OK"));
		onEdt(() -> {
			f.w_idob.setValue(new Integer(5));
			return null;
		});
		klik(f, "Ispravak");
		Ug12p02_1 l = cekaj(Ug12p02_1.class);
		assertEquals(2, (int) onEdt(() -> l.jt.getRowCount()));
		onEdt(() -> {
			// Column 4 of row 0 gets the text 12.5; the check below assumes that row 0 belongs to
			// collaborator 1.
			l.jt.setValueAt("12.5", 0, 4);
			return null;
		});
		klik(l, "Snimi");
		assertEquals(12.5, ((Number) value(con, "select brsat from tregos_ug where poduzece = ? and sifrad = 1", POD)).doubleValue(), 0.001);
	}
}
