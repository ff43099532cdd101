/*
 * Tests the daily hours screen of Od10p06. More than 24 hours in a day is refused. Writing the
 * same worker and day again replaces the hours. The month's list shows the partner's name, and the
 * row is stored with the unit. Finally the time sheet is printed and its PDF text must name the
 * seeded worker.
 */
package hr.obradex.od.od10p06;

import static hr.obradex.TestUtil.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.od.OdPodaci;
import hr.obradex.util.Fun;

import java.io.File;
import java.sql.Connection;
import java.util.List;

import javax.swing.JFormattedTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Dnevni unos sati po radniku: hours of a day written, replaced and listed for the month, and the time sheet printed. */
public class Od10p06Test {
	static final int POD = 9626;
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
	void dnevniUnos() throws Exception {
		Od10p06.main(args(POD, "Od10p06"));
		Od10p06 f = cekaj(Od10p06.class);
		onEdt(() -> {
			f.w_sifrad.setValue(new Integer(1));
			f.w_datum.setValue(Fun.Str2Date("05.01.2026", "dd.MM.yyyy"));
			f.w_sifvrsat.setValue(new Integer(10));
			f.w_sifpart.setValue(new Integer(600));
			// 30 exceeds the 0 to 24 range and must be refused.
			f.w_brsat.setValue(new Double(30));
			return null;
		});
		klik(f, "Unos");
		// The expected text holds a | that is replaced by the letter đ, because the message uses
		// it.
		assertEquals("Broj sati mora biti izme|u 0 i 24".replace('|', '\u0111'), onEdt(() -> f.poruka.getText()));
		onEdt(() -> {
			f.w_brsat.setValue(new Double(6));
			return null;
		});
		klik(f, "Unos");
		onEdt(() -> {
			// The second entry for the same worker and day replaces the 6 hours.
			f.w_brsat.setValue(new Double(7.5));
			return null;
		});
		klik(f, "Unos");
		assertEquals(1, (int) onEdt(() -> f.jt.getRowCount()));
		// Column 4 shows the name of partner 600 from the shared data.
		assertEquals("Kreditna unija", onEdt(() -> f.jt.getValueAt(0, 4)));
		Object[] r = rows(con, "select brsat, oj, sifpart from tradsat_prep where poduzece = ? and sifrad = 1 and datum = '2026-01-05'", POD).get(0);
		assertEquals(7.5, ((Number) r[0]).doubleValue());
		// The unit 10 is stored with the row even though the screen has no unit field.
		assertEquals(10, ((Number) r[1]).intValue());
		// start is taken after a pause of more than a second and handed to novaDatoteka, so the
		// time sheet is looked for only from this moment on.
		Thread.sleep(1100);
		long start = System.currentTimeMillis();
		klik(f, "\u0160tampa");
		String t = pdfTekst(novaDatoteka(start));
		assertTrue(t.contains("Horvat"), t);
	}

}
