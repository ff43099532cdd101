/*
 * Prints the PK-1 cards for company 9631 and year 2026 over worker codes 1 to 9999, and separately
 * checks that year 0 is refused. Each test opens its own window, because JUnit builds a new
 * instance with its own connection per method and OdPodaci reloads the rows every time.
 */
package hr.obradex.od.od12p07;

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

/** Listanje PK-1: the tax card of each worker, a line per run of the year. */
public class Od12p07Test {
	static final int POD = 9631;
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
	void stampa() throws Exception {
		Od12p07.main(args(POD, "Od12p07"));
		Od12p07 f = cekaj(Od12p07.class);
		onEdt(() -> {
			f.w_godobr.setValue(new Integer(2026));
			f.w_odsifrad.setValue(new Integer(1));
			f.w_dosifrad.setValue(new Integer(9999));
			return null;
		});
		Thread.sleep(1100);
		long start = System.currentTimeMillis();
		klik(f, "\u0160tampa");
		String t = pdfTekst(novaDatoteka(start));
		String n = t.replaceAll("[.,]", "");
		assertTrue(t.contains("Horvat Ana"), t);
		assertTrue(t.contains("Kovac Ivo"), t);
		assertTrue(n.contains("160000"), t);
		// The date is searched in the raw text t, because dropping dots in n would turn it into
		// 31012026.
		assertTrue(t.contains("31.01.2026"), t);
	}

	@Test
	void bezObrade() throws Exception {
		Od12p07.main(args(POD, "Od12p07"));
		Od12p07 f = cekaj(Od12p07.class);
		onEdt(() -> {
			f.w_godobr.setValue(new Integer(0));
			return null;
		});
		// No pause or start time is taken here: no PDF is expected, only the Unesi godinu! message
		// answered with OK.
		klik(f, "\u0160tampa");
		assertEquals("Unesi godinu!", poruka("OK"));
	}

}
