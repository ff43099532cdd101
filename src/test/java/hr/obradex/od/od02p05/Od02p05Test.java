package hr.obradex.od.od02p05;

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

/** Odrzavanje radnika: the list of the workers with their unit and work place, its search and the printout. */
public class Od02p05Test {
	static final int POD = 9615;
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
	void listaTraziIStampa() throws Exception {
		Od02p05.main(args(POD, "Od02p05"));
		Od02p05 lista = cekaj(Od02p05.class);
		assertEquals(2, (int) onEdt(() -> lista.jt.getRowCount()));
		assertEquals("Proizvodnja", onEdt(() -> lista.jt.getValueAt(0, 5)));
		assertEquals("Tokar", onEdt(() -> lista.jt.getValueAt(0, 7)));
		klik(lista, "Tra\u017ei");
		Od02p05_4 trazi = cekaj(Od02p05_4.class);
		upisi(trazi.w_opis, "kovac");
		klik(trazi, "OK");
		dok(() -> onEdt(() -> lista.jt.getRowCount()) == 1);
		Thread.sleep(1100);
		long start = System.currentTimeMillis();
		klik(lista, "\u0160tampa");
		String t = pdfTekst(novaDatoteka(start));
		assertTrue(t.contains("Kovac") && !t.contains("Horvat"), t);
	}

}
